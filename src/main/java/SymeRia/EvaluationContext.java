package SymeRia;

/**
 * What the query engine hands to a function call: the connection's settings and the converter that
 * reads date, time and number text under them.
 */
public class EvaluationContext
{
    private final ConfigProperties config;
    private final TypeConverter converter;
    
    public EvaluationContext(final ConfigProperties config) {
        this(config, TypeConverter.createFromConfig(config));
    }
    
    public EvaluationContext(final ConfigProperties config, final TypeConverter converter) {
        this.config = config;
        this.converter = converter;
    }
    
    public ConfigProperties getConfig() {
        return config;
    }
    
    public TypeConverter getDateConverter() {
        return converter;
    }
    
    /**
     * Returns the same converter as getDateConverter, so dates and numbers are read under one set
     * of settings.
     */
    public TypeConverter getNumberConverter() {
        return converter;
    }
}
