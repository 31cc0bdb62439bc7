package SymeRia;

/**
 * Receives the events of a running request: data progress, values, messages and errors.
 */
interface ProgressListener {
	void onData(byte[] buffer, String sourceArea, long position, int length);

	void onValues(String[] values, boolean[] idents);

	void onMessage(String message, int code, int level, String sound, boolean[] misc);

	void onErrorFlags(int errorNumber, boolean[] misc);

	void onError(int errorNumber);
}
