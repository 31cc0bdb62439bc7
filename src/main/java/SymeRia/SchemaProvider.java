package SymeRia;

import java.util.List;

/**
 * Lists the schemas a source offers and looks one up by name.
 */
public interface SchemaProvider
{
    List<String> listSchemas();
    
    /**
     * May throw any exception, so callers must handle checked failures.
     */
    String getSchema(String name) throws Exception;
}
