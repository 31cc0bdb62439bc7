package SymeRia;

/**
 * The kinds of literal text in a parsed SQL expression.
 */
public enum LiteralType
{
  STRING,
  NUMBER,
  DATETIME
}
