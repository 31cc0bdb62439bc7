package SymeRia;

import java.util.zip.Deflater;

/**
 * A DeflateEngine over java.util.zip.Deflater in raw (nowrap) mode with a 32K window. A flush is a
 * SYNC_FLUSH, which is over when a deflate call leaves part of the output space unused.
 */
class DeflateEngineImpl implements DeflateEngine {
	/**
	 * nowrap true gives raw DEFLATE without the zlib header and Adler-32 trailer.
	 */
	private final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
	private boolean flushing = false;

	public void setInput(byte[] b, int off, int len) {
		this.deflater.setInput(b, off, len);
	}

	public boolean needsInput() {
		return this.deflater.needsInput();
	}

	public int deflate(byte[] out, int off, int len) {
		int bytes = this.deflater.deflate(out, off, len, this.flushing ? Deflater.SYNC_FLUSH : Deflater.NO_FLUSH);
		// Output that fills all of len may leave flush bytes pending, so only a short call ends
		// the flush.
		if (bytes < len) {
			this.flushing = false;
		}
		return bytes;
	}

	public void flush() {
		this.flushing = true;
	}

	public boolean flushed() {
		return !this.flushing;
	}

	public int readRemaining(byte[] out, int off, int len) {
		// A sync flush that has ended leaves nothing behind, so this is 0 unless input came after it.
		return this.deflater.deflate(out, off, len, Deflater.SYNC_FLUSH);
	}

	public void finish() {
		this.deflater.finish();
	}

	public boolean finished() {
		return this.deflater.finished();
	}
}
