package SymeRia;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Collects bits least significant first into bytes, the DEFLATE bit order.
 */
class BitWriter {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private int bits, bitCount;

	/**
	 * Appends the low bitCount bits of value (at most 24), lowest first.
	 */
	public void writeBits(int value, int bitCount) {
		// At most 7 bits wait here between calls, so 24 new bits still fit in the int.
		this.bits |= (value & ((1 << bitCount) - 1)) << this.bitCount;
		this.bitCount += bitCount;
		for (; this.bitCount >= 8; this.bitCount -= 8) {
			this.bytes.write(this.bits);
			this.bits >>>= 8;
		}
	}

	/**
	 * Returns the bytes written so far, the last partial byte padded with zero bits.
	 */
	public byte[] toByteArray() {
		// Example: writeBits(5, 3) then writeBits(1, 1) leaves 4 bits, returned as the single byte
		// 0x0D.
		byte[] result = Arrays.copyOf(this.bytes.toByteArray(), this.bytes.size() + (this.bitCount > 0 ? 1 : 0));
		if (this.bitCount > 0) {
			result[result.length - 1] = (byte) this.bits;
		}
		return result;
	}
}
