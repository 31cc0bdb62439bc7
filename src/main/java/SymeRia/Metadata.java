package SymeRia;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The metadata of a database as its JDBC driver reports it: the tables of the connection's current
 * database, each with its column names in their order. Table names are looked up without regard to
 * case.
 */
public class Metadata
{
  private final Map<String, List<String>> tables = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
  
  /** Reads the tables and columns of the connection's current database. */
  public Metadata(Connection connection)
    throws SQLException
  {
    // The catalog limits the columns to the current database. A null schema and the "%" patterns
    // take every schema, table and column.
    try (ResultSet rs = connection.getMetaData().getColumns(connection.getCatalog(), null, "%", "%"))
    {
      while (rs.next()) {
        // Columns keep the order the driver returns them in. Because the keys ignore case, tables
        // whose names differ only by case share one list.
        this.tables.computeIfAbsent(rs.getString("TABLE_NAME"), k -> new ArrayList<String>()).add(rs.getString("COLUMN_NAME"));
      }
    }
  }
  
  /** Returns the table names. */
  public Set<String> getTables()
  {
    return Collections.unmodifiableSet(this.tables.keySet());
  }
  
  /** Returns the column names of the table in their order, or an empty list for an unknown table. */
  public List<String> getColumns(String table)
  {
    return Collections.unmodifiableList(this.tables.getOrDefault(table, Collections.<String>emptyList()));
  }
}
