/*
 * Adapts ProgressListener callbacks to a ProgressSink, passing on only data progress and ignoring
 * values, messages and errors.
 */
package SymeRia;

class ProgressListenerAdapter implements ProgressListener {
	
	ProgressSink sink;
	
	public ProgressListenerAdapter(ProgressSink sink
		) {
		this.sink=sink;
	}
	
	/**
	 * Forwards position and length and drops the buffer and source. A null sink makes this a
	 * no-op.
	 */
	@Override
	public void onData(byte[] buffer, String sourceArea, long position, int length) {
		if (sink!=null) {
			sink.onProgress(position,length);
		}
	}
	
	@Override
	public void onValues(String[] values, boolean[] idents) {}
	
	@Override
	public void onMessage(String message, int code, int level, String sound,
	boolean[] misc) {}
	
	@Override
	public void onErrorFlags(int errorNumber, boolean[] misc) {}
	
	@Override
	public void onError(int errorNumber) {}
}
