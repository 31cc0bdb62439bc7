package SymeRia;

/**
 * A constant of a parsed SQL expression: its kind and its text.
 */
public class Literal extends Expression
{
  private final LiteralType type;
  private final String text;

  public Literal(LiteralType type, String text)
  {
    this.type = type;
    this.text = text;
  }

  public LiteralType getType()
  {
    return type;
  }

  @Override
  public Literal getValue()
  {
    // A literal is already a constant, so it is its own value.
    return this;
  }

  public String asString(String defaultValue)
  {
    // Only a null text gives the default; an empty text is returned as it is.
    return text == null ? defaultValue : text;
  }

  /** Returns the text as a whole number, or the default when it is not one. */
  public int asInt(int defaultValue)
  {
    return StringUtils.parseInt(text, defaultValue);
  }

  @Override
  public String toString()
  {
    return text;
  }
}
