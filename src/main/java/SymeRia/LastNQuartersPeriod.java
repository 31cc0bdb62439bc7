package SymeRia;

class LastNQuartersPeriod
  extends PeriodBase
{
  public LastNQuartersPeriod(ConfigProperties config)
  {
    super(config);
  }
  
  @Override
  public String getName()
  {
    return "LAST_N_QUARTERS";
  }
  
  @Override
  public Literal getStartRange()
  {
    DateTime dt = new DateTime();
    // step back to the start of the current quarter, then N more quarters
    dt.addMonths(-1 * ((dt.getMonth() - 1) % 3 + 3 * this.count));
    // It truncates to midnight on the 1st; the day is reset only after the month shift.
    dt = new DateTime(dt.getYear(), dt.getMonth(), 1, 0, 0, 0);
    return new Literal(LiteralType.DATETIME, this.config.getDateFormatter().formatWithDefault(dt));
  }
  
  @Override
  public Literal getEndRange()
  {
    DateTime dt = new DateTime();
    // first day of the current quarter
    dt.addMonths(-1 * ((dt.getMonth() - 1) % 3));
    dt = new DateTime(dt.getYear(), dt.getMonth(), 1, 0, 0, 0);
    return new Literal(LiteralType.DATETIME, this.config.getDateFormatter().formatWithDefault(dt));
  }
}
