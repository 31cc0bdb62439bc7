package SymeRia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Builds one zlib stream across calls. The header goes out once, compressRange and flush return
 * deflate output, and finish appends the rest plus the Adler-32 trailer. State persists, so use
 * one instance per stream.
 */
class ZlibCompressor {

	/**
	 * The common two-byte zlib header that starts the stream.
	 */
	private static byte[] HEADER = {0x78, (byte) 0x9C};

	private byte[] buffer = null;
	private DeflateEngine deflater = null;
	private boolean headerWritten = false;
	private Adler32Checksum checksum;

	public ZlibCompressor() {
		this.checksum = new Adler32Checksum();
		this.buffer = new byte[4096];
		this.deflater = new DeflateEngineImpl();
	}

	private int drainOutput(ByteArrayOutputStream stream) throws IOException {
		int bytes = this.deflater.deflate(this.buffer, 0, this.buffer.length);
		if (bytes > 0) {
			stream.write(this.buffer, 0, bytes);
		}

		return bytes;
	}

	/**
	 * Returns the deflated equivalent of the specified bytes.
	 * @param inBytes The data to compress.
	 */
	public byte[] compress(byte[] inBytes) throws IOException {
		return compressRange(inBytes, 0, inBytes.length);
	}
	/**
	 * Returns the deflated equivalent of the specified range of bytes.
	 * @param inBytes The data to compress.
	 */
	public byte[] compressRange(byte[] inBytes, int startIndex, int count) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!this.headerWritten) {
			this.writeHeader(out);
			this.headerWritten = true;
		}

		// The checksum covers the uncompressed input, which is what the trailer written by finish
		// must hold.
		this.checksum.update(inBytes, startIndex, count);

		int amount = 0, filled = 0;
		while (count > 0) {
			// Input is fed at most 1000 bytes at a time. Each slice is drained until the deflater
			// asks for input again before the next slice is set.
			amount = (count < 1000 ? count : 1000);
			this.deflater.setInput(inBytes, startIndex, amount);
			while (!this.deflater.needsInput()) {
				// Drain any output from the deflater.
				filled = this.drainOutput(out);
				// No output while input is still pending means the deflater cannot progress;
				// throwing avoids an endless loop.
				if (filled <= 0 && !this.deflater.needsInput()) {
					throw new IOException("Failed to deflate input.");
				}
			}

			startIndex += amount;
			count -= amount;
		}

		return out.toByteArray();
	}
	/**
	 * Finishes the compression process including the remaining compressed bytes
	 * from the encoder, and the trailer bytes.
	 */
	public byte[] finish() throws IOException {
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();

		// A stream finished without any compressRange call still begins with the header.
		if (!this.headerWritten) {
			this.writeHeader(compressed);
		}

		// Buffered output is flushed first so all data comes before the trailer.
		compressed.writeBytes(this.flush());
		this.deflater.finish();

		while (!this.deflater.finished()) {
			this.drainOutput(compressed);
		}

		this.writeTrailer(compressed);
		return compressed.toByteArray();
	}
	/**
	 * Flushes any buffered data from the internal ZLIB encoder.
	 * @return An array of any remaining bytes in the ZLIB encoder.
	 */
	public byte[] flush() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int bytes;
		this.deflater.flush();

		while (!this.deflater.flushed()) {
			// Drain any bytes from the deflater.
			bytes = this.drainOutput(out);
			// The same stall guard as in compressRange, raised here as ErrorHelper code 199.
			if (bytes <= 0 && !this.deflater.flushed()) {
				throw new ErrorHelper(199, "Unable to deflate all input.");
			}
		}

		bytes = this.deflater.readRemaining(this.buffer, 0, this.buffer.length);
		out.write(this.buffer, 0, bytes);

		return out.toByteArray();
	}

	private void writeHeader(ByteArrayOutputStream out) {
		out.write(ZlibCompressor.HEADER, 0, ZlibCompressor.HEADER.length);
	}

	private void writeTrailer(ByteArrayOutputStream out) {
		byte[] value = this.checksum.toBytes();
		out.write(value, 0, value.length);
	}
}
