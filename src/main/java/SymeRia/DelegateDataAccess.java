package SymeRia;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

/**
 * Reaches a database through a loaded JDBC driver. It connects to
 * jdbc:&lt;name&gt;://Server[:Port]/Database, with the User and Password of its values.
 */
public class DelegateDataAccess
{
  private final ValueSource values;
  private final String name;
  private final DriverHandle driver;
  
  public DelegateDataAccess(ValueSource vs, String name, DriverHandle driver)
  {
    this.values = vs;
    this.name = name;
    this.driver = driver;
  }
  
  /** Opens a connection to the server, port and database of the values. */
  public Connection connect()
    throws SQLException
  {
    String port = this.values.getString("Port");
    String url = "jdbc:" + this.name.toLowerCase(Locale.ROOT) + "://" + this.values.getString("Server")
      + (StringUtils.isNullOrEmpty(port) ? "" : ":" + port) + "/" + StringUtils.defaultIfEmpty(this.values.getString("Database"), "");
    Properties info = new Properties();
    for (String key : new String[] { "User", "Password" })
    {
      String value = this.values.getString(key);
      // Properties rejects null values, so an unset User or Password is left out.
      if (value != null) {
        // Locale.ROOT keeps the keys "user" and "password" the same under every default locale.
        info.setProperty(key.toLowerCase(Locale.ROOT), value);
      }
    }
    return this.driver.connect(url, info);
  }
  
  /**
   * Reads the metadata of the database over a connection of its own; a failure to connect or read
   * is an IllegalStateException whose cause is the SQLException.
   */
  public Metadata getMetadata()
  {
    // The connection is closed when this returns, so it is open only while Metadata is built.
    try (Connection connection = connect())
    {
      return new Metadata(connection);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("[" + this.name + "] Reading the metadata failed: " + e.getMessage(), e);
    }
  }
}
