package SymeRia;

/**
 * A named period of time, such as the last N quarters, that gives the date range it covers as
 * literals formatted under the config's settings.
 */
abstract class PeriodBase
{
  /**
   * Holds the settings that the range literals are formatted under.
   */
  protected final ConfigProperties config;
  /** The N of a last-N period. */
  protected int count;
  
  protected PeriodBase(ConfigProperties config)
  {
    this.config = config;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }
  
  public abstract String getName();
  
  public abstract Literal getStartRange();
  
  public abstract Literal getEndRange();
}
