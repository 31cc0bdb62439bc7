package SymeRia;

import java.util.HashMap;

/**
 * The base of a data access: it is built from connection values and answers through the delegate
 * that its subclass sets.
 */
public abstract class DataAccessBase
{
  protected final ValueSource values;
  protected AccessOptions options;
  private DelegateDataAccess delegate;
  
  protected DataAccessBase(ValueSource vs)
  {
    this.values = vs;
  }
  
  /** Returns new options with their defaults; subclasses set what they need. */
  public AccessOptions configure()
  {
    // Each call returns fresh options; the options field is not set here.
    return new AccessOptions();
  }
  
  public abstract String getName();
  
  /** Sets the delegate through which the database is reached. */
  protected void setDelegate(DelegateDataAccess delegate)
  {
    this.delegate = delegate;
  }
  
  /** Loads the driver for the host and database named by these parameter keys. */
  protected abstract DriverHandle loadDriver(String hostNameParameter, String dbNameParameter, HashMap<String, String> params)
    throws Exception;
  
  /** Returns the database's metadata as the delegate reads it. */
  protected Metadata getMetadata()
  {
    // Before setDelegate has been called this throws NullPointerException.
    return this.delegate.getMetadata();
  }
  
  /** Answers an operation the data access does not support, usually by throwing. */
  protected abstract String unsupported(HashMap<String, String> params)
    throws Exception;
}
