package SymeRia;

import java.nio.ByteBuffer;
import java.util.zip.Adler32;

/**
 * The running Adler-32 of the uncompressed bytes of a zlib stream, given as the four big-endian
 * bytes of the zlib trailer.
 */
class Adler32Checksum {
	private final Adler32 adler = new Adler32();

	public void update(byte[] b, int off, int len) {
		this.adler.update(b, off, len);
	}

	public byte[] toBytes() {
		// getValue holds 32 bits; putInt writes them big-endian, so empty input gives 00 00 00 01.
		return ByteBuffer.allocate(4).putInt((int) this.adler.getValue()).array();
	}
}
