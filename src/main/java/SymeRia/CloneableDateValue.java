/*
 * Date value whose format falls back to the current settings' date format when the spec or its
 * format is null; copy and clone both rebuild from the same spec.
 */
package SymeRia;

class CloneableDateValue
  extends ValueBase
{
  public CloneableDateValue(ValueSpec value)
  {
    super(value);
    if ((value == null) || (value.getFormat() == null)) {
      setFormat(Settings.current.getDateFormat());
    } else {
      setFormat(value.getFormat());
    }
  }
  
  @Override
  public ValueBase copy()
  {
    return new CloneableDateValue(getSpec());
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
}
