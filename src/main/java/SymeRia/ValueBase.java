package SymeRia;

/**
 * A value built from its spec, with the format it is written in; copy gives an independent copy.
 */
abstract class ValueBase
  implements Cloneable
{
  private final ValueSpec spec;
  /**
   * Null until a subclass calls setFormat.
   */
  private String format;
  
  protected ValueBase(ValueSpec spec)
  {
    this.spec = spec;
  }
  
  public ValueSpec getSpec()
  {
    return spec;
  }
  
  public String getFormat()
  {
    return format;
  }
  
  protected void setFormat(String format)
  {
    this.format = format;
  }
  
  /**
   * The copy must share no mutable state with this value.
   */
  public abstract ValueBase copy();
}
