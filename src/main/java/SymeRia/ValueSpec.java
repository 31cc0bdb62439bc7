package SymeRia;

/**
 * Describes a value: the format its text is written and read in, or null for none.
 */
class ValueSpec
{
  /**
   * Fixed at construction; a spec never changes its format.
   */
  private final String format;
  
  public ValueSpec(String format)
  {
    this.format = format;
  }
  
  public String getFormat()
  {
    return format;
  }
}
