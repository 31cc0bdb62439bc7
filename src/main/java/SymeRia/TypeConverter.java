/*
 * Converts text to Java values chosen by a java.sql.Types code, and formats such values back to
 * text, under many per-instance settings. A static default instance gets the US locale in the
 * static block. createFromConfig and createForServer copy it and apply client-side or server-side
 * config. convertValue sends each type code to a private parse helper, which tries the configured
 * formats first and then fallbacks. Numeric helpers map "true"/"false" to 1/0, and failures raise
 * ConversionException or yield null when a replace flag is set. formatWithDefault picks a date,
 * time, local or datetime pattern by value kind and passes it to formatValue.
 */
package SymeRia;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.sql.Clob;
import java.sql.Time;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.UUID;

/**
 Converts data values between strings and native data types.
 */
public class TypeConverter
{
	/**
	 * Chooses how parseBytes decodes binary text: "BASE64", "HEXTEXT", or any other value as raw
	 * ISO-8859-1 bytes. Only the constructor sets it, from the registry defaults, and copy carries
	 * it over.
	 */
	private String binaryDataFormat;

	/**
	 * When true, a DATE, TIME or TIMESTAMP value that fails to parse in convertValueWithBoolean
	 * becomes null instead of an exception.
	 */
	private boolean replaceInvalidDatesWithNull;
	/**
	 * When true, convertValueWithBoolean returns null for an empty string and for any value whose
	 * parse throws, whatever its type.
	 */
	private boolean replaceInvalidTypesWithNull;
	public void setReplaceInvalidTypesWithNull(boolean value)
	{
		replaceInvalidTypesWithNull = value;
	}
	/**
	 * Read only in parseDateInternal: for datetimes from a Client or Other source, a short value
	 * with no colon is then parsed as user time.
	 */
	private boolean useGmtDates;
	public void setUseGmtDates(boolean value)
	{
		useGmtDates = value;
	}

	/**
	 * Passed as the applySuffix flag to parseTimeString, so am/pm and offset suffixes on TIME
	 * values apply only when true; createForServer also derives timeOptions.ignoreTimeZone from
	 * it.
	 */
	private boolean useTimeZoneForTime;
	public void setUseTimeZoneForTime(boolean value)
	{
		useTimeZoneForTime = value;
	}

	//default for the GMT flag used when parsing timestamps
	private boolean reportsGmtTime = false;
	/**
	 * convertValue passes this as the GMT flag of convertValueWithBoolean, which uses it only for
	 * TIMESTAMP values, as the isUserTime argument of parseDate.
	 */
	public void setReportsGmtTime(boolean value)
	{
		reportsGmtTime = value;
	}

	//if true, datetimes are converted to GMT when parsed and formatted
	private boolean convertDateTimeToGmt = false;
	/**
	 * Affects TIMESTAMP parsing, where a parsed value is turned to UTC, and formatValue, where
	 * tag-0 DateTime values are formatted in UTC with a fixed "+00:00" suffix.
	 */
	public void setConvertDateTimeToGmt(boolean value)
	{
		convertDateTimeToGmt = value;
	}


	/**
	 * Picks the TIME result kind in parseDateOrTime: true yields a TimeValue, false a DateTime on
	 * day 1/1/1 tagged 2.
	 */
	private boolean useRsbTime;
	public void setUseRsbTime(boolean value)
	{
		useRsbTime = value;
	}

	/**
	 * Used by TimeValue.parse in the useRsbTime branch of parseDateOrTime; createForServer
	 * replaces it with options that honor useTimeZoneForTime.
	 */
	private TimeValue.TimeValueOptions timeOptions;
	public void setTimeOptions(TimeValue.TimeValueOptions options)
	{
		timeOptions = options;
	}

	/** The formats to try converting from string to date, before trying the
	 default formats */
	private String[] dateFormats = new String[0];
	/**
	 * One of the TimeFormat constants, derived by setDateFormats; any value other than Default
	 * makes TIME parsing first read the input as a plain long number.
	 */
	private int timeFormatKind;
	/**
	 * The array is stored as given and also serves as the date pattern list for parseDate and
	 * parseLocalDateTime. The first "TIMETICKS" or "UNIXMILIS" entry found sets the numeric time
	 * kind and ends the scan; with neither, or with null, the kind stays Default.
	 */
	public void setDateFormats(String[] formats)
	{
		dateFormats = formats;
		timeFormatKind = TimeFormat.Default;
		if (formats != null)
			for (int i = 0; i < formats.length; ++i)
			{
				if ("TIMETICKS".equals(formats[i]))
				{
					timeFormatKind = TimeFormat.Ticks;
					break;
				}
				if ("UNIXMILIS".equals(formats[i]))
				{
					timeFormatKind = TimeFormat.UnixMillis;
					break;
				}
			}
	}


	/**
	 * Passed on to DateTime.parseWithFormats in parseDateInternal; it has no effect on the later
	 * parseFlexible fallback.
	 */
	private boolean preferNetDateFormat;

	public void setPreferNetDateFormat(boolean value)
	{
		preferNetDateFormat = value;
	}

	/** The formats to try converting from string to time, before trying the
	 default formats */
	private String[] preferredTimeFormats = new String[0];
	public void setPreferredTimeFormats(String[] formats)
	{
		preferredTimeFormats = formats;
	}
	/**
	 * Passed to TimeValue.parse with the preferred time formats in parseTimeInternal, only on the
	 * useRsbTime path.
	 */
	private boolean preferNetTimeFormat;
	public void setPreferNetTimeFormat(boolean value)
	{
		preferNetTimeFormat = value;
	}


	/** The default format for strings derived from datetime values. */
	private String dateTimeFormat;
	public void setDateTimeFormat(String value)
	{
		dateTimeFormat = value;
	}

	/**
	 * Used by formatWithDefault for LocalDateTime values when non-empty; createForServer replaces
	 * it from config.
	 */
	private String localDateTimePattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	public void setLocalDateTimePattern(String value)
	{
		localDateTimePattern = value;
	}

	/** The default format for strings derived from date values. */
	private String dateFormat;
	public void setDateFormat(String value)
	{
		dateFormat = value;
	}
	/** The default format for strings derived from time values. */
	private String timeFormat;
	public void setTimeFormat(String value)
	{
		timeFormat = value;
	}
	/** The current locale when calling parse* methods. */
	private Locale locale;
	/**
	 * parseInt, parseLong, parseShort, parseByte, parseFloat and parseDouble compare locale with
	 * this to choose between the plain Java parsers and the locale-aware StringUtils ones;
	 * invariantDecimal formatting also uses it.
	 */
	private static Locale defaultLocale = Locale.US;

	/**
	 * Forwarded to DateTime.parseWithFormats; createForServer turns it on unless config says
	 * otherwise.
	 */
	private boolean checkNumericDateRanges;

	public void setCheckNumericDateRanges(boolean value)
	{
		checkNumericDateRanges = value;
	}

	/** Defines the expected timestamp scale when parsing timestamps. */
	private int timestampScale;
	/**
	 * Read by parseDate for datetimes: 0, 1 or 2 truncates milliseconds to that many digits, while
	 * 3 or more, or a negative value, keeps them.
	 */
	public void setTimestampScale(int value)
	{
		timestampScale = value;
	}

	/** The possible sources of data. */
	public enum Origin
	{
		Client,
		Server,
		Other
	}

	/**
	 * Origin.Other until a factory sets Client or Server; parseDateInternal applies the
	 * short-value GMT rule only for Client and Other.
	 */
	private Origin source;
	/** Sets the source of data which determines what actions the
	 TypeConverter should perform during strings to/from native
	 type conversions. */
	public void setSource(Origin value)
	{
		source = value;
	}

	/** The epoch date to use. */
	private long epochMillis = -1;

	/**
	 * A negative field means no epoch was set or parsed, so the value is taken once from
	 * Clock.epochMillis and cached. Later calls return the cached value until setEpochDate stores
	 * another.
	 */
	public long epochMillis()
	{
		if (epochMillis < 0)
		{
			epochMillis = Clock.epochMillis;
		}

		return epochMillis;
	}

	public void setEpochDate(String value)
	{
		epochMillis = parseEpoch(value);
	}

	/**
	 * A null or empty value, or one that does not match "MMM/dd/yyyy", yields -1, so epochMillis()
	 * falls back to the clock value.
	 */
	private static long parseEpoch(String value)
	{
		if (StringUtils.isNullOrEmpty(value))
			return -1;
		try
		{
			return DateTime.parseWithFormat(value, "MMM/dd/yyyy").toTicks();
		}
		catch (ConversionException ex)
		{
			return -1;
		}
	}

	/**
	 * Int codes for timeFormatKind; only Ticks and UnixMillis change parsing, in parseTicksDate
	 * and parseTicksTime.
	 */
	private static class TimeFormat
	{
		public final static int Default = 0;
		public final static int Ticks = 1;
		public final static int UnixMillis = 2;
	}

	/**
	 * Makes formatValue format BigDecimal with the US locale; Float and Double always use the
	 * current locale.
	 */
	private boolean invariantDecimal;

	public void setInvariantDecimal(boolean value)
	{
		invariantDecimal = value;
	}

	public void setReplaceInvalidDatesWithNull(boolean value)
	{
		replaceInvalidDatesWithNull = value;
	}

	/**
	 * When true, formatValue writes Boolean as "1" or "0"; otherwise it falls through to "true" or
	 * "false".
	 */
	private Boolean booleanAsBit;
	public void setBooleanAsBit(Boolean value)
	{
		booleanAsBit = value;
	}

	private Logger timeZoneSource;
	public void setTimeZoneSource(Logger value)
	{
		timeZoneSource = value;
	}

	/**
	 * Created by setLocale for the same locale; parseDecimal clones it before changing settings,
	 * because copy shares this one object.
	 */
	private DecimalFormat decimalFormat;

	/** Set the locale to be used for localized parse/format operations. */
	public void setLocale(Locale value)
	{
		locale = value;
		// Locale-specific separators for decimal parsing come from this instance, so it must be
		// rebuilt whenever the locale changes.
		decimalFormat = (DecimalFormat)DecimalFormat.getInstance(locale);
	}

	/**
	 * Private, so instances come only from the static instance and copy(). Locale and
	 * decimalFormat stay null here; the parse helpers call locale.equals and clone decimalFormat,
	 * so they need setLocale first, which the static block does for instance.
	 */
	private TypeConverter()
	{
		source = Origin.Other;
		useGmtDates = ConfigRegistry.defaults.getBoolean(ConfigOption.UseGMTForDates, false);
		useTimeZoneForTime = true;
		timeOptions = TimeValue.defaultOptions();
		dateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss.fffzzz";
		timeFormatKind = TimeFormat.Default;
		binaryDataFormat = ConfigRegistry.defaults.getString(ConfigOption.BinaryDataFormat, "BASE64");
		timestampScale = 3;
		booleanAsBit = false;
	}

	/** Returns a new instance of the type converter with the main properties copied. */
	public TypeConverter copy()
	{
		// Only the fields assigned below are carried over; the rest keep the constructor's values
		// or field defaults. The arrays, timeOptions and decimalFormat are assigned by reference,
		// so the copy and the original share them.
		TypeConverter other = new TypeConverter();
		other.reportsGmtTime = reportsGmtTime;
		other.useTimeZoneForTime = useTimeZoneForTime;
		other.timeOptions = timeOptions;
		other.convertDateTimeToGmt = convertDateTimeToGmt;
		other.dateFormats = dateFormats;
		other.preferredTimeFormats = preferredTimeFormats;
		other.locale = locale;
		other.replaceInvalidDatesWithNull = replaceInvalidDatesWithNull;
		other.replaceInvalidTypesWithNull = replaceInvalidTypesWithNull;
		other.dateTimeFormat = dateTimeFormat;
		other.binaryDataFormat = binaryDataFormat;
		other.source = source;
		other.booleanAsBit = booleanAsBit;
		other.epochMillis = epochMillis;
		other.timeFormatKind = timeFormatKind;
		other.decimalFormat = decimalFormat;

		return other;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Returns an independent converter built by copy(), not a field-by-field Object.clone.
		return copy();
	}

	/**
	 * Controls trailing zeros on decimals: parseDecimal pads to a larger column scale only when
	 * true, and formatValue keeps a BigDecimal's scale digits only when true and stripZeroes is
	 * false.
	 */
	private boolean appendZeroSuffix = true;
	public void setAppendZeroSuffix(boolean value)
	{
		appendZeroSuffix = value;
	}

	/**
	 * When true, formatValue does not force a BigDecimal's scale digits, so 1.50 is written as
	 * "1.5".
	 */
	private boolean stripZeroes = false;
	public void setStripZeroes(boolean value)
	{
		stripZeroes = value;
	}

	/** Returns a copy of the default converter populated with client side config values. */
	public static TypeConverter createFromConfig(ConfigProperties config)
	{
		// Starts from the default instance so the locale, decimalFormat and binary format are
		// inherited. Each setting below then overwrites one field; empty format strings fall back
		// to the fixed patterns shown.
		TypeConverter converter = instance.copy();

		//GMT reporting mode:
		converter.setUseGmtDates(config.getBoolean(ConfigOption.UseGMTForDates, false));
		converter.setReportsGmtTime(readBoolean(config, "convertdatetimetogmt", false));
		converter.setConvertDateTimeToGmt(readBoolean(config, "convertdatetimetogmt", false));

		// dates
		String dateFormat = config.getString("DateTimeStringFormat");
		if (StringUtils.isNullOrEmpty(dateFormat))
			dateFormat = "yyyy-MM-dd'T'HH:mm:ss.fffzzz";
		converter.setDateTimeFormat(dateFormat);
		dateFormat = config.getString("DateStringFormat");
		if (StringUtils.isNullOrEmpty(dateFormat))
			dateFormat = "yyyy-MM-dd";
		converter.setDateFormat(dateFormat);
		dateFormat = config.getString("TimeStringFormat");
		if (StringUtils.isNullOrEmpty(dateFormat))
			dateFormat = "HH:mm:ss.fff";
		converter.setTimeFormat(dateFormat);
		// An empty list leaves timeFormatKind at Default, so client-side TIME values are never
		// read as numeric ticks.
		converter.setDateFormats(new String[0]);
		converter.setPreferNetDateFormat(
				config.getBoolean(ConfigOption.PreferNETDateFormat, true));

		// times
		converter.setPreferredTimeFormats(new String[0]);
		converter.setPreferNetTimeFormat(
				config.getBoolean(ConfigOption.PreferNETTimeFormat, true));

		converter.setSource(Origin.Client);
		converter.setBooleanAsBit(readBoolean(config, "BooleanAsBit", false));
		converter.setTimestampScale(3);

		converter.setUseRsbTime(
				config.getBoolean(ConfigOption.UseRSBTime, false));

		converter.setInvariantDecimal(
				readBoolean(config, "invariantdecimalstring", false));

		converter.setAppendZeroSuffix(
				readBoolean(config, "AppendZeroSuffixToDecimal", true));

		return converter;
	}

	/** Returns a copy of the default converter populated with server side config values. */
	public static TypeConverter createForServer(ConfigProperties config)
	{
		// Like createFromConfig but with server keys: preferred format lists from config,
		// timestamp scale and epoch date from config, and source set to Server.
		TypeConverter converter = instance.copy();
		converter.setUseGmtDates(
				config.getBoolean(ConfigOption.UseGMTForDates, false));
		converter.setUseTimeZoneForTime(
				config.getBoolean(ConfigOption.UseTimeZoneForTime, true));
		converter.setConvertDateTimeToGmt(readBoolean(config, "convertdatetimetogmt", false));
		converter.setReportsGmtTime(
				config.getBoolean(ConfigOption.ReportsGMTTime, true));
		converter.setDateFormats(readPreferredDateFormats(config));
		converter.setPreferredTimeFormats(readPreferredTimeFormats(config));
		converter.setPreferNetDateFormat(
				config.getBoolean(ConfigOption.PreferNETDateFormat, true));
		converter.setPreferNetTimeFormat(
				config.getBoolean(ConfigOption.PreferNETTimeFormat, true));
		converter.setDateFormat("yyyy-MM-dd");
		converter.setLocalDateTimePattern(
				config.getString(ConfigOption.SourceLocalDatetimeStringFormat, "yyyy-MM-dd'T'HH:mm:ss.SSS"));
		converter.setReplaceInvalidDatesWithNull(
				readBoolean(config, "replaceinvaliddateswithnull", false));
		converter.setReplaceInvalidTypesWithNull(
				readBoolean(config, "ReplaceInvalidTypesWithNull", false));
		converter.setSource(Origin.Server);
		converter.setTimestampScale(
				readInt(config, "defaulttimestampscale", 3));
		// defaultIfEmpty turns an empty string into null, which parseEpoch maps to -1, so the
		// clock epoch is used.
		converter.setEpochDate(
				StringUtils.defaultIfEmpty(config.getString("EmptyDateValue"), null));
		converter.setUseRsbTime(
				config.getBoolean(ConfigOption.UseRSBTime, false));
		converter.setCheckNumericDateRanges(
				config.getBoolean(ConfigOption.CheckNumericDateRanges, true));

		converter.setAppendZeroSuffix(
				readBoolean(config, "AppendZeroSuffixToDecimal", true));
		// Built after setUseTimeZoneForTime so ignoreTimeZone mirrors the configured flag.
		TimeValue.TimeValueOptions options = TimeValue.defaultOptions();
		options.ignoreTimeZone = !converter.useTimeZoneForTime;
		converter.setTimeOptions(options);
		return converter;
	}

	private static String[] readPreferredDateFormats(ConfigProperties config)
	{
		// Joins the raw "PreferredDateFormats" string and the array entries into one ';'-separated
		// list, then splits it. For example "a;b" with array ["c"] gives "a;b;c" and three
		// entries. If both are empty it returns null, which leaves the time kind at Default.
		String[] formats = config.getStringArray(ConfigOption.PreferredDateFormats, new String[0]);
		String preferredDateFormats = config.getString("PreferredDateFormats");
		StringBuilder builder = new StringBuilder();
		builder.append(preferredDateFormats == null ? "" : preferredDateFormats);
		for (String format : formats)
		{
			// A separator is added only between parts, and not after a string that already ends in
			// ';', so "a;" plus ["b"] becomes "a;b" rather than "a;;b".
			if (builder.length() > 0 && builder.charAt(builder.length() - 1) != ';')
				builder.append(";");

			builder.append(format);
		}
		if (builder.length() == 0)
			return null;
		return StringUtils.split(builder.toString(), true, ';');
	}

	private static String[] readPreferredTimeFormats(ConfigProperties config)
	{
		// Same joining as readPreferredDateFormats, applied to the time format settings.
		String[] formats = config.getStringArray(ConfigOption.PreferredTimeFormats, new String[0]);
		String preferredTimeFormats = config.getString("PreferredTimeFormats");
		StringBuilder builder = new StringBuilder();
		builder.append(preferredTimeFormats == null ? "" : preferredTimeFormats);
		for (String format : formats)
		{
			if (builder.length() > 0 && builder.charAt(builder.length() - 1) != ';')
				builder.append(";");

			builder.append(format);
		}
		if (builder.length() == 0)
			return null;
		return StringUtils.split(builder.toString(), true, ';');
	}

	/**
	 * A value that getString or toBoolean rejects with ConversionException yields the default, so
	 * bad config never stops converter creation.
	 */
	private static boolean readBoolean(ValueSource values, String name, boolean defaultValue)
	{
		try
		{
			String value = values.getString(name);
			return StringUtils.toBoolean(value, defaultValue);
		}
		catch (ConversionException ex)
		{
			return defaultValue;
		}
	}

	/**
	 * Same as readBoolean for ints; createForServer uses it for the timestamp scale.
	 */
	private static int readInt(ValueSource values, String name, int defaultValue)
	{
		try
		{
			String value = values.getString(name);
			return StringUtils.toInt(value, defaultValue);
		}
		catch (ConversionException ex)
		{
			return defaultValue;
		}
	}

	/** Converts value to native data type based on specified sql type code. */
	public Object convertValue(String value, int type, int scale) throws ConversionException
	{
		return convertValueWithBoolean(value, type, scale, this.reportsGmtTime);
	}

	/** Converts value to native data type based on specified sql type code. Allows to specify convertValueToGmt flag. */
	public Object convertValueWithBoolean(String value, int type, int scale, boolean convertValueToGmt) throws ConversionException
	{
		Object convertedValue;

		// Character types return before the null check, so null stays null and "" stays "" even
		// when replaceInvalidTypesWithNull is set.
		if (type == Types.CHAR || type == Types.VARCHAR)
			return value;
		// An empty string reaches the type parsers unless replaceInvalidTypesWithNull is set; most
		// numeric parsers then return zero, and the date parsers return null.
		if (value == null || (replaceInvalidTypesWithNull && "".equals(value)))
		{
			return null;
		}

		try
		{
			switch (type)
			{
				case Types.LONGVARBINARY:
				case Types.VARBINARY:
				case Types.BINARY:
				case Types.BLOB:
					convertedValue = parseBytes(value);
					break;

				case Types.NULL:
					convertedValue = null;
					break;

				case Types.BOOLEAN:
					convertedValue = parseBoolean(value);
					break;

				case Types.SMALLINT:
					convertedValue = parseShort(value);
					break;

				case Types.INTEGER:
					convertedValue = parseInt(value);
					break;

				case Types.DECIMAL:
				case Types.NUMERIC:
					convertedValue = parseDecimal(value, scale);
					break;

				case Types.TINYINT:
					convertedValue = parseByte(value);
					break;

				case Types.BIGINT:
					convertedValue = parseLong(value);
					break;

				case Types.FLOAT:
					convertedValue = parseFloat(value, scale);
					break;

				case Types.DOUBLE:
					convertedValue = parseDouble(value, scale);
					break;

				case Types.DATE:
					try
					{
						convertedValue = parseDate(value, false, dateFormats, true);
					}
					catch (ConversionException ex)
					{
						throw new ConversionException("", ErrorFactory.format("Error parsing date value [{0}].", new Object[] { value }), ex);
					}
					break;

				case Types.TIME:
					// TIME ignores the GMT flag; the result is a TimeValue or a tagged DateTime,
					// depending on useRsbTime.
					convertedValue = parseDateOrTime(value, preferredTimeFormats);
					break;

				case Types.TIMESTAMP:
					try
					{
						// The GMT flag is passed as isUserTime. The UTC conversion below runs
						// after parsing and truncation and is skipped for null results.
						convertedValue = parseDate(value, convertValueToGmt, dateFormats, false);
						if (convertDateTimeToGmt && convertedValue != null)
						{
							convertedValue = ((DateTime)convertedValue).toUtc();
						}
					}
					catch (ConversionException ex)
					{
						throw new ConversionException("", ErrorFactory.format("Error parsing date value [{0}].", new Object[] { value }), ex);
					}
					break;
				case 132183: // LocalDateTime type code
					convertedValue = parseLocalDateTime(value);
					break;
				case 66647: // UUID type code
					convertedValue = parseUuid(value);
					break;

				// Unknown type codes, the long and national character types among them, return the
				// raw string.
				default:
					// unable to convert, use raw data
					return value;
			}
		}
		catch (Exception e)
		{
			// With replaceInvalidDatesWithNull, a date or time that does not parse becomes null.
			if (replaceInvalidTypesWithNull || (replaceInvalidDatesWithNull
					&& (type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP)))
			{
				return null;
			}
			// ConversionException is rethrown unchanged. Anything else, such as the
			// IllegalArgumentException from UUID.fromString, is wrapped with its message.
			if (e instanceof ConversionException)
			{
				throw (ConversionException)e;
			}
			else
			{
				throw new ConversionException("CoreTypeConverter", StringUtils.getMessage(e), e);
			}
		}
		return convertedValue;
	}

	/** Formats the specified value as a string using the default format for its type. */
	public String formatWithDefault(Object value)
	{
		// dateTimeFormat is the fallback. Date-tagged values use dateFormat, time-tagged values
		// and TimeValue use timeFormat, and LocalDateTime uses localDateTimePattern, each only
		// when set and non-empty.
		String format = dateTimeFormat;
		if (value instanceof DateTime)
		{
			// tag 1 marks a date, tag 2 a time
			int tag = ((DateTime)value).getTag();
			if (tag == 1)
			{
				if (!StringUtils.isNullOrEmpty(dateFormat))
					format = dateFormat;
			}
			else if (tag == 2)
			{
				if (!StringUtils.isNullOrEmpty(timeFormat))
					format = timeFormat;
			}
		}
		else if (value instanceof TimeValue)
		{
			if (!StringUtils.isNullOrEmpty(timeFormat))
				format = timeFormat;
		}
		else if (value instanceof LocalDateTime)
		{
			if (!StringUtils.isNullOrEmpty(localDateTimePattern))
				format = localDateTimePattern;
		}

		return formatValue(value, format);
	}

	/** Formats the specified value as a string according to the specified format. */
	public String formatValue(Object value, String format)
	{
		if (value == null)
		{
			return null;
		}
		else if (value instanceof BigDecimal)
		{
			// Values with a scale above 255 skip NumberFormat and use engineering notation.
			if (((BigDecimal) value).scale() > 255)
				return ((BigDecimal)value).toEngineeringString();

			// Grouping is off and fraction digits are unlimited, so 12345.6 prints as "12345.6".
			// With appendZeroSuffix and no stripZeroes, the minimum fraction digits equal the
			// scale, so 1.50 stays "1.50".
			NumberFormat nf = NumberFormat.getInstance(invariantDecimal ? defaultLocale : locale);
			nf.setMaximumFractionDigits(Integer.MAX_VALUE);
			nf.setGroupingUsed(false);

			if (!stripZeroes && appendZeroSuffix)
			{
				nf.setMinimumFractionDigits(((BigDecimal)value).scale());
			}
			return nf.format(value);
		}
		else if (value instanceof Float || value instanceof Double)
		{
			// Unlike BigDecimal, this branch always uses the current locale and never pads
			// fraction digits.
			NumberFormat nf = NumberFormat.getInstance(locale);
			nf.setMaximumFractionDigits(Integer.MAX_VALUE);
			nf.setGroupingUsed(false);

			return nf.format(value);
		}
		else if (value instanceof DateTime)
		{
			DateTime dateTime = (DateTime) value;
			// Only plain datetimes, tag 0, are shifted. The trailing run of z/Z letters is cut
			// from the pattern and "+00:00" is appended. With "yyyy-MM-dd'T'HH:mm:ss.fffzzz",
			// zIndex is 25, so the pattern ends at "fff".
			if (convertDateTimeToGmt && dateTime.getTag() == 0)
			{
				dateTime = dateTime.toUtc();

				//find the trailing Z or z characters and remove them from the output format
				int zIndex = -1;
				for (int i=format.length()-1; i>=0; i--)
				{
					char c = format.charAt(i);
					if (c == 'Z' || c == 'z')
						zIndex = i;
					else
						break;
				}

				String stringValue = dateTime.format(zIndex > -1 ? format.substring(0, zIndex) : format, false, locale);
				return zIndex != -1 ? stringValue + "+00:00" : stringValue;
			}
			// TimeValue below ignores format and uses its own toString.
			return dateTime.format(format, false, locale);
		}
		else if (value instanceof TimeValue)
		{
			return ((TimeValue)value).toString();
		}
		else if (value instanceof LocalDateTime)
		{
			return LocalDateTimeFormat.format((LocalDateTime)value, format, locale);
		}
		else if (value instanceof Clob)
		{
			Clob clob = (Clob)value;
			StringBuffer sbClob = new StringBuffer();
			// The character stream is read in 255-char chunks until read returns -1. Any failure
			// becomes an unchecked RuntimeException, and the reader is closed in finally, with
			// close errors ignored.
			char[] charArr = new char[255];
			int len;
			Reader clobReader = null;
			try
			{ // Get clob's character stream
				clobReader = clob.getCharacterStream();
				// Read the whole stream into the buffer
				while ((len = clobReader.read(charArr)) != -1)
				{
					sbClob.append(charArr, 0, len);
				}
				return sbClob.toString();
			}
			catch (Exception ex)
			{
				throw new RuntimeException(ex.getMessage(), ex);
			}
			finally
			{
				try
				{
					if (clobReader != null)
					{
						clobReader.close();
					}

				}
				catch (IOException ignore) { }

			}
		}
		else if (value instanceof Boolean && booleanAsBit)
		{
			// Checked only for Boolean; without booleanAsBit, a Boolean falls through to toString
			// below.
			return (Boolean)value ? "1" : "0";
		}
		else if (value instanceof byte[])
		{
			return StringUtils.bytesToString((byte[])value);
		}

		return value.toString();
	}

	/** Creates a date-only value. */
	public static DateTime newDate(int year, int month, int day)
	{
		DateTime date = new DateTime(year, month, day);
		date.setTag(1);
		return date;
	}

	/** Creates a time-only value. */
	public static DateTime newTime(int hour, int minute, int second, int millisecond)
	{
		// The date part is fixed at 1/1/1 and tag 2 marks it as time-only, which formatWithDefault
		// and formatValue read.
		DateTime time = new DateTime(1, 1, 1, hour, minute, second, millisecond);
		time.setTag(2);
		return time;
	}

	/** Creates a value from the specified LocalDateTime, keeping the sub-millisecond part. */
	public static DateTime fromLocalDateTime(LocalDateTime dateTime)
	{
		// Milliseconds come from nanos / 1,000,000; the rest is kept as 100 ns units. For nano
		// 123,456,789 that gives 123 ms and 456,789 / 100 = 4567 fraction ticks.
		DateTime parsedDateTime = new DateTime(
				dateTime.getYear(),
				dateTime.getMonthValue(),
				dateTime.getDayOfMonth(),
				dateTime.getHour(),
				dateTime.getMinute(),
				dateTime.getSecond(),
				dateTime.getNano()/1000000/*milli*/);

		parsedDateTime.setFractionTicks(dateTime.getNano()%1000000/100);
		return parsedDateTime;
	}

	/** Parses the specified string to a date-only value. */
	public DateTime parseDateValue(String value) throws ConversionException
	{
		if (StringUtils.isNullOrEmpty(value))
			return null;
		try
		{
			DateTime dateTime;

			try
			{
				// The time part is cut off first. If the remainder is shorter than 6 chars, the
				// thrown exception sends parsing to the untrimmed value. For "Jan 5 2020" the trim
				// gives "Jan", so the full string is parsed instead.
				String trimmedDate = trimDateString(value);
				if (trimmedDate.length() < 6)
				{
					throw new Exception("Trimmed date is invalid, try parsing without being trimmed in the catch block");
				}
				dateTime = parseDate(trimmedDate, false, dateFormats, true);
			}
			catch (Exception iex)
			{
				//it seems that the trimmed Date wasn't valid so lets try again
				dateTime = parseDate(value, false, dateFormats, true);
			}

			// The result is rebuilt from year, month and day only, which drops the time, and is
			// tagged as a date.
			return newDate(dateTime.getYear(), dateTime.getMonth(), dateTime.getDayOfMonth());
		}
		catch (Exception e)
		{
			throw ErrorFactory.create(
					"CoreTypeConverter", "Error convert '{0}' value to Date. Details: {1}",
					new Object[] { value, StringUtils.getMessage(e) });
		}
	}

	/** Parses the specified string to extract the date-part only. */
	private static String trimDateString(String value)
	{
		// Scans from the end and cuts at a 'T', at a space left of two colons, or, if neither is
		// found, at the leftmost space. "2020-01-05 10:20:30" gives "2020-01-05", and
		// "2020-01-05T10:20" cuts at the T. A cut at position 0 returns the whole trimmed string.
		String trimmed = value.trim();
		int index = trimmed.length() - 1;
		int colonNum = 0;
		int spaceIndex = -1;
		for (; index >= 0; index--)
		{
			char c = trimmed.charAt(index);
			if (c == 'T')
			{
				break;
			}
			else if (c == ':')
			{
				colonNum++;
			}
			else if (Character.isSpaceChar(c))
			{
				if (colonNum == 2)
				{
					break;
				}
				else
				{
					spaceIndex = index;
				}
			}
		}

		if (index == -1 && spaceIndex != -1)
		{
			index = spaceIndex;
		}

		if (index > 0)
		{
			return trimmed.substring(0, index);
		}
		return trimmed;
	}

	// support methods

	private boolean parseBoolean(String value) throws ConversionException
	{
		// Delegates entirely to StringUtils.toBoolean with false as default; the
		// ConversionException it may throw reaches convertValueWithBoolean.
		return StringUtils.toBoolean(value, false);
	}

	private int parseInt(String value) throws ConversionException
	{
		if (value == null || value.equals(""))
		{
			return 0;
		}

		int valueInt = 0;
		try
		{
			// A non-US locale uses the locale-aware parser. The US locale tries Integer.parseInt
			// first, and a failure, such as "1,000", falls back to the same StringUtils call. Only
			// a ConversionException from StringUtils reaches the BIT check.
			if (!locale.equals(defaultLocale))
			{
				return StringUtils.toInt(value, 0, locale);
			}
			else
			{
				try
				{
					valueInt = Integer.parseInt(value);
				}
				catch (Exception e)
				{
					return StringUtils.toInt(value, 0, locale);
				}
			}
		}
		catch (ConversionException e2)
		{
			// special case for BIT values
			if (StringUtils.equalsIgnoreCase(value, "true"))
			{
				valueInt = 1;
			}
			else if (StringUtils.equalsIgnoreCase(value, "false"))
			{
				valueInt = 0;
			}
			else
			{
				throw e2;
			}
		}

		return valueInt;
	}

	private long parseLong(String value) throws ConversionException
	{
		if (value == null || value.equals(""))
		{
			return 0;
		}

		long valueLong = 0;
		try
		{
			if (!locale.equals(defaultLocale))
			{
				return StringUtils.toLong(value, 0L, locale);
			}
			else
			{
				try
				{
					valueLong = Long.parseLong(value);
				}
				catch (Exception e)
				{
					// long fails for too large values, try on the same big integer
					try
					{
						// BigInteger.longValue keeps only the low 64 bits, so
						// "9223372036854775808" becomes Long.MIN_VALUE instead of failing.
						valueLong = new BigInteger(value).longValue();
					}
					catch (Exception e3)
					{
						return StringUtils.toLong(value, 0L, locale);
					}
				}
			}
		}
		catch (ConversionException e2)
		{
			if (StringUtils.equalsIgnoreCase(value, "true"))
			{
				valueLong = 1;
			}
			else if (StringUtils.equalsIgnoreCase(value, "false"))
			{
				valueLong = 0;
			}
			else
			{
				throw e2;
			}
		}

		return valueLong;
	}

	private BigDecimal parseDecimal(String value, int scale) throws ConversionException
	{
		if (value != null)
		{
			value = value.trim();
		}

		if (value == null || value.equals(""))
		{
			return BigDecimal.ZERO;
		}

		// Upper-casing makes "1e5" read like "1E5", matching DecimalFormat's exponent symbol; it
		// also means the "true"/"false" check below compares upper-cased text.
		value = value.toUpperCase();

		// The DecimalFormat set by setLocale is shared with copies and threads, so each parse
		// changes and uses its own copy of it.
		DecimalFormat df = (DecimalFormat)this.decimalFormat.clone();

		df.setMaximumFractionDigits(Integer.MAX_VALUE);
		df.setParseBigDecimal(true);

		BigDecimal valueDecimal = null;
		try
		{
			ParsePosition pp = new ParsePosition(0);
			valueDecimal = (BigDecimal)df.parse(value, pp);
			// A parse that stops before the end, or fails at index 0 and returns null, is retried
			// once with "E+" turned into "E". A second partial parse throws, which leads to the
			// BIT check.
			if (pp.getIndex() != value.length())
			{
				//the requested value can contain E+x values, try again without the "+" char in E+x
				value = value.replace("E+", "E");
				pp.setIndex(0);
				valueDecimal = (BigDecimal)df.parse(value, pp);
				if (pp.getIndex() != value.length())
					throw new ParseException(value, pp.getIndex());
			}
		}
		catch (Exception e)
		{
			// special case for BIT values
			if (StringUtils.equalsIgnoreCase(value, "true"))
			{
				valueDecimal = new BigDecimal(1);
			}
			else if (StringUtils.equalsIgnoreCase(value, "false"))
			{
				valueDecimal = new BigDecimal(0);
			}
			else
			{
				throw ErrorFactory.create("ParseException", "Error parsing decimal value [{0}].", new Object[] { value });
			}
		}

		// A negative scale leaves the value as parsed. A larger scale pads only with
		// appendZeroSuffix, so "1.5" at scale 3 becomes 1.500. A smaller or equal scale always
		// rounds half-even, so "2.5" at scale 0 gives 2 and "3.5" gives 4.
		if (scale > -1 && valueDecimal != null)
		{
			if (scale > valueDecimal.scale())
			{
				if (appendZeroSuffix)
					valueDecimal = valueDecimal.setScale(scale, RoundingMode.HALF_EVEN);
			}
			else
				valueDecimal = valueDecimal.setScale(scale, RoundingMode.HALF_EVEN);
		}

		return valueDecimal;
	}

	private double parseDouble(String value, int scale) throws ConversionException
	{
		if (value == null || value.equals(""))
		{
			return 0;
		}
		Double valueDouble = null;
		try
		{
			if (locale.equals(defaultLocale))
			{

				valueDouble =  StringUtils.toDouble(value, 0.0);
			}
			else
			{
				valueDouble = StringUtils.toDouble(value, 0.0, locale);
			}
			// Rounding goes through the shortest decimal string of the double, half-up, so "2.345"
			// at scale 2 gives 2.35; a scale of 0 or less keeps full precision.
			if (scale > 0)
			{
				valueDouble = (new BigDecimal(Double.toString(valueDouble))).setScale(scale, RoundingMode.HALF_UP).doubleValue();
			}
		}
		catch (ConversionException e2)
		{
			// special case for BIT values
			if (StringUtils.equalsIgnoreCase(value, "true"))
			{
				valueDouble = 1.0;
			}
			else if (StringUtils.equalsIgnoreCase(value, "false"))
			{
				valueDouble = 0.0;
			}
			else
			{
				throw e2;
			}
		}
		return valueDouble;
	}

	private float parseFloat(String value, int scale) throws ConversionException
	{
		if (value == null || value.equals(""))
		{
			return 0;
		}

		Float valueFloat = null;
		try
		{
			if (locale.equals(defaultLocale))
			{

				valueFloat =  StringUtils.toFloat(value, 0.0f);
			}
			else
			{
				valueFloat = StringUtils.toFloat(value, 0.0f, locale);
			}
			if (scale > 0)
			{
				// Same as parseDouble, through Float.toString, so the float's shortest decimal
				// form is what gets rounded.
				valueFloat = (new BigDecimal(Float.toString(valueFloat))).setScale(scale, RoundingMode.HALF_UP).floatValue();
			}
		}
		catch (ConversionException e2)
		{
			// special case for BIT values
			if (StringUtils.equalsIgnoreCase(value, "true"))
			{
				valueFloat = 1.0f;
			}
			else if (StringUtils.equalsIgnoreCase(value, "false"))
			{
				valueFloat = 0.0f;
			}
			else
			{
				throw e2;
			}
		}
		return valueFloat;

	}

	private short parseShort(String value) throws ConversionException
	{
		if (value == null || value.equals(""))
		{
			return 0;
		}

		short valueShort = 0;
		try
		{
			if (!locale.equals(defaultLocale))
			{
				return StringUtils.toShort(value, (short)0, locale);
			}
			else
			{
				try
				{
					valueShort = Short.parseShort(value);
				}
				catch (Exception e)
				{
					return StringUtils.toShort(value, (short)0, locale);
				}
			}
		}
		catch (ConversionException e2)
		{
			// special case for BIT values
			if (StringUtils.equalsIgnoreCase(value, "true"))
			{
				valueShort = 1;
			}
			else if (StringUtils.equalsIgnoreCase(value, "false"))
			{
				valueShort = 0;
			}
			else
			{
				throw e2;
			}
		}
		return valueShort;
	}

	private byte parseByte(String value) throws ConversionException
	{
		if (value == null || value.equals(""))
		{
			return 0;
		}

		// Unlike the other integer parsers, this has no "true"/"false" mapping; a
		// ConversionException from StringUtils propagates.
		if (locale.equals(defaultLocale))
		{
			try
			{
				return Byte.parseByte(value);
			}
			catch (Exception e)
			{
				return StringUtils.toByte(value, (byte)0, locale);
			}
		}
		else
		{
			return StringUtils.toByte(value, (byte)0, locale);
		}
	}

	private DateTime parseDate(String value, boolean isUserTime, String[] dateFormats, boolean isDateOnly) throws ConversionException
	{
		if (value == null || value.equals(""))
		{
			return null;
		}

		DateTime dateTime;
		try
		{
			// Any failure of the configured and flexible parsers falls back to ParsedDate, whose
			// exceptions propagate to the caller.
			dateTime = parseDateInternal(value, isUserTime, dateFormats, isDateOnly);
		}
		catch (Exception ex)
		{
			// fall back to the generic date parser
			ParsedDate parsedDate = ParsedDate.parse(value);
			dateTime = new DateTime(parsedDate.getDateTime());
		}
		// The tag marks the kind for formatting: 1 for date-only, 0 for datetime, overwriting
		// whatever the parser set.
		if (isDateOnly)
		{
			dateTime.setTag(1);
		}
		else
		{
			dateTime.setTag(0);
		}
		// Removes the digits below the scale. With scale 1 the modulus is 10^2 = 100, so 567 ms
		// loses 67 and becomes 500 ms.
		if (!isDateOnly && timestampScale > -1 && timestampScale < 3)
		{
			// drop the milliseconds digits beyond the timestamp scale
			dateTime.addMillis(0 - (dateTime.getMillisecond() % (int)Math.pow(10, 3 - timestampScale)));
		}
		return dateTime;
	}

	private Object parseDateOrTime(String value, String[] timeFormats) throws ConversionException
	{
		if (value == null || value.equals(""))
		{
			return null;
		}
		Object dateTime;
		// Each attempt swallows its own errors and the next runs only while the result is still
		// null: numeric ticks (unless Default), TimeValue with timeOptions, ISO duration, then the
		// preferred formats. Only when all fail is a ParseException raised.
		if (useRsbTime)
		{
			dateTime = null;
			if (TimeFormat.Default != timeFormatKind)
			{
				try
				{
					dateTime = parseTicksTime(value, timeFormatKind);
				}
				catch (Exception ignored) { }
			}

			// first try to parse it with the time options
			if (dateTime == null)
			{
				try
				{
					dateTime = TimeValue.parse(value, this.timeOptions);
				}
				catch (Exception ignored) {}
			}
			// try to parse it expecting it to be in ISO-8601 format.
			if (dateTime == null)
			{
				try
				{
					dateTime = parseIsoTime(value);
				}
				catch (Exception ignored) {}
			}
			// then go with the regular parsing algorithm.
			if (dateTime == null)
			{
				try
				{
					dateTime = parseTimeInternal(value, timeFormats);
				}
				catch (Exception ignored) { }
			}

			if (dateTime == null)
			{
				throw ErrorFactory.create("ParseException", "Error parsing date value [{0}].", new Object[] { value });
			}
			return dateTime;
		}
		else
		{
			// The DateTime path: numeric ticks, then "h:m:s" text with optional suffix, then ISO
			// duration. The result is tagged 2 so it formats as a time.
			dateTime = null;
			if (TimeFormat.Default != timeFormatKind)
			{
				try
				{
					dateTime = parseTicksDate(value, epochMillis(), timeFormatKind);

				}
				catch (Exception ignored) { }
			}

			if (dateTime == null)
			{
				try
				{
					dateTime = parseTimeString(value, epochMillis(), useTimeZoneForTime);
				}
				catch (Exception ignored) { }
			}
			if (dateTime == null)
			{
				try
				{
					dateTime = parseIsoDate(value, epochMillis());
				}
				catch (Exception ignored) { }
			}
			if (dateTime == null)
				throw ErrorFactory.create("ParseException", "Error parsing date value [{0}].", new Object[] { value });

			((DateTime)dateTime).setTag(2);
		}
		return dateTime;
	}

	private byte[] parseBytes(String value) throws ConversionException
	{
		if (value == null)
		{
			return null;
		}
		// The comparison ignores case, so "base64" and "hextext" also select their decoders.
		if (StringUtils.equalsIgnoreCase("BASE64", binaryDataFormat))
		{
			return StringUtils.decodeBase64(value);
		}
		else if (StringUtils.equalsIgnoreCase("HEXTEXT", binaryDataFormat))
		{
			return StringUtils.decodeHex(StringUtils.getBytes(value, "ISO-8859-1"));
		}
		else
		{
			return StringUtils.getBytes(value, "ISO-8859-1");
		}
	}

	/**
	 * UUID.fromString throws IllegalArgumentException for malformed text; inside
	 * convertValueWithBoolean that is wrapped or turned into null by the replace flag.
	 */
	public UUID parseUuid(String value) throws Exception
	{
		return UUID.fromString(value);
	}

	public LocalDateTime parseLocalDateTime(String value) throws Exception
	{
		// Reuses the date format list and locale given to parseDate, so the same patterns apply to
		// LocalDateTime values.
		return LocalDateTimeFormat.parse(value, dateFormats, locale);
	}

	private DateTime parseDateInternal(String value, boolean isUserTime, String[] dateFormats, boolean isDateOnly) throws ConversionException
	{
		DateTime result = null;
		DateTime dateTime = DateTime.getThreadDefault();

		// For a datetime from a Client or Other source with useGmtDates set, a value of at most 10
		// chars with no colon, such as "2020-01-05", is parsed as user time even when the caller
		// passed false.
		if (!isDateOnly && this.useGmtDates && (this.source == Origin.Client || this.source == Origin.Other)
				&& !StringUtils.isNullOrEmpty(value) && value.length() <= 10 && value.indexOf(':') == -1)
		{
			isUserTime = true;
		}

		try
		{
			// Errors from the format list are swallowed, so a failure or a null result both fall
			// back to parseFlexible, whose own errors reach parseDate.
			result = dateTime.parseWithFormats(
					value, dateFormats, isUserTime, this.preferNetDateFormat,
					true, this.locale, isDateOnly, this.checkNumericDateRanges);
		}
		catch (Exception ignored)
		{
		}
		if (result == null)
		{
			result = dateTime.parseFlexible(value, isUserTime, this.locale);
		}
		return result;
	}

	private TimeValue parseTimeInternal(String value, String[] timeFormats) throws ConversionException
	{
		TimeValue result = null;
		TimeValue time = TimeValue.create();
		try
		{
			// Same fallback as parseDateInternal: a failure with the preferred formats leads to
			// the locale-only TimeValue parse.
			result = time.parse(value, timeFormats, this.preferNetTimeFormat, true, this.locale);
		}
		catch (Exception ignored)
		{
		}
		if (result == null)
		{
			result = time.parse(value, this.locale);
		}
		return result;
	}

	/**
	 * Parses "[d.]h[:m[:s[.fff]]] [suffix]" into a DateTime on 1/1/1. For "10:30:15.25 PM":
	 * colon1=2, colon2=5, secEnd=8, fracEnd=11, so hour "10", minute "30", second "15" and
	 * fraction "25" padded to 250 ms. "PM" then adds 12 hours, giving 22:30:15.250.
	 */
	public static DateTime parseTimeString(String dateString, long epochDate, boolean applySuffix) throws ConversionException
	{
		if (StringUtils.isNullOrEmpty(dateString))
			return new DateTime(1, 1, 1, 0, 0, 0, 0);

		int colon1 = dateString.indexOf(':');
		int dot = dateString.indexOf('.');
		int colon2 = dateString.indexOf(':', colon1 + 1);
		int i;
		int j;
		int secEnd = -1;
		int fracEnd = -1;

		int len = dateString.length();
		// Text without any colon cannot be a time and fails at once; an empty string instead
		// returns midnight.
		if (colon1 == -1)
			throw ErrorFactory.create("ParseException", "Error parsing date value [{0}].", new Object[] { dateString });

		i = colon1 + 1;

		// A dot left of the first colon separates days from hours, as in "2.03:04:05". A dot after
		// it is left for the seconds fraction found by the scan below.
		if (dot > colon1) // only a dot before the first colon separates days from hours
			dot = -1;

		if (colon2 > -1)
			i = colon2 + 1;

		// The scan from the last field stops at a space or any non-digit, such as 'P', '+', '-' or
		// 'Z', and remembers the last dot as the end of the seconds.
		for (j = i; j < len; j++)
		{
			char c = dateString.charAt(j);
			if (c == '.')
				secEnd = j;
			else if (c == ' ' || c < '0' || c > '9')
				break;
		}
		// Without a fraction, the scan end closes the minutes when there was one colon ("10:30")
		// or the seconds when there were two.
		if (secEnd == -1)
		{
			if (colon2 == -1)
				colon2 = j;
			else
				secEnd = j;
		}
		else
			fracEnd = j;

		// now j points past the time digits. an am/pm marker or an offset may follow
		i = j;
		while (i < len && dateString.charAt(i) == ' ')
			i++;
		String amPm;
		int offsetSign = '+';
		if (i < len)
		{
			if (dateString.charAt(i) == '-')
			{
				offsetSign = '-';
				i++;
			}
			else if (dateString.charAt(i) == '+')
				i++;
		}
		// Whatever follows the time, after spaces and one sign, is kept as the suffix: "PM", "am",
		// "Z" or an offset such as "05:30".
		if (i < len)
			amPm = dateString.substring(i, len);
		else
			amPm = null;

		int tIndex = dateString.indexOf('T');

		int dateIndex = 0;
		// A 'T' left of the first colon moves the start past it, so the hour is read after the
		// 'T'.
		if (tIndex > 0 && tIndex < colon1)
		{
			dateIndex = tIndex + 1;
		}

		String date = null;
		String hour;
		String min;
		String sec;
		String millis;

		// the day count is not required here

		if (dot > 0)
		{
			date = dateString.substring(dateIndex, dot);
			dateIndex = dot + 1;
		}

		hour = dateString.substring(dateIndex, colon1);
		dateIndex = colon1 + 1;

		if (colon2 > 0)
		{
			min = dateString.substring(dateIndex, colon2);
			dateIndex = colon2 + 1;
		}
		else
		{
			min = null;
		}
		if (secEnd > 0)
		{
			sec = dateString.substring(dateIndex, secEnd);
			dateIndex = secEnd + 1;
		}
		else
		{
			sec = null;
		}
		if (fracEnd > 0)
		{
			String millisFrac = dateString.substring(dateIndex, fracEnd);
			char[] s = new char[3];
			for (j = 0; j < 3; j++)
			{
				if (j < millisFrac.length())
					s[j] = millisFrac.charAt(j);
				else
					s[j] = '0';
			}
			millis = String.valueOf(s);
		}
		else
		{
			millis = null;
		}

		try
		{
			// Days count as 24 hours each, so "2.03:04:05" builds hour 3 + 48 = 51, minute 4 and
			// second 5.
			int dayAdd = date == null ? 0 : Integer.parseInt(date);
			int hourInt = Integer.parseInt(hour) + 24*dayAdd;
			int minuteInt = min == null ? 0 : Integer.parseInt(min);
			int secInt = sec == null ? 0 : Integer.parseInt(sec);
			int millisInt = millis == null ? 0 : Integer.parseInt(millis);

			DateTime dateTime = new DateTime(1, 1, 1, hourInt, minuteInt, secInt, millisInt);
			if (applySuffix && !StringUtils.isNullOrEmpty(amPm))
			{
				// A pm suffix adds 12 hours to hours 1 to 11; 12 pm is noon and 12 am is midnight.
				if (StringUtils.equalsIgnoreCase("pm", amPm))
				{
					if (hourInt != 12)
						dateTime.addHours(12);
				}
				else if (StringUtils.equalsIgnoreCase("am", amPm))
				{
					if (hourInt == 12)
						dateTime.addHours(-12);
				}
				else
				{
					if (StringUtils.equalsIgnoreCase("z", amPm))
						amPm = "0000";

					// After "Z" becomes "0000" and colons are dropped, the offset is padded right
					// to four digits, so "05" means 05:00. Five or more digits are rejected.
					amPm = StringUtils.replace(amPm, ":", "");
					if (amPm.length() > 4)
						throw ErrorFactory.create("ParseException", "Error parsing date value [{0}].", new Object[] { dateString });

					char[] s = new char[4];
					for (j = 0; j < 4; j++)
					{
						if (j < amPm.length())
							s[j] = amPm.charAt(j);
						else
							s[j] = '0';
					}
					amPm = String.valueOf(s);

					int offsetHours = Integer.parseInt(amPm.substring(0, 2));
					int offsetMinutes = Integer.parseInt(amPm.substring(2, 4));

					// negate both parts for a negative offset
					if (offsetSign == '-')
					{
						offsetHours = -offsetHours;
						offsetMinutes = -offsetMinutes;
					}
					return dateTime.minusHms(offsetHours, offsetMinutes, 0);
				}
			}
			return dateTime;
		}
		catch (Exception e)
		{
			throw new ConversionException("", ErrorFactory.format("Error parsing date value [{0}].", new Object[] { dateString }), e);
		}
	}

	private static DateTime parseTicksDate(String dateString, long epochDate, int timeFormatKind) throws ConversionException
	{
		long ticks;
		try
		{
			ticks = Long.parseLong(dateString);
		}
		catch (NumberFormatException ex)
		{
			return null;
		}

		if (TimeFormat.Ticks == timeFormatKind)
		{
			DateTime dateTime = new DateTime(1, 1, 1, 0, 0, 0);
			// Ticks are 100 ns each, so dividing by 10,000 gives ms; 36,000,000,000 ticks add
			// 3,600,000 ms, one hour past 1/1/1.
			ticks = ticks / 10000; // ticks are 100 nsec units. Represent them as millis.
			dateTime.addMillis(ticks);
			return dateTime;
		}

		if (TimeFormat.UnixMillis == timeFormatKind)
		{
			// Text that is not a long returns null rather than throwing, so parseDateOrTime moves
			// on to the next format.
			return DateTime.fromUnixMillis(ticks, true);
		}
		return null;
	}

	private static TimeValue parseTicksTime(String timeString, int timeFormatKind) throws ConversionException
	{
		long ticks;
		try
		{
			ticks = Long.parseLong(timeString);
		}
		catch (NumberFormatException ex)
		{
			return null;
		}

		if (TimeFormat.Ticks == timeFormatKind)
		{
			ticks = ticks / 10000; // ticks are 100 nsec units. Represent them as millis.
			// After turning ticks into ms, hours, minutes, seconds and nanos are split out.
			// 37,230,000,000 ticks give 3,723,000 ms, which is 3723 s, so 1 h, 2 min, 3 s and 0
			// nanos.
			return TimeValue.of((int)(ticks / 1000 / 3600), (int)((ticks / 1000) % 3600) / 60, (int)((ticks / 1000) % 3600) % 60, (int)(ticks % 1000) * 1000000);
		}

		if (TimeFormat.UnixMillis == timeFormatKind)
		{
			return TimeValue.of(new Time(ticks));
		}
		return null;
	}

	private static DateTime parseIsoDate(String dateString, long epochDate) throws ConversionException
	{
		int[] parsed = splitIsoPeriod(dateString);

		// Only the time fields at indexes 4 to 7 are used; the sign, years, months and days from
		// splitIsoPeriod do not change the result.
		int hours = parsed[4];
		int minutes = parsed[5];
		int sec = parsed[6];
		int millis = parsed[7];

		return new DateTime(1, 1, 1, hours, minutes, sec, millis);
	}

	private static TimeValue parseIsoTime(String dateString) throws ConversionException
	{
		int[] parsed = splitIsoPeriod(dateString);
		// Milliseconds are scaled by 1,000,000 into nanos; as in parseIsoDate, the sign and date
		// fields are ignored.
		return TimeValue.of(parsed[4], parsed[5], parsed[6], parsed[7] * 1000000);
	}

	/** Parses a locale name from the specified string. */
	public static Locale parseLocale(String value) throws ConversionException
	{
		return parseLocaleOrDefault(value, Locale.getDefault());
	}

	/** Parses a locale name from the specified string. */
	public static Locale parseUsLocale(String value) throws ConversionException
	{
		return parseLocaleOrDefault(value, Locale.US);
	}

	private static Locale parseLocaleOrDefault(String value, Locale defaultLocale)
		throws ConversionException
	{
		// An empty value yields the supplied default. "Current", in any case, yields the JVM
		// default locale even in parseUsLocale.
		if (StringUtils.isNullOrEmpty(value))
		{
			return defaultLocale;
		}
		else if (value.equalsIgnoreCase("Current"))
		{
			return Locale.getDefault();
		}

		// Dashes become underscores and the result is matched case-insensitively against every
		// available locale's toString, so "en-us" finds en_US. The error message shows the
		// converted form.
		String locale = value.replace("-", "_");
		Locale[] locales = Locale.getAvailableLocales();
		for (Locale l : locales)
		{
			if (locale.equalsIgnoreCase(l.toString()))
			{
				return l;
			}
		}

		throw ErrorFactory.create(
			"GetRealException",
			"The culture setting [{0}] is not supported.",
			new Object[] { locale });
	}

	/** Splits an ISO 8601 duration into sign, years, months, days, hours, minutes, seconds and millis. */
	private static int[] splitIsoPeriod(String dateString) throws ConversionException
	{
		if (StringUtils.isNullOrEmpty(dateString))
		{
			throw ErrorFactory.create("ParseException", "Error parsing date value [{0}].", new Object[] { "" });
		}
		// Trimmed and upper-cased first, so "pt1h" is accepted; it must start with "P" or "-P".
		String period = dateString.trim().toUpperCase();
		if (!(period.startsWith("P") || period.startsWith("-P")))
			throw ErrorFactory.create("ParseException", "Error parsing date value [{0}].", new Object[] { dateString });

		int years = 0;
		int months = 0;
		int days = 0;
		int hours = 0;
		int minutes = 0;
		int sec = 0;
		int millis = 0;
		boolean duringTPhase = false;
		boolean negate = false;

		StringBuilder sb = new StringBuilder();
		for (char c : period.toCharArray())
		{
			// Digits pile up in sb until a designator letter consumes them; 'M' means months
			// before 'T' and minutes after it. For "PT1H30M5.25S": hours 1, minutes 30, seconds 5
			// and millis 250. A '-' anywhere sets the sign flag.
			if (c == '-')
				negate = true;
			else if (c == 'P')
			{
				//do nothing
			}
			else if (c == 'Y')
			{
				years = Integer.parseInt(sb.toString());
				sb.delete(0, sb.length());
			}
			else if (c == 'M' && !duringTPhase)
			{
				months = Integer.parseInt(sb.toString());
				sb.delete(0, sb.length());
			}
			else if (c == 'D')
			{
				days = Integer.parseInt(sb.toString());
				sb.delete(0, sb.length());
			}
			else if (c == 'T')
			{
				duringTPhase = true;
			}
			else if (c == 'H')
			{
				hours = Integer.parseInt(sb.toString());
				sb.delete(0, sb.length());
			}
			else if (c == 'M' && duringTPhase)
			{
				minutes = Integer.parseInt(sb.toString());
				sb.delete(0, sb.length());
			}
			else if (c == 'S')
			{
				// finish processing.
				String parsed = sb.toString();
				int dotIndex = parsed.indexOf(".");
				if (dotIndex > -1)
				{
					sec = Integer.parseInt(parsed.substring(0, dotIndex));
					// The fraction is read as a double and truncated to whole ms, so ".2509" gives
					// 250; NumberFormatException from any bad number reaches callers as an
					// unchecked exception.
					millis = (int)(1000 * Double.parseDouble("0" + parsed.substring(dotIndex, parsed.length())));
				}
				else
				{
					sec = Integer.parseInt(parsed);
				}
				sb.delete(0, sb.length());
			}
			else
			{
				sb.append(c);
			}
		}

		// Index 0 is 1 for a negative period and 0 otherwise; digits left in sb without a
		// designator are discarded.
		return new int[] { (negate ? 1 : 0), years, months, days, hours, minutes, sec, millis };
	}

	/** The default converter that config driven instances are copied from. */
	public static TypeConverter instance = new TypeConverter();

	/**
	 * Static initializers run in textual order, so instance and defaultLocale exist here. This
	 * gives the default converter its US locale and DecimalFormat, which every copy inherits.
	 */
	static
	{
		instance.setLocale(defaultLocale);
	}
}
