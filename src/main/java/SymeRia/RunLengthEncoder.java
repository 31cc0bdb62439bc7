package SymeRia;

/**
 * Run-length encodes a code-length table with the DEFLATE repeat symbols. 16 repeats the previous
 * length, 17 covers 3 to 10 zeros and 18 covers 11 to 138 zeros. Output is codes, extras and
 * extraBits, with count entries used.
 */
class RunLengthEncoder extends CodeTable {
	byte[] codes;
	int[] extras;
	int[] extraBits;
	int count=0;
	
	public RunLengthEncoder(int numberCodes, int codeLimit) {
		super(numberCodes,codeLimit);
		this.count=0;
	}

	private int countRun(int value, int start, int maximum) {
		int count = 0, position = start;

		while (position < codeLengths.length && count < maximum && codeLengths[position++] == value)
		{
			count++;
		}
		return count;
	}

	/**
	 * Encodes the code table using the algorithm described in the DEFLATE
	 * specification.
	 */
	public void encode() {
		this.codes = new byte[codeLengths.length];
		this.extras = new int[codeLengths.length];
		this.extraBits = new int[codeLengths.length];

		// Encode.
		int run, position = 0;

		while (position < codeLengths.length) {
			if (codeLengths[position] == 0) {
				// One zero plus at most 0x89 (137) more caps a zero run at 138, the most code 18
				// can express.
				run = 1 + this.countRun(0, position + 1, 0x89);
				// Zeros running to the end of the table are not written. A single 0 is written
				// only when nothing else was, so the output is never empty.
				if (position + run == codeLengths.length) {
					// Trailing zero, exit.
					if (this.count == 0) {
						this.codes[this.count++] = 0;
					}
					break;
				} else if (run >= 11) {
					extraBits[this.count] = 7;
					// Example: a run of 20 zeros becomes code 18 with extra value 9 in 7 bits.
					this.extras[this.count] = run - 11;
					this.codes[this.count++] = 18;
					position += run;
				} else if (run >= 3) {
					this.extraBits[this.count] = 3;
					this.extras[this.count] = run - 3;
					this.codes[this.count++] = 17;
					position += run;
				} else {
					this.codes[this.count++] = 0;
					position++;
				}
			} else {
				// Count successive occurrences of the next byte value,
				// up to a length of 6.
				run = 1 + this.countRun(codeLengths[position], position + 1, 6);

				this.codes[this.count++] = codeLengths[position];
				position++;

				// Does this length appear frequently enough to
				// justify encoding?					
				if (run >= 4) {
					// Yes.
					// Put the amount of reps in this.extras.
					this.extras[this.count] = run - 4;
					this.extraBits[this.count] = 2;
					this.codes[this.count++] = 16;
					position += run - 1;
				}
			}
		}
	}
	/**
	 * Writes the code table to an output stream that supports writing arbitrary
	 * number of bits at a time.
	 * @param stream A stream to write to.
	 * @param table A corresponding Huffman table with
	 * lengths computed for each symbol.
	 */
	public void writeTo(BitWriter stream, CodeTable table) {
		table.attach(stream);

		for (int index = 0; index < this.count; index++) {
			table.writeSymbol(this.codes[index]);

			// Only codes 16 to 18 carry extra bits, written right after their symbol.
			if (this.codes[index] > 15) {
				// Write entry, parameter
				stream.writeBits(this.extras[index], this.extraBits[index]);
			}
		}
	}
	/**
	 * Uses this code table to compute literal symbol frequencies for the 
	 * contents of the specified Huffman table.
	 * @param table A table to fill with symbol frequencies.
	 */
	public void countFrequencies(CodeTable table) {
		for (int index = 0; index < this.count; index++) {
			// Update the symbol frequency.
			table.frequencies[this.codes[index]]++;
		}
	}
}
