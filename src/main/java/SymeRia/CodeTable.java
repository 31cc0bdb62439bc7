package SymeRia;

/**
 * A Huffman table over numberCodes symbols: a code length per symbol (0 for an unused symbol, at
 * most codeLimit), symbol frequencies, and the canonical DEFLATE codes of those lengths written to
 * an attached BitWriter.
 */
class CodeTable {
	byte[] codeLengths;
	int[] frequencies;
	private final int codeLimit;
	private int[] codes;
	private BitWriter writer;

	public CodeTable(int numberCodes, int codeLimit) {
		this.codeLengths = new byte[numberCodes];
		this.frequencies = new int[numberCodes];
		this.codeLimit = codeLimit;
	}

	/**
	 * Binds the writer for the following writeSymbol calls and builds the canonical codes from
	 * codeLengths as they are now (RFC 1951, 3.2.2).
	 */
	public void attach(BitWriter writer) {
		int[] next = new int[this.codeLimit + 1];
		for (byte length : this.codeLengths) {
			if (length < 0 || length > this.codeLimit) {
				throw new IllegalStateException("Code length " + length + " is outside 0 to " + this.codeLimit + ".");
			}
			next[length]++;
		}
		// Unused symbols must not take codes away from the lengths that are used.
		next[0] = 0;
		for (int bits = 1, code = 0, count = 0; bits <= this.codeLimit; bits++) {
			code = (code + count) << 1;
			count = next[bits];
			// For lengths 2, 1, 3, 3 this gives first codes 0, 2 and 6 for lengths 1, 2 and 3.
			next[bits] = code;
		}
		this.codes = new int[this.codeLengths.length];
		for (int symbol = 0; symbol < this.codes.length; symbol++) {
			// So those symbols get 10, 0, 110 and 111; a symbol of length 0 gets no usable code.
			this.codes[symbol] = next[this.codeLengths[symbol]]++;
		}
		this.writer = writer;
	}

	/**
	 * Writes the symbol's code, its first bit first, as DEFLATE packs Huffman codes.
	 */
	public void writeSymbol(int symbol) {
		int length = this.codeLengths[symbol];
		if (length == 0) {
			throw new IllegalStateException("Symbol " + symbol + " has no code.");
		}
		// BitWriter writes lowest bit first, so the code is reversed: 110 goes out as 1, 1, 0.
		this.writer.writeBits(Integer.reverse(this.codes[symbol]) >>> (32 - length), length);
	}
}
