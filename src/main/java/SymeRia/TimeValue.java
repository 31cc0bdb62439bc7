package SymeRia;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 A time of day with no date: hour, minute, second and nanoseconds. Hours past 23 are kept, as a
 count of ticks gives them.
 */
public class TimeValue
{
	/** The options of the text parser. */
	public static class TimeValueOptions
	{
		/** Accept hours, minutes and seconds outside their ranges. */
		public boolean lenient;
		/** Ignore a zone or am/pm marker after the time. */
		public boolean ignoreTimeZone;
	}

	/**
	 * Hours take at most two digits, so even lenient parsing stops at 99. The fraction takes up to
	 * nine digits.
	 */
	private static final Pattern TIME_PATTERN =
			Pattern.compile("(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d{1,9}))?)?");

	private final int hour;
	private final int minute;
	private final int second;
	private final int nanos;

	private TimeValue(int hour, int minute, int second, int nanos)
	{
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		this.nanos = nanos;
	}

	public static TimeValueOptions defaultOptions()
	{
		return new TimeValueOptions();
	}

	/** Returns midnight, the receiver of the instance parsers. */
	public static TimeValue create()
	{
		return new TimeValue(0, 0, 0, 0);
	}

	public static TimeValue of(int hour, int minute, int second, int nanos)
	{
		return new TimeValue(hour, minute, second, nanos);
	}

	/** Returns the time of day of the instant, in the default zone. */
	public static TimeValue of(java.sql.Time time)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		return new TimeValue(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND) * 1000000);
	}

	/** Parses h:m[:s[.fraction]]; fields out of range are refused unless the options are lenient. */
	public static TimeValue parse(String text, TimeValueOptions options) throws ConversionException
	{
		Matcher matcher = TIME_PATTERN.matcher(text == null ? "" : text.trim());
		if (!matcher.matches())
			throw ErrorFactory.create("ParseException", "Error parsing time value [{0}].", text);
		int hour = Integer.parseInt(matcher.group(1));
		int minute = Integer.parseInt(matcher.group(2));
		int second = matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3));
		int nanos = 0;
		if (matcher.group(4) != null)
			nanos = Integer.parseInt((matcher.group(4) + "00000000").substring(0, 9));
		// Null options mean strict parsing. Only upper bounds are checked because the pattern
		// admits no sign.
		if ((options == null || !options.lenient) && (hour > 23 || minute > 59 || second > 59))
			throw ErrorFactory.create("ParseException", "The time value [{0}] is out of range.", text);
		return new TimeValue(hour, minute, second, nanos);
	}

	/** Parses the value with the first format that reads it; .NET patterns when translate is set. */
	public TimeValue parse(String value, String[] formats, boolean translate, boolean throwOnError,
						   Locale locale) throws ConversionException
	{
		ConversionException last = null;
		if (formats != null)
		{
			for (String format : formats)
			{
				try
				{
					// The first format that reads the value wins. Each failure is kept so the last
					// one can be rethrown.
					return of(DateTime.parseWithFormat(value, format, false, translate, true, locale));
				}
				catch (ConversionException ex)
				{
					last = ex;
				}
			}
		}
		if (throwOnError)
			throw last != null ? last : ErrorFactory.create("ParseException", "Error parsing time value [{0}].", value);
		// Null when no format reads the value and throwOnError is false.
		return null;
	}

	/** Parses the value as the locale's date parser reads it, keeping the time of day. */
	public TimeValue parse(String value, Locale locale) throws ConversionException
	{
		return of(DateTime.parse(value, false, locale));
	}

	private static TimeValue of(DateTime dateTime)
	{
		return new TimeValue(dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond(),
				dateTime.getMillisecond() * 1000000);
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public int getSecond()
	{
		return second;
	}

	public int getMillisecond()
	{
		return nanos / 1000000;
	}

	public int getNanos()
	{
		return nanos;
	}

	/** Returns HH:mm:ss with the fraction of a second when there is one. */
	@Override
	public String toString()
	{
		// Hours past 99 print wider than two digits.
		String text = String.format("%02d:%02d:%02d", hour, minute, second);
		if (nanos == 0)
			return text;
		// Trailing zeros are dropped: 500000000 nanos prints ".5".
		String fraction = String.format("%09d", nanos).replaceAll("0+$", "");
		return text + "." + fraction;
	}
}
