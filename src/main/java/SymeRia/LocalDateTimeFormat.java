package SymeRia;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 Formats and parses LocalDateTime values with Java date patterns.
 */
public final class LocalDateTimeFormat
{
	private LocalDateTimeFormat()
	{
	}

	public static String format(LocalDateTime value, String pattern, Locale locale)
	{
		return DateTimeFormatter.ofPattern(pattern, locale).format(value);
	}

	/** Parses the value with the first pattern that reads it whole, or as ISO 8601 when none is given. */
	public static LocalDateTime parse(String value, String[] patterns, Locale locale)
	{
		if (patterns == null || patterns.length == 0)
			return LocalDateTime.parse(value.trim());
		RuntimeException last = null;
		for (String pattern : patterns)
		{
			try
			{
				// Every pattern gets the trimmed value, and the first one that parses wins.
				return LocalDateTime.parse(value.trim(), DateTimeFormatter.ofPattern(pattern, locale));
			}
			catch (RuntimeException ex)
			{
				last = ex;
			}
		}
		// Only the failure of the last pattern tried is rethrown; earlier failures are dropped.
		throw last;
	}
}
