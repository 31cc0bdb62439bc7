package SymeRia;

/**
 Raised when date or time text cannot be parsed, or a date value is out of range.
 */
public class DateTimeFormatException extends ConversionException
{
	public DateTimeFormatException(String message)
	{
		// The code is always "ParseException", for parse and range errors alike.
		super("ParseException", message);
	}
}
