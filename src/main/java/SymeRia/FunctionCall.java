/*
 * Holds one parsed function call as an expression node: its name, an optional qualifier and its
 * argument list, all fixed when it is built.
 */
package SymeRia;

/**
 * A call of a SQL function: its name, an optional qualifier and its arguments.
 */
public class FunctionCall extends CallExpression
{
  private final String name;
  private final String qualifier;
  private final ArgumentList arguments;

  public FunctionCall(String name, ArgumentList arguments)
  {
    this(name, null, arguments);
  }

  public FunctionCall(String name, String qualifier, ArgumentList arguments)
  {
    this.name = name;
    this.qualifier = qualifier;
    this.arguments = arguments;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public boolean hasQualifier()
  {
    return qualifier != null;
  }

  public String getQualifier()
  {
    return qualifier;
  }

  public ArgumentList getArguments()
  {
    return arguments;
  }

  @Override
  public Literal getValue() throws ConversionException
  {
    // A call is not a constant, so asking for its value always throws the sql:function error that
    // names the function.
    throw ErrorFactory.create("sql:function", "The call of {0} is not a constant.", name);
  }
}
