package SymeRia;

/**
 * One header field as JsonWriter writes it: name, value and type (2 a JSON string, 1 raw JSON).
 */
class HeaderField
{
    private String name;
    private String value;
    /**
     * 2 writes the value as an escaped JSON string; any other type writes it unchanged as raw
     * JSON.
     */
    private int type;
    
    public String getName() {
        return this.name;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public void setValue(final String value) {
        this.value = value;
    }
    
    public int getType() {
        return this.type;
    }
    
    public void setType(final int type) {
        this.type = type;
    }
}
