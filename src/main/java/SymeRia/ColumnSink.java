package SymeRia;

/**
 * Receives column values.
 */
public interface ColumnSink {
}
