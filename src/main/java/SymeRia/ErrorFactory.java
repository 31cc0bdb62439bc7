package SymeRia;

/**
 Builds the errors raised across the library and their messages.
 */
public final class ErrorFactory
{
	private ErrorFactory()
	{
	}

	/** Returns an error with the given code and the pattern's {n} placeholders replaced by args. */
	public static ConversionException create(String code, String pattern, Object... args)
	{
		return new ConversionException(code, format(pattern, args));
	}

	/** Replaces each {n} in the pattern with the text of args[n]; quotes around it are kept. */
	public static String format(String pattern, Object... args)
	{
		// A null pattern or args returns the pattern unchanged.
		if (pattern == null || args == null)
			return pattern;
		String result = pattern;
		for (int i = 0; i < args.length; i++)
		{
			// format("{0} of {1}", 3) gives "3 of {1}"; a null argument is written as null.
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}
}
