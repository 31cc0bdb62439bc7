package SymeRia;

import java.util.Arrays;

/**
 * A string function that formats its first argument; the arguments after it are the options of
 * the format.
 */
public abstract class FormatFunctionBase
  extends FunctionBase
{
  @Override
  public String evaluate(String[] args)
    throws ConversionException
  {
    if (args.length == 0) {
      throw ErrorFactory.create(StringUtils.nameOf(this), "A value to format is required.");
    }
    // Options are the arguments after the first: ["x", "a", "b"] formats "x" with ["a", "b"].
    return format(args[0], Arrays.copyOfRange(args, 1, args.length));
  }
  
  public abstract String format(String value, String[] options)
    throws ConversionException;
}
