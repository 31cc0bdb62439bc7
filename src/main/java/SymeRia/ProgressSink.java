package SymeRia;

/**
 * Takes progress as the position reached and the length of the data just handled.
 */
interface ProgressSink {
	void onProgress(long position, int length);
}
