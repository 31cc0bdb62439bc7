/*
 * Finds the next delimiter character in a string, optionally only where a backslash precedes it,
 * and records the character paired with the delimiter found. Delimiter arrays hold pairs of
 * (character to find, character to report); in ESCAPES, '\r' reports 'r'.
 */
package SymeRia;

class EscapeScanner {
	public static char[] ESCAPES = {'\r','r','\n','n'};
	public static char[] ESCAPES_REVERSED = {'r','\r','n','\n'};
	
	private String text;
	private int position;
	private char matched;
	private char[] delimiters;

	public EscapeScanner(String text,
				char[] delimiters) {
		this.text = text;
		this.position = 0;
		this.delimiters = delimiters;
	}

	/**
	 * Returns the index of the first match at or after start, or -1 if there is none. In escaped
	 * mode the index is that of the preceding backslash. Scanning the three characters a, \, n
	 * with ESCAPES_REVERSED returns 1, and getMatched() then gives a newline.
	 */
	public int scanTo(int start, boolean escaped) {
		this.position = start;

		char current;
		boolean present;

		while (this.position < text.length()) {
			present = !escaped;
			if (!present) {
				present = (this.position > 0) && this.text.charAt(this.position - 1) == '\\';
			}
			current = text.charAt(this.position);

			// Check if this is the end delimiter.
			for (int index = 0; index < delimiters.length - 1; index += 2) {
				char candidate = delimiters[index];
				if (present && current == candidate) {
					this.matched = delimiters[index + 1];
					return (escaped ? this.position - 1 : this.position);
				}
			}
			this.position++;
		}
		return -1;
	}
	
	public char getMatched() {
		return matched;
	}
}
