package SymeRia;

/**
 Holds the process-wide default configuration.
 */
public final class ConfigRegistry
{
	/** The settings that apply when no connection sets its own. */
	public static ConfigProperties defaults = new ConfigProperties();

	/**
	 * Private so the class is never instantiated; use the static defaults.
	 */
	private ConfigRegistry()
	{
	}
}
