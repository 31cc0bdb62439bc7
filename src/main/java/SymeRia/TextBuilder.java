package SymeRia;

/**
 * A mutable text buffer. A buffer that holds raw bytes keeps one byte per char (0-255).
 */
class TextBuilder
{
    private final StringBuilder text = new StringBuilder();
    
    /**
     * Replaces the content; null leaves it empty.
     */
    public void set(final String s) {
        this.text.setLength(0);
        this.append(s);
    }
    
    /**
     * Appends the text; null appends nothing.
     */
    public void append(final String s) {
        if (s != null) {
            this.text.append(s);
        }
    }
    
    public void append(final char c) {
        this.text.append(c);
    }
    
    public int length() {
        return this.text.length();
    }
    
    public void clear() {
        this.text.setLength(0);
    }
    
    /**
     * Replaces every occurrence of target.
     */
    public void replace(final String target, final String replacement) {
        // String.replace needs a non-null target and replacement.
        this.set(this.text.toString().replace(target, replacement));
    }
    
    /**
     * Drops leading and trailing whitespace in place.
     */
    public void trim() {
        // String.trim drops every char up to U+0020, which in a byte buffer includes bytes 0-32 at
        // either end.
        this.set(this.text.toString().trim());
    }
    
    /**
     * A copy of the content's chars, length() of them.
     */
    public char[] chars() {
        // A fresh array each call; writing to it leaves the buffer unchanged.
        return this.text.toString().toCharArray();
    }
    
    @Override
    public String toString() {
        return this.text.toString();
    }
}
