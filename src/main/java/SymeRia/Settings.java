package SymeRia;

/**
 * The settings in force for the whole library, reached through current.
 */
class Settings
{
  /**
   * One instance is shared, so a change here applies to every caller.
   */
  public static final Settings current = new Settings();
  
  private String dateFormat = "yyyy-MM-dd";
  
  public String getDateFormat()
  {
    return dateFormat;
  }
  
  public void setDateFormat(String dateFormat)
  {
    this.dateFormat = dateFormat;
  }
}
