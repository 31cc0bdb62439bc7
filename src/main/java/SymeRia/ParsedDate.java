/*
 * Parses date text by trying the default locale's SHORT, MEDIUM, LONG and FULL styles in that
 * order. Each style is tried first as date and time, then as date alone, and the first match that
 * reads the whole text wins.
 */
package SymeRia;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

/**
 The last-resort date parser: tries the JDK's date and date-time styles for the default locale.
 */
public class ParsedDate
{
	private final Date dateTime;

	private ParsedDate(Date dateTime)
	{
		this.dateTime = dateTime;
	}

	public static ParsedDate parse(String text) throws ConversionException
	{
		int[] styles = { DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG, DateFormat.FULL };
		String value = text == null ? "" : text.trim();
		for (int style : styles)
		{
			DateFormat[] formats = {
				DateFormat.getDateTimeInstance(style, style, Locale.getDefault()),
				DateFormat.getDateInstance(style, Locale.getDefault()) };
			for (DateFormat format : formats)
			{
				ParsePosition position = new ParsePosition(0);
				Date date = format.parse(value, position);
				// A partial parse is rejected: the format must consume the whole trimmed text, or
				// the loop moves on to the next format.
				if (date != null && position.getIndex() == value.length())
					return new ParsedDate(date);
			}
		}
		throw ErrorFactory.create("ParseException", "Error parsing date value [{0}].", text);
	}

	public Date getDateTime()
	{
		return dateTime;
	}
}
