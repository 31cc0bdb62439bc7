package SymeRia;

/**
 * The options a data access reports when it is configured.
 */
public class AccessOptions
{
  /** True when the data access reaches its database through a driver class of its own. */
  public boolean customDriver;
}
