package SymeRia;

import java.sql.Types;
import java.time.LocalDateTime;
import java.util.Date;

/**
 Coerces values of any kind to one type through a TypeConverter; a null value, or one that does
 not convert, gives the default.
 */
public class ValueConverter
{
	private final TypeConverter converter;

	public ValueConverter()
	{
		this(TypeConverter.instance);
	}

	public ValueConverter(TypeConverter converter)
	{
		this.converter = converter;
	}

	/** Strings are kept; other values are formatted with the converter's default formats. */
	public String asString(Object value, String defaultValue)
	{
		if (value == null)
			return defaultValue;
		if (value instanceof String)
			return (String)value;
		return converter.formatWithDefault(value);
	}

	/** Whole numbers and numeric text; decimals are truncated and booleans give 1 or 0. */
	public long asLong(Object value, long defaultValue)
	{
		if (value instanceof Number)
			return ((Number)value).longValue();
		if (value instanceof Boolean)
			return (Boolean)value ? 1 : 0;
		if (value instanceof String)
		{
			try
			{
				return StringUtils.toLong((String)value, defaultValue, java.util.Locale.US);
			}
			catch (ConversionException ex)
			{
				// Text that is not a whole number is read as a double and truncated: "2.7" gives
				// 2. Unreadable text and "NaN" give the default.
				double number = StringUtils.parseDouble((String)value, Double.NaN);
				return Double.isNaN(number) ? defaultValue : (long)number;
			}
		}
		return defaultValue;
	}

	public int asInt(Object value, int defaultValue)
	{
		// The cast keeps the low 32 bits: 4294967297 gives 1.
		return (int)asLong(value, defaultValue);
	}

	public double asDouble(Object value, double defaultValue)
	{
		if (value instanceof Number)
			return ((Number)value).doubleValue();
		if (value instanceof Boolean)
			return (Boolean)value ? 1 : 0;
		if (value instanceof String)
			return StringUtils.parseDouble((String)value, defaultValue);
		return defaultValue;
	}

	public float asFloat(Object value, float defaultValue)
	{
		return (float)asDouble(value, defaultValue);
	}

	/** Booleans, numbers (non-zero is true) and boolean text. */
	public boolean asBoolean(Object value, boolean defaultValue)
	{
		if (value instanceof Boolean)
			return (Boolean)value;
		// NaN is not 0, so it counts as true.
		if (value instanceof Number)
			return ((Number)value).doubleValue() != 0;
		if (value instanceof String)
			return StringUtils.parseBoolean((String)value, defaultValue);
		return defaultValue;
	}

	/** DateTime, Date and LocalDateTime values, and text the converter reads as a timestamp. */
	public DateTime asDateTime(Object value, DateTime defaultValue)
	{
		if (value instanceof DateTime)
			return (DateTime)value;
		if (value instanceof Date)
			return new DateTime((Date)value);
		if (value instanceof LocalDateTime)
			return TypeConverter.fromLocalDateTime((LocalDateTime)value);
		if (value instanceof String)
		{
			try
			{
				// Only a DateTime result is used; any other result type gives the default.
				Object result = converter.convertValue((String)value, Types.TIMESTAMP, 3);
				return result instanceof DateTime ? (DateTime)result : defaultValue;
			}
			catch (ConversionException ex)
			{
				return defaultValue;
			}
		}
		return defaultValue;
	}
}
