/*
 * Script function that needs exactly two arguments and formats the first with the shared
 * ValueFormatter, passing options of the second argument, "1" and "0".
 */
package SymeRia;

public class PairedValueFunction
  extends FunctionBase
  implements ScriptFunction
{
  private static final ValueFormatter formatter = new ValueFormatter();
  
  @Override
  public String evaluate(String[] args)
    throws ConversionException
  {
    if (args.length != 2) {
      throw ErrorFactory.create(StringUtils.nameOf(this), "Two parameters are required.", new Object[0]);
    }
    return 
      formatter.format(args[0], new String[] { args[1], "1", "0" });
  }
}
