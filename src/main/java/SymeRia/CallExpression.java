package SymeRia;

/**
 * An expression that calls something by name, optionally qualified.
 */
public abstract class CallExpression extends Expression
{
  /**
   * The name the call is made by; hasQualifier tells whether a qualifier comes with it.
   */
  public abstract String getName();

  public abstract boolean hasQualifier();
}
