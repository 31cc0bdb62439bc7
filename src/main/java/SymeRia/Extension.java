package SymeRia;

/**
 * A header extension: its kind code, name, value and the pattern of the values it accepts.
 */
class Extension
{
    private final int kind;
    private final String name;
    private final String value;
    private final String pattern;
    
    public Extension(final int kind, final String name, final String value, final String pattern) {
        // Stores the four parts as given; value is not checked against pattern here.
        this.kind = kind;
        this.name = name;
        this.value = value;
        this.pattern = pattern;
    }
}
