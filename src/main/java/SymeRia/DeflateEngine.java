package SymeRia;

/**
 * A raw DEFLATE encoder (no zlib header or trailer) that takes input in slices and hands out its
 * output into the caller's buffer, with sync flushes between slices and a final block at the end.
 */
interface DeflateEngine {

	/**
	 * Sets the next slice of input; needsInput() stays false until deflate has taken all of it.
	 */
	void setInput(byte[] b, int off, int len);

	/**
	 * True once deflate has taken the whole slice, so the next one may be set.
	 */
	boolean needsInput();

	/**
	 * Writes compressed bytes into out and returns how many.
	 */
	int deflate(byte[] out, int off, int len);

	/**
	 * Starts a sync flush: the following deflate calls end the current block at a byte boundary.
	 */
	void flush();

	/**
	 * True once deflate has handed out all of the output of the last flush.
	 */
	boolean flushed();

	/**
	 * Hands out, after a flush, the bytes the engine still holds; returns 0 when there are none.
	 */
	int readRemaining(byte[] out, int off, int len);

	/**
	 * Ends the input; the following deflate calls write the final block.
	 */
	void finish();

	/**
	 * True once deflate has handed out the final block.
	 */
	boolean finished();
}
