/*
 * Callback interface for trace output: typed events, messages, warnings and errors, raw bytes with
 * a direction flag, records, text and a flush signal.
 */
package SymeRia;

public interface TraceListener {
	void onEvent(int type, String message);

	void onMessage(String message, int code, String type);

	void onBytes(byte[] contents, boolean from2To1);
	
	void onWarning(int type, String message);
	
	void onError(int type, String message);

	void onFlush();
	
	void onRecord(byte[] data, String recordType,
		String fileName, String executionID,
		boolean[] resultsAvailable);
	
	void onText(String text);
}
