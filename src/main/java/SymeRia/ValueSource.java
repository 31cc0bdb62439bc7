package SymeRia;

/**
 A source of named setting values, such as connection properties.
 */
public interface ValueSource
{
	/** Returns the value of the named setting, or null when it is not set. */
	String getString(String key);
}
