package SymeRia;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A JDBC driver loaded by class name, through which connections are opened.
 */
public class DriverHandle
{
  private final Driver driver;
  
  private DriverHandle(Driver driver)
  {
    this.driver = driver;
  }
  
  /**
   * Loads the named class and makes an instance of it; it fails when the class is missing or is
   * not a java.sql.Driver.
   */
  public static DriverHandle load(String driverClassName)
    throws Exception
  {
    // Class.forName also initializes the class; asSubclass throws ClassCastException for a class
    // that is not a Driver.
    Class<? extends Driver> type = Class.forName(driverClassName).asSubclass(Driver.class);
    return new DriverHandle(type.getDeclaredConstructor().newInstance());
  }
  
  /**
   * Opens a connection to the URL with the given properties; a URL the driver does not accept is
   * an error.
   */
  public Connection connect(String url, Properties info)
    throws SQLException
  {
    Connection connection = this.driver.connect(url, info);
    // A JDBC driver returns null for a URL it does not handle, so null becomes an error here.
    if (connection == null) {
      throw new SQLException("The driver " + this.driver.getClass().getName() + " does not accept " + url);
    }
    return connection;
  }
}
