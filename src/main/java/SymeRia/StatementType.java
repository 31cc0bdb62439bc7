package SymeRia;

/**
 * The kind of a parsed SQL statement.
 */
public enum StatementType {
    /**
     * The only verb parse accepts; it maps the upper-cased word here.
     */
    SELECT
}
