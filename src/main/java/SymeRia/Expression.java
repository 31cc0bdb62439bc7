package SymeRia;

/**
 * A node of a parsed SQL expression.
 */
public abstract class Expression
{
  /** Returns the constant value of this expression; an expression that is not constant raises an error. */
  public abstract Literal getValue() throws ConversionException;
}
