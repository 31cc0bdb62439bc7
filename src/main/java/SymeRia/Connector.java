package SymeRia;

/**
 * A data source that the script engine calls for one request: it reads what the request asks
 * for from the context and pushes the rows of its answer back into it.
 */
public interface Connector {
    String getName();

    /**
     * Failures to carry out the request surface as ConversionException.
     */
    void execute(RequestContext context) throws ConversionException;
}
