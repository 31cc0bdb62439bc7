package SymeRia;

/**
 * A string function of a script: it takes its arguments as text and returns its result as text.
 */
public interface ScriptFunction
{
  /**
   * Bad arguments or results are reported as ConversionException.
   */
  String evaluate(String[] args)
    throws ConversionException;
}
