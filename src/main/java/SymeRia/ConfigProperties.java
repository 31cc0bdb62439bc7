package SymeRia;

import java.util.Map;
import java.util.TreeMap;

/**
 A set of configuration settings; names are looked up without regard to case.
 */
public class ConfigProperties implements ValueSource
{
	/**
	 * The case-insensitive order makes "Port" and "port" one key; a null key throws
	 * NullPointerException.
	 */
	private final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	/** Sets the named setting; a null value removes it. */
	public void set(String key, String value)
	{
		if (value == null)
			values.remove(key);
		else
			values.put(key, value);
	}

	@Override
	public String getString(String key)
	{
		return values.get(key);
	}

	/** Returns the option's value, or the default when it is not set. */
	public String getString(ConfigOption option, String defaultValue)
	{
		String value = getString(option.name());
		return value == null ? defaultValue : value;
	}

	/** Returns the option as a boolean, or the default when it is not set or not a boolean. */
	public boolean getBoolean(ConfigOption option, boolean defaultValue)
	{
		return StringUtils.parseBoolean(getString(option.name()), defaultValue);
	}

	/** Returns the option's ';'-separated entries, or the default when it is not set. */
	public String[] getStringArray(ConfigOption option, String[] defaultValue)
	{
		String value = getString(option.name());
		// An empty value also gives the default, not an empty array.
		if (StringUtils.isNullOrEmpty(value))
			return defaultValue;
		return StringUtils.split(value, true, ';');
	}

	/** Returns a converter that formats values with the date formats these settings give. */
	public TypeConverter getDateFormatter()
	{
		return TypeConverter.createFromConfig(this);
	}
}
