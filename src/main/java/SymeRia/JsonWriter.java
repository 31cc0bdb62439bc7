package SymeRia;

/**
 * Writes one flat JSON object field by field: a type 2 value as an escaped JSON string, any other
 * type as given (an array, number or object already in JSON).
 */
class JsonWriter
{
    private final StringBuilder out = new StringBuilder();
    private int count;
    
    /**
     * The header being written and the object that asks for it; the fields themselves come
     * through writeField, so neither is kept.
     */
    public JsonWriter(final Header header, final Object owner) {
    }
    
    public void begin() {
        // Clears earlier output, so one writer can build several objects.
        this.out.setLength(0);
        this.out.append('{');
        this.count = 0;
    }
    
    public void writeField(final String name, final String value, final int type) {
        // A comma goes before every field but the first.
        if (this.count++ > 0) {
            this.out.append(',');
        }
        this.appendString(name);
        this.out.append(':');
        if (type == 2) {
            this.appendString(value);
        }
        else {
            // Appended unescaped, so the value must already be valid JSON.
            this.out.append(value);
        }
    }
    
    public void end() {
        this.out.append('}');
    }
    
    public String result() {
        return this.out.toString();
    }
    
    private void appendString(final String s) {
        this.out.append('\"');
        for (int i = 0; i < s.length(); ++i) {
            final char c = s.charAt(i);
            if (c == '\"' || c == '\\') {
                this.out.append('\\').append(c);
            }
            else if (c < 0x20) {
                this.out.append(String.format("\\u%04x", (int)c));
            }
            else {
                this.out.append(c);
            }
        }
        this.out.append('\"');
    }
}
