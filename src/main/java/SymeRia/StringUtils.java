package SymeRia;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 String tests, parsers and conversions shared across the library. The parseX methods return the
 default for text that is not a value of their type; the toX methods return it only for null or
 empty text and raise a ConversionException for any other bad text.
 */
public final class StringUtils
{
	private StringUtils()
	{
	}

	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/** Returns the default when the text is null or empty. */
	public static String defaultIfEmpty(String s, String defaultValue)
	{
		return isNullOrEmpty(s) ? defaultValue : s;
	}

	/** Splits the text at each separator; with skipEmpty, parts are trimmed and empty ones dropped. */
	public static String[] split(String s, boolean skipEmpty, char separator)
	{
		List<String> parts = new ArrayList<String>();
		if (s == null)
			return new String[0];
		int start = 0;
		// The <= bound keeps a final part after a trailing separator. Without skipEmpty, "a,b,"
		// gives "a", "b", "" and an empty text gives one empty part.
		while (start <= s.length())
		{
			int end = s.indexOf(separator, start);
			if (end < 0)
				end = s.length();
			String part = s.substring(start, end);
			if (skipEmpty)
				part = part.trim();
			if (!skipEmpty || part.length() > 0)
				parts.add(part);
			start = end + 1;
		}
		return parts.toArray(new String[0]);
	}

	public static boolean equalsIgnoreCase(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** An exact, case-sensitive match; two nulls are equal. */
	public static boolean areEqual(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	/** Returns the text with every occurrence of find replaced. */
	public static String replace(String s, String find, String replacement)
	{
		// An empty find would match between every character, so the text is returned unchanged. A
		// null replacement deletes the matches.
		if (s == null || isNullOrEmpty(find))
			return s;
		return s.replace(find, replacement == null ? "" : replacement);
	}

	/** Lower-cases and trims a name for comparison. */
	public static String normalize(String s)
	{
		// Locale.ROOT keeps the result independent of the default locale; the Turkish dotless i is
		// one example it avoids.
		return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
	}

	/** Returns the name a function or other part reports its errors under: its class name. */
	public static String nameOf(Object o)
	{
		return o == null ? "" : o.getClass().getSimpleName();
	}

	/** Returns the bare message of the error, or its class name when it has none. */
	public static String getMessage(Throwable t)
	{
		if (t == null)
			return "";
		return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
	}

	/** True when the text is digits with an optional sign and, if allowed, one decimal point. */
	public static boolean isNumeric(String s, boolean allowDecimal)
	{
		if (isNullOrEmpty(s))
			return false;
		// A lone sign has no digits and gives false. With decimals allowed, "1." and ".5" are
		// numeric but "." is not.
		int start = (s.charAt(0) == '-' || s.charAt(0) == '+') ? 1 : 0;
		boolean digits = false;
		boolean point = false;
		for (int i = start; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c >= '0' && c <= '9')
				digits = true;
			else if (c == '.' && allowDecimal && !point)
				point = true;
			else
				return false;
		}
		return digits;
	}

	/** Reads true, yes, on or 1 and false, no, off or 0, in any case. */
	public static boolean toBoolean(String s, boolean defaultValue) throws ConversionException
	{
		if (isNullOrEmpty(s))
			return defaultValue;
		String value = s.trim().toLowerCase(Locale.ROOT);
		if (value.equals("true") || value.equals("yes") || value.equals("on") || value.equals("1"))
			return true;
		if (value.equals("false") || value.equals("no") || value.equals("off") || value.equals("0"))
			return false;
		// parseBoolean turns this error into its default.
		throw ErrorFactory.create("ParseException", "Invalid boolean value [{0}].", s);
	}

	public static boolean parseBoolean(String s, boolean defaultValue)
	{
		try
		{
			return toBoolean(s, defaultValue);
		}
		catch (ConversionException ex)
		{
			return defaultValue;
		}
	}

	public static int toInt(String s, int defaultValue) throws ConversionException
	{
		return toInt(s, defaultValue, Locale.US);
	}

	public static int toInt(String s, int defaultValue, Locale locale) throws ConversionException
	{
		// toIntegral checks the range before the cast, so the cast never wraps.
		return isNullOrEmpty(s) ? defaultValue : (int)toIntegral(s, Integer.MIN_VALUE, Integer.MAX_VALUE, locale);
	}

	public static long toLong(String s, long defaultValue, Locale locale) throws ConversionException
	{
		return isNullOrEmpty(s) ? defaultValue : toIntegral(s, Long.MIN_VALUE, Long.MAX_VALUE, locale);
	}

	public static short toShort(String s, short defaultValue, Locale locale) throws ConversionException
	{
		return isNullOrEmpty(s) ? defaultValue : (short)toIntegral(s, Short.MIN_VALUE, Short.MAX_VALUE, locale);
	}

	public static byte toByte(String s, byte defaultValue, Locale locale) throws ConversionException
	{
		return isNullOrEmpty(s) ? defaultValue : (byte)toIntegral(s, Byte.MIN_VALUE, Byte.MAX_VALUE, locale);
	}

	public static double toDouble(String s, double defaultValue) throws ConversionException
	{
		return toDouble(s, defaultValue, Locale.US);
	}

	public static double toDouble(String s, double defaultValue, Locale locale) throws ConversionException
	{
		if (isNullOrEmpty(s))
			return defaultValue;
		try
		{
			// Double.parseDouble is tried first and also reads exponents, "NaN" and "Infinity".
			// The locale format is a fallback for text like "1,234.5".
			return Double.parseDouble(s.trim());
		}
		catch (NumberFormatException ex)
		{
			return toNumber(s, locale).doubleValue();
		}
	}

	public static float toFloat(String s, float defaultValue) throws ConversionException
	{
		return toFloat(s, defaultValue, Locale.US);
	}

	public static float toFloat(String s, float defaultValue, Locale locale) throws ConversionException
	{
		return (float)toDouble(s, defaultValue, locale);
	}

	public static int parseInt(String s, int defaultValue)
	{
		try
		{
			return toInt(s, defaultValue);
		}
		catch (ConversionException ex)
		{
			return defaultValue;
		}
	}

	public static long parseLong(String s, long defaultValue)
	{
		try
		{
			return toLong(s, defaultValue, Locale.US);
		}
		catch (ConversionException ex)
		{
			return defaultValue;
		}
	}

	public static double parseDouble(String s, double defaultValue)
	{
		try
		{
			return toDouble(s, defaultValue);
		}
		catch (ConversionException ex)
		{
			return defaultValue;
		}
	}

	private static long toIntegral(String s, long min, long max, Locale locale) throws ConversionException
	{
		Number number = toNumber(s, locale);
		// A whole number survives longValueExact, so "3.0" gives 3, but "3.5" fails and ends in
		// the error below.
		BigDecimal value = number instanceof BigDecimal ? (BigDecimal)number : new BigDecimal(number.toString());
		try
		{
			long result = value.longValueExact();
			if (result >= min && result <= max)
				return result;
		}
		catch (ArithmeticException ex)
		{
			// not a whole number, or outside the long range
		}
		throw ErrorFactory.create("ParseException", "Invalid integer value [{0}].", s);
	}

	/** Reads plain decimal text, then the locale's number format; the whole text must be read. */
	private static Number toNumber(String s, Locale locale) throws ConversionException
	{
		String value = s.trim();
		try
		{
			// Exponent text is accepted: "1E3" gives 1000.
			return new BigDecimal(value);
		}
		catch (NumberFormatException ex)
		{
			NumberFormat format = NumberFormat.getInstance(locale == null ? Locale.US : locale);
			ParsePosition position = new ParsePosition(0);
			Number number = format.parse(value, position);
			// NumberFormat.parse stops at the first character it cannot read. Requiring the end of
			// the text refuses "12abc", which would otherwise give 12.
			if (number != null && position.getIndex() == value.length())
				return number;
		}
		throw ErrorFactory.create("ParseException", "Invalid number [{0}].", s);
	}

	/** Returns the bytes as ISO-8859-1 text, one character a byte. */
	public static String bytesToString(byte[] b)
	{
		// Each byte 0-255 becomes the character with that code, so getBytes with ISO-8859-1 gives
		// the same bytes back.
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	public static byte[] getBytes(String s, String charsetName)
	{
		return s.getBytes(Charset.forName(charsetName));
	}

	public static byte[] decodeBase64(String s) throws ConversionException
	{
		try
		{
			// The MIME decoder skips line breaks and any other characters outside the Base64
			// alphabet.
			return Base64.getMimeDecoder().decode(s);
		}
		catch (IllegalArgumentException ex)
		{
			throw new ConversionException("ParseException", getMessage(ex), ex);
		}
	}

	/** Decodes text of hex digit pairs given as its bytes. */
	public static byte[] decodeHex(byte[] hexText) throws ConversionException
	{
		if (hexText.length % 2 != 0)
			throw ErrorFactory.create("ParseException", "Invalid hex text length [{0}].", hexText.length);
		byte[] result = new byte[hexText.length / 2];
		for (int i = 0; i < result.length; i++)
		{
			// The byte widens to an int code point, so bytes above 127 are negative and count as
			// invalid. "4A" gives 0x4A = 74.
			int high = Character.digit(hexText[2 * i], 16);
			int low = Character.digit(hexText[2 * i + 1], 16);
			if (high < 0 || low < 0)
				throw ErrorFactory.create("ParseException", "Invalid hex digit at [{0}].", 2 * i);
			result[i] = (byte)((high << 4) | low);
		}
		return result;
	}

	/** Turns SQL LIKE text into a pattern: % is any run, _ one character, the rest literal. */
	public static Pattern toPattern(String likeText)
	{
		StringBuilder regex = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		for (char c : likeText.toCharArray())
		{
			if (c == '%' || c == '_')
			{
				if (literal.length() > 0)
					regex.append(Pattern.quote(literal.toString()));
				literal.setLength(0);
				regex.append(c == '%' ? ".*" : ".");
			}
			else
				literal.append(c);
		}
		if (literal.length() > 0)
			regex.append(Pattern.quote(literal.toString()));
		// The pattern is unanchored, so callers need matches() to test the whole text. DOTALL lets
		// % and _ match line breaks.
		return Pattern.compile(regex.toString(), Pattern.DOTALL);
	}

	/** Copies each option into the row; without overwrite, a value the row already holds is kept. */
	public static void copyOptions(java.util.Map<String, String> options, Row target, boolean overwrite)
	{
		for (java.util.Map.Entry<String, String> option : options.entrySet())
		{
			// An empty value counts as unset and is overwritten.
			if (overwrite || isNullOrEmpty(target.get(option.getKey())))
				target.set(option.getKey(), option.getValue());
		}
	}
}
