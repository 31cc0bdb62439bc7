package SymeRia;

/**
 * Receives each row that a request's answer yields.
 */
public interface RowHandler {
    /**
     * Called for each row; a ConversionException refuses that row.
     */
    void processRow(Row row) throws ConversionException;
}
