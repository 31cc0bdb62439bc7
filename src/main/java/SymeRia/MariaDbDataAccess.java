/*
 * Data access for MariaDB that loads a named JDBC driver in the constructor and hands the work to
 * a DelegateDataAccess built around it. Metadata also comes from that delegate.
 */
package SymeRia;

import java.util.HashMap;

public class MariaDbDataAccess
  extends DataAccessBase
{
  private DelegateDataAccess accessor;
  
  public MariaDbDataAccess(ValueSource vs)
  {
    super(vs);
    if (this.accessor == null)
    {
      DriverHandle driver = null;
      try
      {
        driver = DriverHandle.load("cdata.jdbc.mariadb.MariaDBDriver");
      }
      catch (Exception e)
      {
        // A driver that cannot be loaded becomes an unchecked exception, so the object is never
        // constructed.
        throw new RuntimeException("[MariaDB] Creating CDATAMariaDBDataAccess is failed.", e);
      }
      this.accessor = new DelegateDataAccess(vs, "MariaDB", driver);
      setDelegate(this.accessor);
    }
  }
  
  @Override
  public AccessOptions configure()
  {
    this.options = super.configure();
    // Marks the options as using a custom driver on top of whatever the base configuration
    // returned.
    this.options.customDriver = true;
    
    return this.options;
  }
  
  @Override
  public String getName()
  {
    return "MariaDB";
  }
  
  @Override
  protected DriverHandle loadDriver(String hostNameParameter, String dbNameParameter, HashMap<String, String> params)
    throws Exception
  {
    return DriverHandle.load("cdata.jdbc.mariadb.MariaDBDriver");
  }
  
  @Override
  protected Metadata getMetadata()
  {
    return this.accessor.getMetadata();
  }
  
  @Override
  protected String unsupported(HashMap<String, String> params)
    throws Exception
  {
    // Always throws, for any parameters.
    throw new ConversionException("MariaDB", "The CDatMariaDB could not invoked this method.");
  }
  
  public static boolean isMariaDbDriver(String driver)
  {
    // Null or empty names are rejected; otherwise only the short name or the full driver class
    // name match.
    if (StringUtils.isNullOrEmpty(driver)) {
      return false;
    }
    return (StringUtils.areEqual(driver, "mariadb")) || (StringUtils.areEqual(driver, "cdata.jdbc.mariadb.MariaDBDriver"));
  }
}
