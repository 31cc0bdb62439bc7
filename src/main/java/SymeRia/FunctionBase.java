package SymeRia;

/**
 * The base of the script's string functions; each one computes its text result in evaluate.
 */
public abstract class FunctionBase
  implements ScriptFunction
{
  /**
   * Redeclared abstract so every string function has to compute its own text result.
   */
  @Override
  public abstract String evaluate(String[] args)
    throws ConversionException;
}
