package SymeRia;

import java.util.Map;

/**
 * Texts looked up by key; a key that has no text stands for itself.
 */
public final class ResourceKeys
{
    public static final ResourceKeys DEFAULT = new ResourceKeys(Map.of(
        "ListSchemas", "Listing schemas",
        "GetSchema", "Getting schema"));
    private final Map<String, String> texts;
    
    private ResourceKeys(final Map<String, String> texts) {
        this.texts = texts;
    }
    
    public String lookup(final String key) {
        // A key with no text is returned as its own text; "Foo" gives "Foo".
        return this.texts.getOrDefault(key, key);
    }
}
