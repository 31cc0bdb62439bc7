package SymeRia;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

//--------------------------------------------------------------------------------------------------

/**
 * Represents a date time value that can be parsed from and formatted to strings, supporting
 * .Net-style format patterns, .Net ticks, Windows file times and UNIX time values.
 */
public class DateTime
{
	
	private GregorianCalendar calendar  = null;
	private Date  sourceDate;
	/**
	 * When true, the instance holds an instant shifted so its local fields show UTC. toUtc,
	 * toLocal and toTicks rely on this flag.
	 */
	private boolean isTimestamp = false;      // true if this is UTC-based
	
	/**
	 * This holds the sub-millisecond part in 100 ns units, 0..9999. A Calendar cannot carry it.
	 */
	private int		fractionTicks = 0;
	/**
	 * This is kept alongside fractionTicks so that copies made by the zone conversions keep the
	 * same value.
	 */
	private String	fractionText  = "";
	
	/**
	 * The default pattern ends in zzz, so format inserts a colon into the offset, as in "+05:00".
	 */
	private static String defaultPattern = "yyyy-MM-dd'T'HH:mm:sszzz";
	private int tag = 0;
	
	/**
	 * This array is filled once and shared by all threads. Its fixed index order is relied on by
	 * format.
	 */
	private static DateFormat[] standardFormats = null;
	private static TimeZone gmtZone = TimeZone.getTimeZone( "GMT" );
	/**
	 * This caches translated patterns by input pattern for convertPattern.
	 */
	private static ConcurrentHashMap patternCache = new ConcurrentHashMap();
	
	// Date formatter objects that are cached for reuse.
	private SimpleDateFormat dateFormat = null;
	/**
	 * This formatter is cached per instance for the short date format of shortDateLocale.
	 */
	private SimpleDateFormat shortDateFormat = null;
	private Locale shortDateLocale = null;
	
	// Time zone configuration objects.
	private static HashMap<String, String> javaToWindowsZones = new HashMap<>();
	private static HashMap<String, String> windowsToJavaZones = new HashMap<>();
	private static HashMap<String, String> zoneAliases = new HashMap<>();
	/**
	 * This maps abbreviations to "+hhmm" offsets. Some abbreviations appear here with a different
	 * meaning than in javaToWindowsZones.
	 */
	private static HashMap abbreviationOffsets = new HashMap();
	
	// Thread local objects: the default parsing instance and the valid pattern cache.
	private static ThreadLocal<DateTime> threadDefault = new ThreadLocal<>();
	/**
	 * This holds per-thread lists of patterns that matched, keyed by input length.
	 */
	private static ThreadLocal<HashMap> threadLengthPatterns = new ThreadLocal<>();
	
	// These are possible date/time patterns to try if all else fails.
	protected static final String knownPatterns[] =
	{
		"yyyy-MM-dd'T'HH:mm:sszzz",
		"yyyyMMdd'T'HHmmss",
		"yyyy-MM-dd'T'HH:mm:ss ZZZZ",
		"yyyy-MM-dd'T'HH:mm:ss ZZZ",
		"yyyy-MM-dd'T'HH:mm:ss ZZ",
		"yyyy-MM-dd'T'HH:mm:ss Z",
		"yyyy-MM-dd'T'HH:mm:ssZZZZ",
		"yyyy-MM-dd'T'HH:mm:ssZZZ",
		"yyyy-MM-dd'T'HH:mm:ssZZ",
		"yyyy-MM-dd'T'HH:mm:ssZ",
		"yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ",
		"yyyy-MM-dd'T'HH:mm:ss.SSSZZZ",
		"yyyy-MM-dd'T'HH:mm:ss.SSSZZ",
		"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
		"yyyy-MM-dd'T'HH:mm:ss.SSS",
		"yyyy-MM-dd'T'HH:mm:ss",
		"yyyy-MM-dd'T'HHmmss.SSSZZZZ",
		"yyyy-MM-dd'T'HHmmss.SSSZZZ",
		"yyyy-MM-dd'T'HHmmss.SSSZZ",
		"yyyy-MM-dd'T'HHmmss.SSSZ",
		"yyyy-MM-dd'T'HHmmss.SSS",
		"yyyy-MM-dd'T'HH:mmZZZZ",
		"yyyy-MM-dd'T'HH:mmZZZ",
		"yyyy-MM-dd'T'HH:mmZZ",
		"yyyy-MM-dd'T'HH:mmZ",
		"yyyy-MM-dd'T'HH:mm",
		"yyyy-MM-dd hh:mm:ss.SSS a",
		"yyyy-MM-dd hh:mm:ss.SSS a ZZZZ",
		"yyyy-MM-dd hh:mm:ss.SSS a ZZZ",
		"yyyy-MM-dd hh:mm:ss.SSS a ZZ",
		"yyyy-MM-dd hh:mm:ss.SSS a Z",
		"yyyy-MM-dd hh:mm:ss a",
		"yyyy-MM-dd hh:mm:ss aZZZZ",
		"yyyy-MM-dd hh:mm:ss aZZZ",
		"yyyy-MM-dd hh:mm:ss aZZ",
		"yyyy-MM-dd hh:mm:ss aZ",
		"MM/dd/yy hh:mm:ss.SSS a",
		"MM/dd/yy hh:mm:ss.SSS aZZZZ",
		"MM/dd/yy hh:mm:ss.SSS aZZZ",
		"MM/dd/yy hh:mm:ss.SSS aZZ",
		"MM/dd/yy hh:mm:ss.SSS aZ",
		"MM/dd/yy HH:mm:ss.SSS a",
		"MM/dd/yy HH:mm:ss.SSS aZZZZ",
		"MM/dd/yy HH:mm:ss.SSS aZZZ",
		"MM/dd/yy HH:mm:ss.SSS aZZ",
		"MM/dd/yy HH:mm:ss.SSS aZ",
		"MM/dd/yy HH:mm:ss a",
		"MM/dd/yy HH:mm:ss aZZZZ",
		"MM/dd/yy HH:mm:ss aZZZ",
		"MM/dd/yy HH:mm:ss aZZ",
		"MM/dd/yy HH:mm:ss aZ",
		"MM/dd/yy hh:mm:ss a",
		"MM/dd/yy hh:mm:ss aZZZZ",
		"MM/dd/yy hh:mm:ss aZZZ",
		"MM/dd/yy hh:mm:ss aZZ",
		"MM/dd/yy hh:mm:ss aZ",
		"MM/dd/yy HH:mm:ss.SSS",
		"MM/dd/yy HH:mm:ss.SSSZZZZ",
		"MM/dd/yy HH:mm:ss.SSSZZZ",
		"MM/dd/yy HH:mm:ss.SSSZZ",
		"MM/dd/yy HH:mm:ss.SSSZ",
		"MM/dd/yy HH:mm:ss",
		"MM/dd/yy HH:mm:ssZZZZ",
		"MM/dd/yy HH:mm:ssZZZ",
		"MM/dd/yy HH:mm:ssZZ",
		"MM/dd/yy HH:mm:ssZ",
		"MM/dd/yy HH:mm",
		"MM/dd/yy",
		"MM/dd/yyyy hh:mm:ss.SSS a",
		"MM/dd/yyyy hh:mm:ss.SSS aZZZZ",
		"MM/dd/yyyy hh:mm:ss.SSS aZZZ",
		"MM/dd/yyyy hh:mm:ss.SSS aZZ",
		"MM/dd/yyyy hh:mm:ss.SSS aZ",
		"MM/dd/yyyy hh:mm:ss a",
		"MM/dd/yyyy hh:mm:ss a ZZZZ",
		"MM/dd/yyyy hh:mm:ss a ZZZ",
		"MM/dd/yyyy hh:mm:ss a ZZ",
		"MM/dd/yyyy hh:mm:ss a Z",
		"MM/dd/yyyy HH:mm:ss.SSS a",
		"MM/dd/yyyy HH:mm:ss.SSS aZZZZ",
		"MM/dd/yyyy HH:mm:ss.SSS aZZZ",
		"MM/dd/yyyy HH:mm:ss.SSS aZZ",
		"MM/dd/yyyy HH:mm:ss.SSS aZ",
		"MM/dd/yyyy HH:mm:ss a",
		"MM/dd/yyyy HH:mm:ss aZZZZ",
		"MM/dd/yyyy HH:mm:ss aZZZ",
		"MM/dd/yyyy HH:mm:ss aZZ",
		"MM/dd/yyyy HH:mm:ss aZ",
		"MM/dd/yyyy HH:mm:ss.SSS",
		"MM/dd/yyyy HH:mm:ss.SSSZZZZ",
		"MM/dd/yyyy HH:mm:ss.SSSZZZ",
		"MM/dd/yyyy HH:mm:ss.SSSZZ",
		"MM/dd/yyyy HH:mm:ss.SSSZ",
		"MM/dd/yyyy HH:mm:ss",
		"MM/dd/yyyy HH:mm:ssZZZZ",
		"MM/dd/yyyy HH:mm:ssZZZ",
		"MM/dd/yyyy HH:mm:ssZZ",
		"MM/dd/yyyy HH:mm:ssZ",
		"MM/dd/yyyy HH:mm",
		"MM/dd/yyyy",
		"MMM dd, yyyy",
		"MMM dd yyyy",
		"MMM dd yyyy hh:mma",
		"MMM dd yyyy hh:mmaZZZZ",
		"MMM dd yyyy hh:mmaZZZ",
		"MMM dd yyyy hh:mmaZZ",
		"MMM dd yyyy hh:mmaZ",
		"MMM dd yyyy hh:mm a",
		"MMM dd yyyy hh:mm aZZZZ",
		"MMM dd yyyy hh:mm aZZZ",
		"MMM dd yyyy hh:mm aZZ",
		"MMM dd yyyy hh:mm aZ",
		"MMM dd yyyy h:mm a ZZZ",
		"MMM dd HH:mm",
		"yyyy-MM-dd HH:mm:ss ZZZZ",
		"yyyy-MM-dd HH:mm:ss ZZZ",
		"yyyy-MM-dd HH:mm:ss ZZ",
		"yyyy-MM-dd HH:mm:ss Z",
		"yyyy-MM-dd HH:mm:ssZZZZ",
		"yyyy-MM-dd HH:mm:ssZZZ",
		"yyyy-MM-dd HH:mm:ssZZ",
		"yyyy-MM-dd HH:mm:ssZ",
		"yyyy-MM-dd HH:mm:ss.SSSZZZZ",
		"yyyy-MM-dd HH:mm:ss.SSSZZZ",
		"yyyy-MM-dd HH:mm:ss.SSSZZ",
		"yyyy-MM-dd HH:mm:ss.SSSZ",
		"yyyy-MM-dd HH:mm:ss.SSS",
		"yyyy-MM-dd HH:mm:ss",
		"yyyy-MM-dd HHmmss.SSSZZZZ",
		"yyyy-MM-dd HHmmss.SSSZZZ",
		"yyyy-MM-dd HHmmss.SSSZZ",
		"yyyy-MM-dd HHmmss.SSSZ",
		"yyyy-MM-dd HHmmss.SSS",
		"yyyy-MM-dd HH:mmZZZZ",
		"yyyy-MM-dd HH:mmZZZ",
		"yyyy-MM-dd HH:mmZZ",
		"yyyy-MM-dd HH:mmZ",
		"yyyy-MM-dd HH:mm",
		"yyyy-MM-dd",
		"yyyy-MM-dd z",
		"yyyy/MM/dd HH:mm:ss ZZZ",
		"yyyy/MM/dd HH:mm:ssZZZ",
		"yyyy/MM/dd HH:mm:ss",
		"yyyy/MM/dd'T'HH:mm:ss ZZZ",
		"yyyy/MM/dd'T'HH:mm:ssZZZ",
		"yyyy/MM/dd'T'HH:mm:ss",
		"yyyy/MM/dd",
		"yyyy/MM/dd z",
		"MM-dd-yy HH:mm:ss a",
		"MM-dd-yy HH:mm:ss",
		"MM-dd-yy hh:mmaa",
		"MM-dd-yy HH:mm",
		"MM-dd-yy",
		"MM-dd-yyyy hh:mm:ss a",
		"MM-dd-yyyy HH:mm:ss a",
		"MM-dd-yyyy HH:mm:ss",
		"MM-dd-yyyy HH:mm",
		"MM-dd-yyyy",
		"d-MMM-yy",
		"HH:mm:ss",
		"EEE, dd MMM yyyy HH:mm:ss.SSSSSSS ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss.SSSSSS ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss.SSSSS ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss.SSSS ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss.SSS ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss.SS ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss.S ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss.S ZZZ",
		"EEE, dd MMM yyyy HH:mm:ss.S ZZ",
		"EEE, dd MMM yyyy HH:mm:ss ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss ZZZ",
		"EEE, dd MMM yyyy HH:mm:ss ZZ",
		"EEE, dd MMM yy HH:mm:ss.SSSSSSS ZZZZ",
		"EEE, dd MMM yy HH:mm:ss.SSSSSS ZZZZ",
		"EEE, dd MMM yy HH:mm:ss.SSSSS ZZZZ",
		"EEE, dd MMM yy HH:mm:ss.SSSS ZZZZ",
		"EEE, dd MMM yy HH:mm:ss.SSS ZZZZ",
		"EEE, dd MMM yy HH:mm:ss.SSS ZZZ",
		"EEE, dd MMM yy HH:mm:ss.SSS ZZ",
		"EEE, dd MMM yy HH:mm:ss.SS ZZZZ",
		"EEE, dd MMM yy HH:mm:ss.S ZZZZ",
		"EEE, dd MMM yy HH:mm:ss ZZZZ",
		"EEE, dd MMM yy HH:mm:ss ZZZ",
		"EEE, dd MMM yy HH:mm:ss ZZ",
		"EEE, d MMM yyyy HH:mm:ss.SSSSSSS ZZZZ",
		"EEE, d MMM yyyy HH:mm:ss.SSSSSS ZZZZ",
		"EEE, d MMM yyyy HH:mm:ss.SSSSS ZZZZ",
		"EEE, d MMM yyyy HH:mm:ss.SSSS ZZZZ",
		"EEE, d MMM yyyy HH:mm:ss.SSS ZZZZ",
		"EEE, d MMM yyyy HH:mm:ss.SSS ZZZ",
		"EEE, d MMM yyyy HH:mm:ss.SSS ZZ",
		"EEE, d MMM yyyy HH:mm:ss.SS ZZZZ",
		"EEE, d MMM yyyy HH:mm:ss.S ZZZZ",
		"EEE, d MMM yyyy HH:mm:ss ZZZZ",
		"EEE, d MMM yyyy HH:mm:ss ZZZ",
		"EEE, d MMM yyyy HH:mm:ss ZZ",
		"EEE, d MMM yy HH:mm:ss.SSSSSSS ZZZZ",
		"EEE, d MMM yy HH:mm:ss.SSSSSS ZZZZ",
		"EEE, d MMM yy HH:mm:ss.SSSSS ZZZZ",
		"EEE, d MMM yy HH:mm:ss.SSSS ZZZZ",
		"EEE, d MMM yy HH:mm:ss.SSS ZZZZ",
		"EEE, d MMM yy HH:mm:ss.SSS ZZZ",
		"EEE, d MMM yy HH:mm:ss.SSS ZZ",
		"EEE, d MMM yy HH:mm:ss.SS ZZZZ",
		"EEE, d MMM yy HH:mm:ss.S ZZZZ",
		"EEE, d MMM yy HH:mm:ss ZZZZ",
		"EEE, d MMM yy HH:mm:ss ZZZ",
		"EEE, d MMM yy HH:mm:ss ZZ",
		"EEE dd MMM yyyy HH:mm:ss ZZZZ",
		"EEE dd MMM yyyy HH:mm:ss ZZZ",
		"EEE dd MMM yyyy HH:mm:ss ZZ",
		"EEE dd MMM yyyy HH:mm:ss Z",
		"EEE dd MMM yyyy HH:mm:ss",
		"EEE, dd MMM yy HH:mm ZZZZ",
		"EEE, dd MMM yy HH:mm ZZZ",
		"EEE, dd MMM yy HH:mm ZZ",
		"EEE, dd MMM yy HH:mm Z",
		"EEE, dd MMM yy HH:mm:ss ZZZZ",
		"EEE, dd MMM yy HH:mm:ss ZZZ",
		"EEE, dd MMM yy HH:mm:ss ZZ",
		"EEE, dd MMM yy HH:mm:ss Z",
		"EEE, dd MMM yyyy HH:mm:ss ZZZZ",
		"EEE, dd MMM yyyy HH:mm:ss ZZZ",
		"EEE, dd MMM yyyy HH:mm:ss ZZ",
		"EEE, dd MMM yyyy HH:mm:ss Z",
		"EEE, dd MMM yy HH:mm:ss ZZZ",
		"EEE, dd MMM yy HH:mm:ss ZZ",
		"EEE, dd MMM yy HH:mm:ss Z",
		"EEE, dd MMM yy HH:mm:ss",
		"EEE, MMM dd yy HH:mm:ss ZZZ",
		"EEE, MMM dd yy HH:mm:ss ZZ",
		"EEE, MMM dd yy HH:mm:ss Z",
		"EEE, MMM dd yy HH:mm:ss",
		"dd MMM yy HH:mm:ss ZZZ",
		"dd MMM yy HH:mm:ss ZZ",
		"dd MMM yy HH:mm:ss Z",
		"dd MMM yy HH:mm ZZZZ",
		"dd MMM yy HH:mm ZZZ",
		"dd MMM yy HH:mm ZZ",
		"dd MMM yy HH:mm Z",
		"dd MMM yyyy HH:mm:ss ZZZZ",
		"dd MMM yyyy HH:mm:ss ZZZ",
		"dd MMM yyyy HH:mm:ss ZZ",
		"dd MMM yyyy HH:mm:ss Z",
		"dd MMM yyyy HH:mm ZZZZ",
		"dd MMM yyyy HH:mm ZZZ",
		"dd MMM yyyy HH:mm ZZ",
		"dd MMM yyyy HH:mm Z",
		"EEE MMM d HH:mm:ss ZZZ yyyy",
		"dd.MM.yyyy"
	};
	
	/**
	 * This is a reusable per-thread calendar for field-to-millis conversion, so no new Calendar is
	 * made per call.
	 */
	private static final ThreadLocal<Calendar> threadCalendar = new ThreadLocal<>();
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct an instance, defaulted to the current date and time.
	 */
	public DateTime()
	{
		calendar = new GregorianCalendar();
		configureCalendar();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct an instance using the specified .Net date-time tick count.
	 *
	 * @param value a long .Net date-time tick count value.
	 */
	public DateTime(long value)
	{
		this(value, false);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct an instance using the specified .Net date-time tick count.
	 *
	 * @param value a long .Net date-time tick count value.
	 * @param windowsFileFormat a boolean value that indicates whether to expect a Microsoft
	 * Windows Filetime - ticks since 1-1-1601.
	 */
	public DateTime(long value, boolean windowsFileFormat)
	{
		// The initial fields are placeholders; setTimeInMillis below replaces them.
		calendar = new GregorianCalendar(2000, Calendar.JANUARY, 1, 0, 0, 0);
		configureCalendar();
		if (windowsFileFormat)
		{
			calendar.setTimeInMillis(fileTicksToMillis(value));
			// The fraction is taken from the raw value in both branches. Only the sub-millisecond
			// remainder matters, and the epoch difference is a whole number of milliseconds.
			setFractionTicks(value);
		}
		else
		{
			calendar.setTimeInMillis(ticksToMillis(value));
			setFractionTicks(value);
		}
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct an instance using the specified .Net date-time tick count. If useLocalTime is set
	 * to true, then configure this object for local time (vs UTC).
	 *
	 * @param value a long .Net date-time tick count value.
	 * @param windowsFileFormat a boolean value that indicates whether to expect a Microsoft
	 * Windows Filetime - ticks since 1-1-1601.
	 * @param useLocalTime a boolean flag that indicates whether to honor the specified tick value
	 * as a local time value.
	 */
	public DateTime(long value, boolean windowsFileFormat, boolean useLocalTime)
	{
		this(value, windowsFileFormat);
		
		if (useLocalTime)
		{
			calendar.setTimeZone(TimeZone.getDefault());
			
			// With useLocalTime, the tick value is read as local wall-clock time. The instant
			// moves back by the zone offset so the local fields show the tick's clock value. For
			// example, in UTC+2, a tick reading 12:00 becomes 10:00 UTC, which shows as 12:00
			// local.
			addMillis(-1 * TimeZone.getDefault().getRawOffset());
			
			// DST is checked against the already shifted instant. Near a daylight-saving change,
			// this can give a different answer than the unshifted time would.
			if (calendar.getTimeZone().inDaylightTime(calendar.getTime()))
			{
				addMillis(-1 * TimeZone.getDefault().getDSTSavings());
			}
		}
		else
		{
			calendar.setTimeZone(gmtZone);
		}
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct a new instance from a Date.
	 *
	 * @param sourceDate a Date instance.
	 */
	public DateTime(Date sourceDate)
	{
		this.sourceDate = sourceDate;
	}
	
	//----------------------------------------------------------------------------------------------

	/**
	 * Construct a new instance from a Date.
	 *
	 * @param sourceDate a Date instance.
	 * @param isTimestamp A value of true indicates the DateTime instance was created from a
	 * Timestamp instance, which is always UTC-based.
	 */
	public DateTime(Date sourceDate, boolean isTimestamp)
	{
		this(sourceDate);
		this.isTimestamp = isTimestamp;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct an instance for the date with time set to midnight.
	 *
	 * @param year a int year value.
	 * @param month a int month value.
	 * @param day a int day value.
	 */
	public DateTime(int year, int month, int day)
	{
		calendar = new GregorianCalendar(year, month - 1, day);
		configureCalendar();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct an instance with the specified date and time.
	 *
	 * @param year a int year value.
	 * @param month a int month value.
	 * @param day a int day value.
	 * @param hour a int hour value.
	 * @param minute a int minute value.
	 * @param second a int second value.
	 */
	public DateTime(int year, int month, int day, int hour, int minute, int second)
	{
		calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
		configureCalendar();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct an instance with the specified date and time.
	 *
	 * @param year a int year value.
	 * @param month a int month value.
	 * @param day a int day value.
	 * @param hour a int hour value.
	 * @param minute a int minute value.
	 * @param second a int second value.
	 * @param millisecond a int millisecond value.
	 */
	public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond)
	{
		calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		configureCalendar();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Get the year as an int, with BC years expressed as zero or negative values.
	 */
	private static int getEraYear(Calendar calendar)
	{
		int year = calendar.get(Calendar.YEAR);
		// BC years are mapped back so that 1 BC becomes 0 and 2 BC becomes -1, matching
		// setCalendarFields.
		if (calendar.get(Calendar.ERA) == GregorianCalendar.BC)
			year = 1 - year;
		return year;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the calendar cached for the current thread.
	 */
	private static Calendar getThreadCalendar()
	{
		Calendar cal = threadCalendar.get();
		if (cal == null)
		{
			cal = Calendar.getInstance();
			threadCalendar.set(cal);
		}
		return cal;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Set the date and time fields of a calendar; years of zero or less are set in the BC era.
	 */
	private static void setCalendarFields(Calendar cal, int year, int month, int day, int hour,
										  int minute, int second, int millisecond)
	{
		// Year 0 is stored as 1 BC and -1 as 2 BC. This is astronomical year numbering and the
		// inverse of getEraYear.
		if (year <= 0)
		{
			cal.set(Calendar.ERA, GregorianCalendar.BC);
			cal.set(Calendar.YEAR, 1 - year);
		}
		else
		{
			cal.set(Calendar.ERA, GregorianCalendar.AD);
			cal.set(Calendar.YEAR, year);
		}
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, millisecond);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the epoch milliseconds for the specified fields in the default time zone.
	 */
	private static long toEpochMillis(int year, int month, int day, int hour, int minute,
									  int second, int millisecond)
	{
		Calendar cal = getThreadCalendar();
		// clear() resets all fields on the reused per-thread calendar, so values from an earlier
		// call cannot leak into this one.
		cal.clear();
		setCalendarFields(cal, year, month, day, hour, minute, second, millisecond);
		return cal.getTime().getTime();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Convert a date to a java.sql.Date holding the same calendar date in the default time zone.
	 *
	 * @param sourceDate the date to convert.
	 * @param cal a calendar whose settings are used to read the date fields.
	 */
	public static java.sql.Date toSqlDate(Date sourceDate, Calendar cal)
	{
		// The caller's calendar is cloned so that its time is not changed. The clone keeps the
		// caller's zone for reading the fields.
		Calendar conv = (Calendar)cal.clone();
		conv.setTimeInMillis(sourceDate.getTime());
		
		// The same calendar date is rebuilt at midnight in the default zone, which is what
		// java.sql.Date expects.
		long val = toEpochMillis(getEraYear(conv), conv.get(Calendar.MONTH) + 1,
								 conv.get(Calendar.DATE), 0, 0, 0, 0);
		return new java.sql.Date(val);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Converts a java.sql.Timestamp read in the specified calendar into a Timestamp with the same
	 * field values in the default time zone.
	 *
	 * @param timestamp the java.sql.Timestamp to convert.
	 * @param cal a calendar whose settings are used to read the date/time fields.
	 */
	public static Timestamp convertTimestamp(Timestamp timestamp, Calendar cal)
	{
		Calendar conv = (Calendar)cal.clone();
		conv.setTimeInMillis(timestamp.getTime());

		long val = toEpochMillis(getEraYear(conv), conv.get(Calendar.MONTH) + 1,
								 conv.get(Calendar.DATE), conv.get(Calendar.HOUR_OF_DAY),
								 conv.get(Calendar.MINUTE), conv.get(Calendar.SECOND),
								 conv.get(Calendar.MILLISECOND));

		Timestamp convTs = new Timestamp(val);
		// Nanoseconds are copied from the input because the field rebuild only carries
		// milliseconds.
		convTs.setNanos(timestamp.getNanos());
		
		return convTs;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Get the current thread's DateTime object. This is the DateTime object used for
	 * parsing operations when the specific DateTime object to use is not specified.
	 */
	public static DateTime getThreadDefault()
	{
		// The month argument 0 becomes -1 in the constructor, which the lenient calendar rolls
		// back to December 1999. This instance only serves as a holder for the per-thread cached
		// formatters, so its own value is not used.
		if (threadDefault.get() == null)
			threadDefault.set(new DateTime(2000, 0, 1, 0, 0, 0));
		
		return threadDefault.get();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the hashmap object that stores the last used patterns by string length.
	 */
	private static HashMap getLengthPatternMap()
	{
		// Each thread gets its own map, so the remembered patterns are never shared between
		// threads.
		if (threadLengthPatterns.get() == null)
			threadLengthPatterns.set(new HashMap());
		
		return threadLengthPatterns.get();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Parse a string using system date format patterns.
	 *
	 * @param dateString the date/time string to parse.
	 *
	 * @return a new parsed DateTime instance.
	 */
	public static DateTime parse(String dateString) throws ConversionException
	{
		return parse(dateString, false);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Parse a string using system date format patterns.
	 *
	 * @param dateString the date/time string to parse.
	 * @param utc a boolean which specifies whether to interpret the string as a UTC time.
	 * @param translate a boolean which specifies whether to interpret the dateString using
	 * system local date/time format parameters.
	 *
	 * @return a new parsed DateTime instance.
	 */
	public static DateTime parse(String dateString, boolean utc, boolean translate)
		throws ConversionException
	{
		return DateTime.parse(dateString, utc, translate ? Locale.getDefault() : Locale.US);
	}
	
	//----------------------------------------------------------------------------------------------

	/**
	 * Parse a string using US date format patterns.
	 *
	 * @param dateString the date/time string to parse.
	 * @param utc a boolean which specifies whether to interpret the string as a UTC time.
	 *
	 * @return a new parsed DateTime instance.
	 */
	public static DateTime parse(String dateString, boolean utc) throws ConversionException
	{
		return parse(dateString, utc, Locale.US);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Parse a string using system date format patterns.
	 *
	 * @param dateString the date/time string to parse.
	 * @param utc a boolean which specifies whether to interpret the string as a UTC time.
	 * @param locale the Locale data to use in parsing the string.
	 *
	 * @return a new parsed DateTime instance.
	 */
	public static DateTime parse(String dateString, boolean utc, Locale locale)
		throws ConversionException
	{
		return getThreadDefault().parseFlexible(dateString, utc, locale);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Parses the time word for the specified pattern format.
	 *
	 * @param timeString the string to parse into a DateTime object.
	 * @param pattern Determines the exact construction of the constructed or parsed time value.
	 * See class notes for acceptable patterns.
	 */
	public static DateTime parseWithFormat(String timeString, String pattern)
		throws ConversionException
	{
		return parseWithFormat(timeString, pattern, false);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Parses the timestamp word for the specified pattern format, assuming US locale data in the
	 * parsing.
	 *
	 * @param timeString the time string to parse
	 * @param pattern Determines the exact construction of the constructed or parsed value.
	 * @param utc true to construct or parse the timestamp using GMT
	 */
	public static DateTime parseWithFormat(String timeString, String pattern, boolean utc)
		throws ConversionException
	{
		return parseWithFormat(timeString, pattern, utc, true, Locale.US);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Parses the timestamp word for the specified pattern format.
	 *
	 * @param timeString the time string to parse.
	 * @param pattern Determines the exact construction of the constructed or parsed value.
	 * @param utc true to construct or parse the timestamp using GMT.
	 * @param translate true to translate the pattern to Java syntax.
	 * @param locale the Locale data to use in parsing the string.
	 */
	public static DateTime parseWithFormat(String timeString, String pattern,
										   boolean utc, boolean translate, Locale locale)
		throws ConversionException
	{
		return parseWithFormat(timeString, pattern, utc, translate, true, locale);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Parses the timestamp word for the specified pattern format.
	 *
	 * @param timeString the time string to parse.
	 * @param format Determines the exact construction of the constructed or parsed timestamp;
	 * several formats may be separated by semicolons.
	 * @param utc true to construct or parse the timestamp using UTC and no time zone information.
	 * @param translate true to translate the pattern to Java syntax.
	 * @param throwOnError true to record a parse failure for a pattern that does not consume the
	 * whole string.
	 * @param locale the Locale data to use in parsing the string.
	 */
	public static DateTime parseWithFormat(String timeString, String format, boolean utc,
										   boolean translate, boolean throwOnError, Locale locale)
		throws ConversionException
	{
		return parseWithFormat(timeString, format, utc, translate, throwOnError, locale, false);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Parses the timestamp word for the specified pattern format. If no format matches, the
	 * string is parsed with the general parsing strategies.
	 *
	 * @param timeString the time string to parse.
	 * @param format Determines the exact construction of the constructed or parsed timestamp;
	 * several formats may be separated by semicolons.
	 * @param utc true to construct or parse the timestamp using UTC and no time zone information.
	 * @param translate true to translate the pattern to Java syntax.
	 * @param throwOnError true to record a parse failure for a pattern that does not consume the
	 * whole string.
	 * @param locale the Locale data to use in parsing the string.
	 * @param numbersUtc A value of true indicates numeric dates (ticks, UNIX seconds, etc) should be
	 * treated as UTC; otherwise numeric values parsed from strings will be assumed to already be
	 * local.
	 */
	public static DateTime parseWithFormat(String timeString, String format, boolean utc,
										   boolean translate, boolean throwOnError, Locale locale,
										   boolean numbersUtc)
		throws ConversionException
	{
		// The cache key is the raw input length, measured before normalization, so the same raw
		// shape always hits the same entry.
		int inputLength = timeString.length();
		DateTime dt = null;
		DateTimeFormatException lastException = null;
		String source = timeString;
		
		timeString = normalizeTimeZone(timeString);
		
		for (;;)
		{
			if (StringUtils.isNullOrEmpty(format))
				break;
			
			// Several formats can be separated by semicolons. They are tried in order, and a
			// successful pattern ends the loop.
			String[] formats = StringUtils.split(format, true, ';');
			
			for (int i=0; i<formats.length; i++)
			{
				String origFormat = formats[i];
				
				try
				{
					if (origFormat.equals("UNIX") || origFormat.equals("UNIXMILIS")
						|| origFormat.equals("TICKS") || origFormat.equals("FILETICKS"))
					{
						boolean hasNumbers = StringUtils.isNumeric(timeString, true);
						
						if (!hasNumbers && timeString.length() > 1
							&& (timeString.charAt(0) == '-' || timeString.charAt(0) == '+'))
						{
							hasNumbers = StringUtils.isNumeric(timeString.substring(1), true);
						}
						
						if (!hasNumbers)
						{
							lastException = new DateTimeFormatException("Error parsing Date value [" +
																		timeString + "].");
						}
						else
						{
							// A parse failure comes back as the 0.5 default, which no whole number
							// equals. An input that is literally 0.5 is treated the same as a
							// failure.
							double val = StringUtils.parseDouble(timeString, .5);
							
							if (val != .5)
							{
								// Casting to long drops any fraction. The untouched source string
								// is passed on so parseNumeric can recover UNIX fraction digits
								// from it.
								dt = parseNumeric(origFormat, (long)val, numbersUtc, source, true);
								
								// If we got a good value, then return it here.
								if (dt != null)
									return dt;
							}
						}
					}
					else if (origFormat.equals("ODATA"))
					{
						// ODATA strings must contain "Date(". Anything else falls through to the
						// next format without recording an error.
						if (!StringUtils.isNullOrEmpty(timeString) && timeString.indexOf("Date(") > -1)
							return parseJsonDate(timeString, false);
					}
					else
					{
						// Otherwise, interpret as a pattern.
						if (translate)
							origFormat = convertPattern(origFormat);
						
						ParsePosition parsePos = new ParsePosition(0);
						
						SimpleDateFormat parseFormat = new SimpleDateFormat(origFormat, locale);
						parseFormat.setLenient(false);
						
						if (utc)
							parseFormat.setTimeZone(gmtZone);
						
						dt = new DateTime(parseFormat.parse(timeString, parsePos));
						
						if (timeString.length() != parsePos.getIndex())
						{
							dt = null;					
							// With throwOnError off, a partial match is not recorded as an error.
							lastException = throwOnError ? new DateTimeFormatException("Error parsing Date value [" +
														  timeString + "].") : null;
						}
						else
							setFractionFromSource(dt, source, origFormat);
						
						if (dt != null)
						{
							rememberPattern(inputLength, origFormat);
							break;
						}
					}
				}
				catch (Exception error)
				{
					lastException = new DateTimeFormatException("Error parsing Date value [" +
																timeString + "].");
				}
			}
			
			break;
		}
		
		// A match from any of the formats is returned; only when none matched is the string sent
		// to the general parser.
		if (dt != null)
			return dt;
		
		// The general parser is given the original string, which it normalizes again itself.
		return parse(source, utc);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Parse a string using system date format patterns.
	 *
	 * @param dateString the date/time string to parse.
	 *
	 * @return a new parsed DateTime instance.
	 */
	public DateTime parseFlexible(String dateString) throws ConversionException
	{
		return parseFlexible(dateString, false);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Parse a string using default system U.S. date format patterns.
	 *
	 * @param dateString the date/time string to parse.
	 * @param utc a value of true indicates to use GMT and ignore any time zone information in the
	 * string
	 *
	 * @return a new parsed DateTime instance.
	 */
	public DateTime parseFlexible(String dateString, boolean utc) throws ConversionException
	{
		return parseFlexible(dateString, utc, Locale.US);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Parse a string using default system date format patterns.
	 *
	 * @param dateString the date/time string to parse.
	 * @param utc a value of true indicates to use GMT and ignore any time zone information in the
	 * string
	 * @param locale the Locale data to use in parsing the string.
	 */
	public DateTime parseFlexible(String dateString, boolean utc, Locale locale)
		throws ConversionException
	{
		if (StringUtils.isNullOrEmpty(dateString))
			throw new DateTimeFormatException("The date value is null or empty");
		
		int inputLength = dateString.length();
		String source = dateString;
		DateTime dt = null;
		dateString = normalizeTimeZone(dateString);
		
		// Get the pattern hash for this length of string.
		HashMap lengthMap = getLengthPatternMap();

		// See if we have a previous pattern that worked for the specified string length.
		if (lengthMap.containsKey(inputLength))
		{
			// Each thread remembers which patterns matched strings of each length. Those patterns
			// are tried first, before the slower general search.
			Vector patternList = (Vector)lengthMap.get(inputLength);
			
			if (patternList != null)
				for (int i=0; i<patternList.size(); i++)
				{
					String pattern = (String)patternList.get(i);

					try
					{
						// The original, unnormalized string is passed because parseWithPattern
						// normalizes it again.
						return parseWithPattern(source, pattern, utc, false, locale);
					}
					catch (Exception exc) {}
				}
		}
		
		ParsePosition parsePos = new ParsePosition(0);
		DateFormat df = null;
		
		try
		{
			df = getShortDateFormat(locale);
			df.setLenient(false);
			
			// Force to GMT if told to do so. The formatter is cached, so otherwise it is set back
			// to the default zone.
			df.setTimeZone(utc ? gmtZone : TimeZone.getDefault());
			
			dt = new DateTime(df.parse(dateString, parsePos));
			
			// A match that does not consume the whole string is rejected, so "2020-01-02 junk"
			// does not parse as a date.
			if (dateString.length() != parsePos.getIndex())
			{
				dt = null;
			}
			else
			{
				String pattern = ((SimpleDateFormat)df).toPattern();
				
				// Remember the pattern by length
				rememberPattern(inputLength, pattern);
				
				setFractionFromSource(dt, source, pattern);
				return dt;
			}
		}
		catch (Exception error) {}

		// Try seeing if the passed in value is a number, which is read as Windows file time
		// ticks.
		try
		{
			// A plain positive integer that no date format accepted is read as Windows file time
			// ticks. Zero, negative and non-integer values fall through.
			if (StringUtils.isNumeric(dateString, false))
			{
				long ticks = StringUtils.parseLong(dateString, -1L);
				
				if (ticks > 0L)
				{
					return new DateTime(ticks, true);
				}
			}
		}
		catch (Exception exc) {}
		
		// Try the known patterns.
		for (int i=0; i<knownPatterns.length; i++)
		{
			// The known patterns are tried in array order and the first full match wins. Putting a
			// looser pattern earlier changes what ambiguous strings parse as.
			try
			{
				return parseWithPattern(source, knownPatterns[i], utc, false, locale);
			}
			catch (Exception exc) {}
		}
		
		// If failed then try additional parsing as last ditch attempt.
		for (int k=DateFormat.SHORT; k>=DateFormat.FULL; k--)
			for (int t=DateFormat.SHORT; t>=DateFormat.FULL; t--)
			{
				df = DateFormat.getDateTimeInstance(k, t);
				df.setLenient(false);
				// parsePos is reused across attempts, so its index must be reset before each
				// parse.
				parsePos.setIndex(0);
			
				// Force to GMT if told to do so.
				if (utc)
					df.setTimeZone(gmtZone);
			
				dt = new DateTime(df.parse(dateString, parsePos));
				
				if (dateString.length() != parsePos.getIndex())
				{
					dt = null;
				}
				else
				{
					String pattern = ((SimpleDateFormat)df).toPattern();
					
					// Mark the last used pattern for the specified string length.
					rememberPattern(inputLength, pattern);
					
					setFractionFromSource(dt, source, pattern);
					return dt;
				}
			}
		
		if (dt == null)
			for (int k=DateFormat.SHORT; k>=DateFormat.FULL; k--)
			{
				df = DateFormat.getDateInstance(k);
				df.setLenient(false);
				parsePos.setIndex(0);
			
				// Force to GMT if told to do so.
				if (utc)
					df.setTimeZone(gmtZone);
				
				dt = new DateTime(df.parse(dateString, parsePos));

				if (dateString.length() != parsePos.getIndex())
				{
					dt = null;
				}
				else
				{
					String pattern = ((SimpleDateFormat)df).toPattern();
					rememberPattern(inputLength, pattern);
					setFractionFromSource(dt, source, pattern);
					return dt;
				}
			}
		
		if (dt == null)
			for (int k=DateFormat.SHORT; k>=DateFormat.FULL; k--)
			{
				df = DateFormat.getTimeInstance(k);
				df.setLenient(false);
				parsePos.setIndex(0);
			
				// Force to GMT if told to do so.
				if (utc)
					df.setTimeZone(gmtZone);
				
				dt = new DateTime(df.parse(dateString, parsePos));
			
				if (dateString.length() != parsePos.getIndex())
				{
					dt = null;
				}
				else
				{
					String pattern = ((SimpleDateFormat)df).toPattern();
					rememberPattern(inputLength, pattern);
					setFractionFromSource(dt, source, pattern);
					return dt;
				}
			}
		
		if (dt == null)
			throw new DateTimeFormatException("Error parsing Date value [" + source + "].");
		
		return dt;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Parse a string using the provided format pattern and not by any previously used patterns on
	 * this object.
	 *
	 * @param dateString the string to parse into a DateTime object.
	 * @param patternIn a string value specifying the pattern to use when parsing the date/time
	 * string.
	 * @param utcIn a value of true indicates to use GMT and ignore any time zone information in the
	 * string.
	 * @param translate a boolean value indicating whether or not to translate the specified pattern
	 * value from .Net syntax to Java syntax, or leave as is.
	 * @param locale the Locale data to use in parsing the string.
	 */
	public DateTime parseWithPattern(String dateString, String patternIn,
									 boolean utcIn, boolean translate, Locale locale)
		throws ConversionException
	{
		int inputLength = dateString.length();
		DateTime dt = null;
		String source = dateString;
		
		dateString = normalizeTimeZone(dateString);
		
		if (translate)
			patternIn = convertPattern(patternIn);
		
		SimpleDateFormat df = getPatternFormat(patternIn, locale);
		df.setLenient(false);
		
		ParsePosition parsePos = new ParsePosition(0);
		
		// The cached formatter may still hold GMT from an earlier utc call. In that case it is
		// reset to the default zone so that a later non-UTC parse is not read as UTC.
		if (utcIn)
			df.setTimeZone(gmtZone);
		else if (df.getTimeZone().equals(gmtZone))
			df.setTimeZone(TimeZone.getDefault());
		
		dt = new DateTime(df.parse(dateString, parsePos));
		
		// Unlike the lenient search in parseFlexible, this throws on a partial match, so callers
		// can try the next pattern in a catch.
		if (dateString.length() != parsePos.getIndex())
		{
			throw new DateTimeFormatException("Error parsing Date value [" + dateString + "]."); 
		}
		else
			setFractionFromSource(dt, source, patternIn);
		
		// The pattern is remembered by input length so that later parseFlexible calls on this
		// thread try it first.
		rememberPattern(inputLength, patternIn);
		
		return dt;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Remember the specified patternIn for the string length inputLength.
	 */	
	private static void rememberPattern(int inputLength, String patternIn)
	{
		HashMap lengthMap = getLengthPatternMap();

		if (!lengthMap.containsKey(inputLength))
		{
			Vector patternList = new Vector();
			patternList.add(patternIn);
			lengthMap.put(inputLength, patternList);
		}
		else
		{
			Vector patternList = (Vector)lengthMap.get(inputLength);
			// Patterns are appended in the order they first matched, and that is the order
			// parseFlexible retries them. Duplicates are not added.
			if (!patternList.contains(patternIn))
				patternList.add(patternIn);
		}
	}

	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the short date format for the Locale passed in. This cached object is reused on later
	 * calls with the same Locale.
	 *
	 * @return shortDateFormat the cached short date format.
	 */
	private SimpleDateFormat getShortDateFormat(Locale locale)
	{
		if (shortDateFormat == null || (locale != null && !locale.equals(shortDateLocale)))
		{
			// A call with another locale than the cached one builds that locale's format.
			shortDateFormat = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, locale);
			shortDateFormat.setLenient(false);
			shortDateLocale = locale;
		}
		
		return shortDateFormat;
	}

	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the cached SimpleDateFormat object, set to the default time zone and the passed-in
	 * pattern.
	 *
	 * @return dateFormat the SimpleDateFormat object corresponding to the parameters.
	 */
	private SimpleDateFormat getPatternFormat(String pattern, Locale locale)
	{
		// This formatter belongs to the instance and is changed by every call. The static parse
		// methods reach it through the per-thread default instance.
		if (dateFormat == null)
		{
			dateFormat = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, locale);
			dateFormat.setLenient(false);
		}
		
		// The shared formatter is reset to the default zone on every fetch. Any zone a caller sets
		// applies only until the next fetch.
		dateFormat.setTimeZone(TimeZone.getDefault());
		// The month and day names follow the locale of each call, not that of the first one.
		if (locale != null)
			dateFormat.setDateFormatSymbols(DateFormatSymbols.getInstance(locale));
		// applyPattern is called only when the pattern differs, so repeated parses with one
		// pattern reuse the compiled formatter.
		if (!dateFormat.toPattern().equals(pattern))
			dateFormat.applyPattern(pattern);
		
		return dateFormat;
	}
	
	//----------------------------------------------------------------------------------------------
	
	public DateTime parseWithFormats(String timeString, String[] formatsIn, boolean utc,
									 boolean translate, boolean throwOnError, Locale locale,
									 boolean numbersUtc)
		throws ConversionException
	{
		return parseWithFormats(timeString, formatsIn, utc, translate, throwOnError, locale, numbersUtc,
								true);
	}

	//----------------------------------------------------------------------------------------------
	
	public DateTime parseWithFormats(String timeString, String[] formats, boolean utcIn,
									 boolean translate, boolean throwOnError, Locale locale,
									 boolean numbersUtc, boolean checkRanges)
		throws ConversionException
	{
		int inputLength = timeString.length();
		String source = timeString;
		DateTime dt = null;
		timeString = normalizeTimeZone(timeString);
		
		if (formats != null)
			for (int k=0; k<formats.length; ++k)
			{
				String origFormat = formats[k];
				
				try
				{
					if (origFormat.equals("UNIX") || origFormat.equals("UNIXMILIS")
						|| origFormat.equals("UNIX_17") || origFormat.equals("TICKS")
						|| origFormat.equals("FILETICKS"))
					{
						boolean hasNumbers = StringUtils.isNumeric(timeString, true);
						
						if (!hasNumbers
							&& timeString.length() > 1
							&& (timeString.indexOf('-') == 0
								|| timeString.indexOf('+') == 0))
						{
							hasNumbers = StringUtils.isNumeric(timeString.substring(1), true);
						}
						
						if (!hasNumbers)
							continue;
						
						try
						{
							// The -1 default marks a parse failure, so a literal "-1" is skipped
							// just like a non-number.
							long number = StringUtils.parseLong(timeString, -1L);
							
							if (number == -1L)
								continue;
							else
							{
								dt = parseNumeric(origFormat, number, numbersUtc, source,
												  checkRanges);
								
								// If we got a good value, then return it here.
								if (dt != null)
									return dt;
							}
						}
						catch (ConversionException exc)
						{
							// Fall back to parsing the number as a double.
							double value = StringUtils.parseDouble(timeString, 0.5);
							
							if (value != 0.5d)
							{
								dt = parseNumeric(origFormat, (long)value, numbersUtc, source,
												  checkRanges);
							
								// If we got a good value, then return it here.
								if (dt != null)
									return dt;
							}
						}
					}
					else if (origFormat.equals("ODATA"))
					{
						// A string without "Date(" moves on to the next format.
						if (!StringUtils.isNullOrEmpty(timeString) && timeString.indexOf("Date(") > -1)
							return parseJsonDate(timeString, false);
					}
					else
					{
						// Otherwise, interpret as a pattern.
						if (translate)
							origFormat = convertPattern(origFormat);
						
						SimpleDateFormat localdf = getPatternFormat(origFormat, locale);
						
						ParsePosition parsePos = new ParsePosition(0);
						
						if (utcIn)
							localdf.setTimeZone(gmtZone);
						else if (localdf.getTimeZone().equals(gmtZone))
							localdf.setTimeZone(TimeZone.getDefault());
						
						dt = new DateTime(localdf.parse(timeString, parsePos));

						// A partial match is rejected silently, and the next format in the array
						// is tried.
						if (parsePos.getIndex() != timeString.length())
							dt = null;
						else
							setFractionFromSource(dt, source, origFormat);
						
						if (dt != null)
						{
							rememberPattern(inputLength, origFormat);
							break;
						}
					}
				}
				catch (Exception error)
				{
					// A failing format is skipped. If all fail, the string goes to parseFlexible
					// below.
					dt = null;
				}
			}
		
		// If still not parsed, then use the flexible parse method.
		if (dt == null)
			return parseFlexible(source, utcIn, locale);
		
		return dt;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Interprets a numeric value as a date/time according to the specified format.
	 *
	 * @param format the specified format string (UNIX, TICKS, etc).
	 * @param numericValue the value to interpret, hopefully as a date/time.
	 * @param numbersUtc Whether the numeric value is UTC or local.
	 * @param source the original string value, for checking fractional elements.
	 * @param checkRanges Whether to accept only values in the plausible range of the format.
	 *
	 * @return a new parsed DateTime instance; null if the value does not fit the format.
	 */
	public static DateTime parseNumeric(String format, long numericValue, boolean numbersUtc,
										String source, boolean checkRanges)
		throws ConversionException
	{
		DateTime dt = null;

		// With checkRanges on, a value is taken as UNIX seconds only if it is below 10^10. Larger
		// values are left for the millisecond and tick formats in the same format list.
		if (format.equals("UNIX") && (!checkRanges || numericValue < 10000000000L))
		{
			// If the string included fractional components, then parse fractions separately.
			dt = fromUnixSeconds(numericValue, !numbersUtc);
			// An exponent form such as "1.7E9" must not be read as seven fraction digits, so the
			// digit split below is skipped for it.
			boolean exponent = (source.contains("E") || source.contains("e"));

			// This branch runs only when exactly seven digits follow the point. For example,
			// "1700000000.1234567" adds 123 ms and sets ticks to 4567. Any other fraction length
			// is dropped, because the value arrived here already truncated to a long.
			if (!numbersUtc && !exponent && source.indexOf('.') == source.length() - 8)
			{
				// The string has seven fraction digits: three for milliseconds and four for
				// ticks.
				dt.addMillis(StringUtils.toInt(source.substring(source.length() - 7,
																	source.length() - 4), 0));
				dt.setFractionTicks(StringUtils.toInt(source.substring(source.length() - 4), 0));
			}
		}
		else if (format.equals("UNIXMILIS")
				 && (!checkRanges || numericValue < 10000000000000L))
		{
			dt = fromUnixMillis(numericValue, !numbersUtc);
		}
		else if (format.equals("UNIX_17") && (!checkRanges
											  || numericValue < 100000000000000000L))
		{
			// UNIX_17 counts 100 ns units since the UNIX epoch. Dividing by 10000 gives
			// milliseconds, and the sub-millisecond part is discarded.
			dt = fromUnixMillis(numericValue / 10000L, !numbersUtc);
		}
		else if (format.equals("TICKS")
				 && (!checkRanges || numericValue > 500000000000000000L))
		{
			dt = fromTicks(numericValue, !numbersUtc);
		}
		else if (format.equals("FILETICKS")
				 && (!checkRanges
					 || (numericValue > 50000000000000000L
						 && numericValue < 200000000000000000L)))
		{
			dt = new DateTime(numericValue, true);
		}

		// The result is null when no format branch matched or the value was out of range. Callers
		// treat null as "try the next format", not as an error.
		return dt;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Set any fractional component from the source value into the DateTime instance.
	 */
	private static void setFractionFromSource(DateTime dt, String source, String pattern)
		throws ConversionException
	{
		// The first three digits after the point are milliseconds and are already in the parsed
		// Date. Only the next up to four digits become fraction ticks. For example, ".1234567"
		// gives 4567, and ".12345" gives 45, which is scaled to 4500.
		int fractionPlaces = 0;
		int offset = 3;
		int count = 4;
		
		// Fraction ticks are taken only when the pattern has a fractional-second field or the
		// format is UNIX. Other patterns leave the instance's fraction unchanged.
		if (pattern.indexOf(".S") > -1 || pattern.equals("UNIX"))
		{
			int decimalIndex = source.indexOf('.');
			
			if (source != null && decimalIndex > -1)
			{
				for (int i=decimalIndex + 1; i<source.length(); i++)
				{
					if (source.charAt(i) < '0' || source.charAt(i) > '9')
						break;
					
					if (offset > 0)
						--offset;
					else if (count > 0)
					{
						--count;
						fractionPlaces = (fractionPlaces * 10) + (source.charAt(i) - '0');
					}
					else
						break;
				}
			}
		}

		// If the source has no digits beyond milliseconds, or they are all zero, the existing
		// fraction is left alone. Fewer than four extra digits are right-padded, so ".1234" gives
		// 4000.
		if (count < 4 && fractionPlaces != 0)
		{
			while (count > 0)
			{
				--count;
				fractionPlaces *= 10;
			}
			
			dt.setFractionTicks(fractionPlaces);
		}
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct a DateTime instance for the current date/time.
	 */
	public static DateTime now()
	{
		return new DateTime();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct a DateTime instance for the current UTC date-time timestamp.
	 */
	public static DateTime nowTimestamp()
	{
		// The result is a shifted timestamp instance, so its fields read as UTC.
		return new DateTime().toUtc();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Determines whether the specified year corresponds to a leap year or not.
	 *
	 * @param yearIn a int value representing the year to test.
	 *
	 * @return true if the specified year is a leap year.
	 */
	public static boolean isLeapYear(int yearIn) throws ConversionException
	{
		// Only years 1 to 9999 are accepted, the range of .Net dates.
		if (yearIn < 1 || yearIn > 9999)
			throw new DateTimeFormatException("The year is out of range. (0 < year < 9999)");
		
		if (yearIn % 4 != 0)
			return false;
		
		// Century years are leap years only when divisible by 400, so 1900 is not a leap year and
		// 2000 is.
		if (yearIn % 100 == 0)
			return (yearIn % 400 == 0);
		
		return true;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of days to this DateTime instance without changing the time value.
	 *
	 * @param days a int value for the days.
	 */
	public void addDays(int days)
	{
		ensureCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, days);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of hours to this DateTime instance.
	 *
	 * @param hours a int value for the hours.
	 */
	public void addHours(int hours)
	{
		ensureCalendar();
		calendar.add(Calendar.HOUR_OF_DAY, hours);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of milliseconds to this DateTime instance.
	 *
	 * @param milliseconds a int value for the milliseconds.
	 */
	public void addMillis(int milliseconds)
	{
		ensureCalendar();
		calendar.add(Calendar.MILLISECOND, milliseconds);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of milliseconds to this DateTime instance.
	 *
	 * @param milliseconds a long value for the milliseconds.
	 */
	public void addMillis(long milliseconds)
	{
		ensureCalendar();
		// Calendar.add takes an int, so large spans are added in Integer.MAX_VALUE and
		// Integer.MIN_VALUE steps.
		while (milliseconds > Integer.MAX_VALUE)
		{
			calendar.add(Calendar.MILLISECOND, Integer.MAX_VALUE);
			milliseconds -= Integer.MAX_VALUE;
		}
		while (milliseconds < Integer.MIN_VALUE)
		{
			calendar.add(Calendar.MILLISECOND, Integer.MIN_VALUE);
			milliseconds -= Integer.MIN_VALUE;
		}
		
		calendar.add(Calendar.MILLISECOND, (int)milliseconds);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of minutes to this DateTime instance.
	 *
	 * @param minutes a int value for the minutes.
	 */
	public void addMinutes(int minutes)
	{
		ensureCalendar();
		calendar.add(Calendar.MINUTE, minutes);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of months to this DateTime instance.
	 *
	 * @param months a int value for the months.
	 */
	public void addMonths(int months)
	{
		ensureCalendar();
		calendar.add(Calendar.MONTH, months);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of seconds to this DateTime instance.
	 *
	 * @param seconds a int value for the seconds.
	 */
	public void addSeconds(int seconds)
	{
		ensureCalendar();
		calendar.add(Calendar.SECOND, seconds);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of seconds to this DateTime instance.
	 *
	 * @param seconds a long value for the seconds.
	 */
	public void addSeconds(long seconds)
	{
		ensureCalendar();
		// This splits large values into int-sized steps, for the same reason as addMillis.
		while (seconds > Integer.MAX_VALUE)
		{
			calendar.add(Calendar.SECOND, Integer.MAX_VALUE);
			seconds -= Integer.MAX_VALUE;
		}
		while (seconds < Integer.MIN_VALUE)
		{
			calendar.add(Calendar.SECOND, Integer.MIN_VALUE);
			seconds -= Integer.MIN_VALUE;
		}
		
		calendar.add(Calendar.SECOND, (int)seconds);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Configure the starting number of fraction digits for the date/time.
	 *
	 * @param ticks a long value from the .Net date/time ticks (decimal of a second).
	 */
	public void setFractionTicks(long ticks)
	{
		// This keeps only the part of a tick count below one millisecond. For example,
		// 637000000001234567 keeps 4567. fractionText holds the same number without leading zeros
		// ("67", not "0067"), and format pads it back to four digits.
		fractionTicks = (int)(ticks % 10000L);
		fractionText  = fractionTicks + "";
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Configure the starting number of fraction digits for the date/time.
	 *
	 * @param text a String value from the .Net date/time ticks (decimal of a second).
	 */
	public void setFractionText(String text) throws ConversionException
	{
		fractionText  = text;
		fractionTicks = StringUtils.toInt(fractionText, 0);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Add the specified number of years to this DateTime instance.
	 *
	 * @param years a int value for the years.
	 */
	public void addYears(int years)
	{
		ensureCalendar();
		calendar.add(Calendar.YEAR, years);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Compare the date and time of this instance to the specified DateTime.
	 */
	public int compareTo(DateTime dt)
	{
		ensureCalendar();
		// Calling ensureCalendar on the other instance changes its state too, because its source
		// Date is converted.
		dt.ensureCalendar();
		// Both sides are forced onto calendars first, because Date-based instances may not have
		// one yet.
		return calendar.compareTo(dt.calendar);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Determines if the current instance is equal to the specified DateTime value.
	 *
	 * @param dt a DateTime instance to test.
	 *
	 * @return true if the current instance is equal to the specified DateTime value.
	 */
	public boolean isEqualTo(DateTime dt)
	{
		ensureCalendar();
		dt.ensureCalendar();
		// Calendar.equals also compares calendar settings such as time zone and first-week rules,
		// not just the instant. compareTo compares only the instant.
		return calendar.equals(dt.calendar);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Determines if the current instance is equal to the specified DateTime value.
	 *
	 * @param value an object that should be a DateTime instance to test.
	 *
	 * @return true if the current instance is equal to the specified object value.
	 */
	public boolean equals( Object value )
	{
		if ( value instanceof DateTime )
			return isEqualTo( ( DateTime ) value );
		else
			return false;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Returns a hash code based on this DateTime value
	 */
	public int hashCode()
	{
		long hash = toTicks();
		// This folds the 64-bit tick count into an int by XORing the high and low halves. Equal
		// calendars give equal ticks, which matches equals.
		return ( int ) ( ( hash >>> 32 ) ) ^ ( ( int ) hash );
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Compare and determine the difference between this DateTime instance and the specified
	 * DateTime value.
	 *
	 * @param compare a DateTime value to compare to this value.
	 * @param interval an int value indicating the unit of measure for which to return
	 * difference values: 0 days, 1 hours, 2 minutes, 3 seconds, 4 milliseconds, 5 weeks,
	 * 6 months, 7 quarters, 8 years.
	 *
	 * @return a long value indicating the difference between the two date/time values.
	 */
	public long difference(DateTime compare, int interval)
		throws DateTimeFormatException
	{
		ensureCalendar();
		compare.ensureCalendar();
		long diff = calendar.getTimeInMillis() - compare.calendar.getTimeInMillis();
		
		switch (interval)
		{
			case 0: // days
				// Integer division truncates toward zero. For example, 47 hours gives 1 day and
				// -47 hours gives -1.
				return diff / (1000 * 60 * 60 * 24);
				
			case 1: // hours
				return diff / (1000 * 60 * 60);
				
			case 2: // minutes
				return diff / (1000 * 60);
				
			case 3: // seconds
				return diff / 1000;
				
			case 4: // milliseconds
				return diff;
				
			case 5: // weeks
			{
				// Determine whether each date is in daylight time savings or not.
				boolean p1IsDst = TimeZone.getDefault().inDaylightTime(getDate());
				boolean p2IsDst = TimeZone.getDefault().inDaylightTime(compare.getDate());
				
				// Adjust the resulting difference by 1 hour to account for the differences in
				// daylight savings time.
				if (p1IsDst && !p2IsDst)
					diff += 1000 * 60 * 60;
				else if (!p1IsDst && p2IsDst)
					diff -= 1000 * 60 * 60;  // Subtract an hour when going from standard to DST.
				
				// A partial week is counted as a whole week when the earlier date's weekday is
				// later in the week than this one's, so the count goes by calendar weeks rather
				// than 7-day blocks. The same applies in the negative direction.
				if (diff > 0 && this.getDayOfWeek() < compare.getDayOfWeek())
					return (diff / (1000 * 60 * 60 * 24 * 7L)) + 1;
				
				boolean negative = diff < 0 && this.getDayOfWeek() > compare.getDayOfWeek();
				
				return (diff / (1000 * 60 * 60 * 24 * 7L)) + (negative ? -1 : 0);
			}
			
			case 6: // months
				// Months, quarters and years compare calendar fields only, ignoring days and
				// times. For example, Jan 31 and Feb 1 differ by one month.
				return getMonth() - compare.getMonth() + 12 * (getYear() - compare.getYear());
								
			case 7: // quarters
				return getQuarter() - compare.getQuarter() + 4 * (getYear() - compare.getYear());
			
			case 8: // years
				return getYear() - compare.getYear();
							
			default:
				throw new DateTimeFormatException("An unsupported interval type was specified.");
		}
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Formats the date and time of this instance using the specified pattern. See class
	 * notes for acceptable patterns.
	 *
	 * @param patternIn Determines the exact construction of the constructed or parsed time value.
	 *
	 * @return a String representation of the date/time.
	 */
	public String format(String patternIn)
	{
		return format(patternIn, false);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Formats the date and time of this instance using the specified information.
	 *
	 * @param patternIn Determines the exact construction of the constructed or parsed time value.
	 * See class notes for acceptable patterns.
	 * @param utcIn true to construct or parse the time using GMT.
	 * @param locale the Locale data to use in formatting.
	 *
	 * @return a String representation of the date/time.
	 */
	public String format(String patternIn, boolean utcIn, Locale locale)
	{
		return format(patternIn, utcIn, true, locale);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Formats the date and time of this instance using the specified information.
	 *
	 * @param patternIn Determines the exact construction of the constructed or parsed time value.
	 * See class notes for acceptable patterns.
	 * @param utcIn true to construct or parse the time using GMT.
	 * @param translate a boolean value that indicates whether to translate/convert the formatting
	 * pattern string (only when pattern is specified)
	 * @param locale the Locale data to use in formatting.
	 *
	 * @return a String representation of the date/time.
	 */
	public String format(String patternIn, boolean utcIn, boolean translate, Locale locale)
	{
		return format(patternIn, utcIn, translate, locale, null);
	}

	//----------------------------------------------------------------------------------------------

	/**
	 * Formats the date and time of this instance using the specified information.
	 *
	 * @param patternIn Determines the exact construction of the constructed or parsed time value.
	 * See class notes for acceptable patterns.
	 * @param utcIn true to construct or parse the time using GMT.
	 * @param translate a boolean value that indicates whether to translate/convert the formatting
	 * pattern string (only when pattern is specified)
	 * @param locale the Locale data to use in formatting; null to use the cached US formatter.
	 * @param zoneId An ID to use for the time zone in which to format the date. If specified, the formatting
	 * criteria "z" should be used alone.
	 *
	 * @return a String representation of the date/time.
	 */
	public String format(String patternIn, boolean utcIn, boolean translate, Locale locale,
						 String zoneId)
	{
		String result;
		
		if (StringUtils.isNullOrEmpty(patternIn))
			patternIn = defaultPattern;
		
		boolean converted = false;
		initStandardFormats();
		DateFormat df = null;
		DateTime formattable = null;
		
		ensureCalendar();
		
		if (patternIn.equals("d") || patternIn.equalsIgnoreCase("short"))
		{
			// Index 16 is the SHORT date-only format. The standardFormats indexes follow their
			// build order in initStandardFormats.
			df = standardFormats[16];
		}
		else if (patternIn.equals("D") || patternIn.equalsIgnoreCase("full"))
		{
			df = standardFormats[19];
		}
		else if (patternIn.equals("f"))
		{
			// Index 12 is FULL date with SHORT time and index 13 is FULL date with MEDIUM time.
			// Indexes 0 and 1 are SHORT date with SHORT and MEDIUM time, and 20 and 21 are SHORT
			// and MEDIUM time only.
			df = standardFormats[12];
		}
		else if (patternIn.equals("F"))
		{
			df = standardFormats[13];
		}
		else if (patternIn.equals("g"))
		{
			df = standardFormats[0];
		}
		else if (patternIn.equals("G"))
		{
			df = standardFormats[1];
		}
		else if (patternIn.equalsIgnoreCase("r"))
		{
			// The "r" form always uses English day and month names and is forced to GMT, whatever
			// locale was passed.
			df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
									  new DateFormatSymbols(Locale.ENGLISH));
			utcIn = true;
		}
		else if (patternIn.equals("s"))
		{
			df = getPatternFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
		}
		else if (patternIn.equals("t"))
		{
			df = standardFormats[20];
		}
		else if (patternIn.equals("T"))
		{
			df = standardFormats[21];
		}
		else if (patternIn.equals("u"))
		{
			df = getPatternFormat("yyyy-MM-dd HH:mm:ss'Z'", locale);
			utcIn = true;
		}
		else if (patternIn.equals("U"))
		{
			df = standardFormats[13];
			utcIn = true;
		}
		else if (patternIn.toUpperCase().equals("UNIX"))
		{
			// Return the date/time as seconds since Jan 1, 1970.
			return getUnixSeconds() + "";
		}
		else if (patternIn.toUpperCase().equals("UNIXMILIS"))
		{
			// Return the date/time as milliseconds since Jan 1, 1970.
			return getUnixMillis() + "";
		}
		else if (patternIn.toLowerCase().equals("file"))
			return Long.toString(millisToFileTicks(calendar.getTimeInMillis(),
														   fractionTicks));
		else if (translate)
		{
			String originalPattern = patternIn;

			// See if we need to adjust the pattern.
			patternIn = convertPattern(patternIn);
			
			// Handle special case when pattern value ends with ECMAScript-specific 'Z'.
			if (originalPattern.endsWith("Z"))
			{
				// convertPattern has turned the trailing Z into ZZZ. The offset field is replaced
				// with a literal 'Z', and the value is converted to UTC so that the literal is
				// true. Shifted timestamp instances are already in that form.
				int ind = patternIn.indexOf('Z');
				patternIn = patternIn.substring(0, ind) + "'Z'";
				converted = isTimestamp;
				
				if (!converted)
				{
					formattable = toUtc();
					converted = true;
				}
			}
		}

		// The standard formatters are shared by all threads, so this call formats with its own
		// copy, and a zone set on it below does not outlast the call.
		if (df != null)
			df = (DateFormat)df.clone();

		// Replace the fractional-second pattern with the actual digits: milliseconds followed by
		// the four fraction tick digits. As in .NET, each S (f) is the next fraction digit,
		// whether or not it follows a '.'.
		if (patternIn.contains("S"))
		{
			// Pad the fraction text with leading zeros to ensure it's at least 4 characters.
			String paddedFraction = "0000" + fractionText;
			String fractionDigits = String.format("%03d", getMillisecond());
			
			fractionDigits += paddedFraction.substring(paddedFraction.length() - 4);
			
			// Find the longest run of 'S' characters in the pattern.
			String fractionField = "SSSSSSS";
			
			// This shortens "SSSSSSS" until it occurs in the pattern. The longest run is replaced
			// once with that many literal digits, so SimpleDateFormat never sees more than the
			// wanted S count.
			while (fractionField.length() > 0 && !patternIn.contains(fractionField))
				fractionField = fractionField.substring(0, fractionField.length() - 1);
			
			patternIn = patternIn.replace(fractionField, fractionDigits.substring(0, fractionField.length()));
		}
		
		if (df == null)
		{
			if (locale != null)
				df = new SimpleDateFormat(patternIn, locale);
			else
				df = getPatternFormat(patternIn, Locale.US);
		}
		
		TimeZone savedZone = null;
		
		// Both checks must hold before the instance is converted back to local time for
		// formatting.
		if (converted && patternIn.equals("u"))
			formattable = this.toLocal();
		else if (!StringUtils.isNullOrEmpty(zoneId))
		{
			try
			{
				// The zone is restored after formatting because df may be this instance's cached
				// formatter.
				savedZone = df.getTimeZone();
				df.setTimeZone(resolveTimeZone(zoneId));
			}
			catch (Exception error)
			{
				throw new RuntimeException(error.getMessage(), error);
			}
		}
		else if (!converted && utcIn)
			df.setTimeZone(gmtZone);
		else if (calendar.getTimeZone().equals(gmtZone))
			df.setTimeZone(gmtZone);
		
		if (formattable != null)
		{
			if (formattable.sourceDate != null)
				result = df.format(formattable.sourceDate);
			else
				result = df.format(formattable.calendar.getTime());
		}
		else if (sourceDate != null)
			result = df.format(sourceDate);
		else
			result = df.format(calendar.getTime());
		
		// Reset the timezone if it was adjusted above.
		if (savedZone != null)
			df.setTimeZone(savedZone);

		// Insert a colon into the zone offset if this is a zzz pattern.
		if (patternIn.endsWith("zzz") || patternIn.endsWith("ZZZ"))
			result = result.substring(0, result.length() - 2) + ":" + result.substring(result.length() - 2);

		return result;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Formats the date and time of this instance using the specified information.
	 *
	 * @param patternIn Determines the exact construction of the constructed or parsed time value.
	 * See class notes for acceptable patterns.
	 * @param utcIn true to construct or parse the time using GMT.
	 *
	 * @return a String representation of the date/time.
	 */
	public String format(String patternIn, boolean utcIn)
	{
		return format(patternIn, utcIn, Locale.US);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the default format string (ISO 8601) for the current date-time.
	 *
	 * @see #format
	 */
	public String toString()
	{
		return format(defaultPattern);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Constructs a time for a UTC timestamp.
	 */
	public DateTime toUtc()
	{
		return toZone(null);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Transform the date/time into a different time zone.
	 * @param zoneIn an optional time zone.
	 */
	public DateTime toZone(Object zoneIn)
	{
		// An instance marked as a timestamp is already shifted, so converting it again would apply
		// the offset twice.
		if (isTimestamp)
			return this;
		
		ensureCalendar();
		
		Date dt;
		DateTime result;
		Calendar cal = Calendar.getInstance();
		
		if (zoneIn == null)
		{
			cal.setTimeZone(DateTime.gmtZone);
			
			// Set the current date time into a UTC object for conversion.
			cal.setTimeInMillis(calendar.getTimeInMillis());

			// This Timestamp constructor reads its fields in the default zone. Building it from
			// GMT fields moves the instant by the local offset so that local fields show the UTC
			// clock time. isTimestamp on the result records that shift, and toTicks and toLocal
			// undo it.
			dt = new Timestamp(cal.get(Calendar.YEAR)-1900, cal.get(Calendar.MONTH),
							   cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY),
							   cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
							   cal.get(Calendar.MILLISECOND) * 1000000);
		}
		else
		{
			cal.setTimeZone((TimeZone)zoneIn);
			cal.setTime(calendar.getTime());
			
			// Adding the zone's offsets less the default zone's gives an instant whose default-zone
			// reading equals the given zone's wall clock, the same convention the UTC branch uses.
			cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) +
								cal.get(Calendar.DST_OFFSET)
								- TimeZone.getDefault().getOffset(cal.getTimeInMillis()));
			dt = cal.getTime();
		}
		
		result = new DateTime(dt, true);
		// The fraction text is carried over because the Date-based constructor starts with no
		// fraction.
		if(fractionText.length() > 0)
			try
			{
				result.setFractionText(fractionText);
			}
			catch(Exception ex)
			{}
		
		return result;
	}

	//----------------------------------------------------------------------------------------------
	
	/**
	 * Transform the date/time into a local date time.
	 */
	public DateTime toLocal()
	{
		// Only shifted timestamp instances need undoing; a local instance is returned as is.
		if (!isTimestamp)
			return this;
		
		ensureCalendar();

		Calendar cal = Calendar.getInstance();

		// cast the current date time into a local object for conversion
		cal.setTimeZone(TimeZone.getDefault());
		
		cal.setTime(calendar.getTime());
		// Adding the default zone's offset reverses the shift applied by toZone(null).
		cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
		
		Timestamp dt = new Timestamp(cal.get(Calendar.YEAR)-1900,
									 cal.get(Calendar.MONTH),
									 cal.get(Calendar.DATE),
									 cal.get(Calendar.HOUR_OF_DAY),
									 cal.get(Calendar.MINUTE),
									 cal.get(Calendar.SECOND),
									 cal.get(Calendar.MILLISECOND) * 1000000);

		DateTime result = new DateTime(dt, false);
		if (fractionText.length()>0)
		{
			try
			{
				result.setFractionText(fractionText);
			}
			catch(Exception ex) {}
		}
		
		return result;
	}

	//----------------------------------------------------------------------------------------------
	
	/**
	 * Shift the date/time by the local zone offset minus the specified offset, keeping the
	 * fraction text in the result.
	 *
	 * @param offsetH the offset hours.
	 * @param offsetM the offset minutes.
	 * @param offsetS the offset seconds.
	 */
	public DateTime minusHms(int offsetH, int offsetM, int offsetS)
	{
		ensureCalendar();
		
		Calendar cal = Calendar.getInstance();
		
		cal.setTime(calendar.getTime());
		// The time moves forward by the local offset and back by the given offset. For example, in
		// UTC+2 with offsetH 5, the time moves 3 hours earlier.
		cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)
					 - (3600000*offsetH + 60000*offsetM + 1000*offsetS));

		DateTime result = new DateTime(cal.getTime());
		if(fractionText.length() > 0)
			try
			{
				result.setFractionText(fractionText);
			}
			catch(Exception ex)
			{}
		
		return result;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Construct a string in the short date format for this instance.
	 */
	public String toShortDateString()
	{
		return format("d");
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the .Net ticks value for the date/time.
	 *
	 * @return a long value representing the .Net date/time ticks for the instance.
	 */
	public long toTicks()
	{
		ensureCalendar();
		int zoneOffset = 0;
		// For shifted timestamps, the zone offset is added back so the ticks reflect the UTC wall
		// clock and not the shifted instant.
		if(isTimestamp)
			zoneOffset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
		
		return millisToTicks(calendar.getTimeInMillis() + zoneOffset, fractionTicks);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the year as an integer
	 */
	public int getYear()
	{
		ensureCalendar();
		return calendar.get(Calendar.YEAR);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Returns the ISO 8601 week-based year (the year of this week's Thursday).
	 */
	public int getWeekYear()
	{
		// The copy is built from ticks so that moving it does not change this instance.
		DateTime thursday = new DateTime(toTicks());
		// This moves to the Thursday of the same ISO week, because that Thursday's year is the ISO
		// week-based year. For example, Monday (1) moves 3 days and Sunday (7) moves back 3.
		thursday.addDays(4 - thursday.getIsoDayOfWeek());
		return thursday.getYear();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the quarter of the year as an integer
	 */
	public int getQuarter()
	{
		int month = getMonth();
		
		// Months 1-3 are quarter 1, 4-6 quarter 2, 7-9 quarter 3 and 10-12 quarter 4.
		return (month >= 10) ? 4 : (month >= 7) ? 3 : (month >= 4) ? 2 : 1;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the month as an integer.
	 */
	public int getMonth()
	{
		ensureCalendar();
		return calendar.get(Calendar.MONTH) + 1;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the day of month as an integer.
	 */
	public int getDayOfMonth()
	{
		ensureCalendar();
		return calendar.get(Calendar.DATE);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the day of the week specific to the .Net Framework, where Sunday is 0, Monday is 1,
	 * etc.
	 */
	public int getDayOfWeek()
	{
		ensureCalendar();
		// Calendar numbers Sunday as 1. Subtracting 1 gives the .Net numbering, with Sunday as 0
		// and Saturday as 6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the day of the week ISO 8601 standard, where Monday is 1, Tuesday is 2, etc.
	 */
	public int getIsoDayOfWeek()
	{
		int day = getDayOfWeek();
		
		// Sunday is 0 in the .Net numbering.
		return (day == 0) ? 7 : day;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the week of the year as an integer.
	 */
	public int getWeekOfYear()
	{
		ensureCalendar();
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the ISO 8601 week of the year as an integer.
	 */
	public int getIsoWeek()
	{
		// This is the ISO week formula. For example, if January 1 is a Thursday: (1 - 4 + 10) / 7
		// = 1.
		int value = (getDayOfYear() - getIsoDayOfWeek() + 10) / 7;
		
		// A result of 0 means the date belongs to the last ISO week of the previous year, so the
		// week of December 31 of that year is used.
		if (value == 0)
		{
			// December 31 of the previous year is always in that year's last ISO week, so its week
			// number is the answer.
			return new DateTime(getYear() - 1, 12, 31, 0, 0, 0).getIsoWeek();
		}
		else if ((value == 53) && (getWeekYear() != getYear()))
		{
			value = 1;
		}
		
		return value;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the day of the year as an integer.
	 */
	public int getDayOfYear()
	{
		ensureCalendar();
		return calendar.get(Calendar.DAY_OF_YEAR);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Get the number of days in the month.
	 */
	public int getDaysInMonth()
	{
		ensureCalendar();
		return calendar.getActualMaximum(Calendar.DATE);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the hour as an integer.
	 */
	public int getHour()
	{
		ensureCalendar();
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the minute as an integer.
	 */
	public int getMinute()
	{
		ensureCalendar();
		return calendar.get(Calendar.MINUTE);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the second as an integer.
	 */
	public int getSecond()
	{
		ensureCalendar();
		return calendar.get(Calendar.SECOND);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the millisecond as an integer.
	 */
	public int getMillisecond()
	{
		ensureCalendar();
		return calendar.get(Calendar.MILLISECOND);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Return the current date and time as a Date.
	 */
	public Date getDate() {
		
		// An instance built from a Date answers from that Date until a calendar-based call
		// converts it.
		if (sourceDate != null)
			return sourceDate;
		
		return calendar.getTime();
	}
	
	//----------------------------------------------------------------------------------------------
	
	public int getOffsetSeconds()
	{
		ensureCalendar();
		// Only the standard offset is returned; DST_OFFSET is not included.
		return calendar.get(Calendar.ZONE_OFFSET) / 1000;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Configure an integer tag for use by the caller to keep handy with the date/time.
	 *
	 * @param v a int value (default is zero).
	 */
	public void setTag(int v)
	{
		tag = v;
	}
	
	//----------------------------------------------------------------------------------------------
	
	public int getTag()
	{
		return tag;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Normalizes the fractional seconds and the timezone formatting for the passed in date/time
	 * string.
	 */
	private static String normalizeTimeZone(String source)
	{
		if (StringUtils.isNullOrEmpty(source))
			return source;
		
		String result = source.trim();
		
		// If the string length is greater than 10 (very short date), then do some additional
		// parsing.
		if (result.length() > 10
			&& !(StringUtils.isNumeric(result, true) && !StringUtils.isNumeric(result, false)))
		{
			// Get the fractional section and test for a preceding colon.
			int fracLoc = result.lastIndexOf('.') + 1;
			
			// A fraction is normalized only when a colon sits 3 or 4 characters before the digits,
			// which means it follows a time of day such as "12:30:45.1" or "12:30:5.1". A '.' in a
			// date like "01.02.2020" is not touched.
			if (fracLoc > 3
				&& (result.charAt(fracLoc - 4) == ':'
					|| result.charAt(fracLoc - 3) == ':'))
			{
				StringBuilder fractionPart = new StringBuilder();
				int startOfDec = fracLoc;
				int size = 0;
				
				while (fracLoc < result.length()
					&& (result.charAt(fracLoc) >= '0' && result.charAt(fracLoc) <= '9'))
				{
					if (fractionPart.length() < 3)
						fractionPart.append(result.charAt(fracLoc));
					
					++fracLoc;
					++size;
				}
				
				// The fraction is padded or truncated to exactly three digits so a single ".SSS"
				// pattern can match. For example, "…:45.1234567Z" becomes "…:45.123Z" and "…:45.5"
				// becomes "…:45.500". Digits past the third are dropped from the string here;
				// setFractionFromSource reads them from the original source instead.
				int adjust = 3 - fractionPart.length();
				
				// Ensure fraction part is always 3 digits long.
				for (int i=0; i<adjust; i++)
					fractionPart.append('0');
				
				// There was a fractional specification extending past 3 digits, or fewer than
				// 3 digits that were padded with zeros.
				if (size > fractionPart.length() || adjust > 0)
				{
					result = result.substring(0, startOfDec) + fractionPart.toString()
								 + (size + startOfDec < result.length()
										? result.substring(startOfDec + size)
										: "");
				}
			}
		}
		
		if (result.length() > 10)
		{
			// The zone offset is normalized by looking only at the last six characters. Every
			// branch rewrites that tail, so the date part in front is untouched.
			String segment = result.substring(result.length() - 6);
			
			int indexOfPlus = segment.lastIndexOf("+");
			int indexOfMinus = segment.lastIndexOf("-");
			int indexOfColon = segment.lastIndexOf(":");
			
			// Single-digit hour offset: pad the hour and add the minutes.
			if (indexOfPlus == 4 || indexOfMinus == 4)
			{
				segment = segment.substring(0, 5) + "0" + segment.substring(5) + "00";
				result = result.substring(0, result.length() - 6) + segment;
			}
			else if (indexOfPlus == 3 || indexOfMinus == 3)
			{
				segment += "00";
				result = result.substring(0, result.length() - 6) + segment;
			}
			else if ((indexOfPlus == 1 || indexOfMinus == 1) && indexOfColon == 3)
			{
				segment = segment.substring(0, 2) + "0" + segment.substring(2, 3)
							  + segment.substring(4);
				result = result.substring(0, result.length() - 6) + segment;
			}
			else if ((indexOfPlus == 0 || indexOfMinus == 0) && indexOfColon == 3)
			{
				// -04:00, -05:00, etc.
				if (!"GMT".equals(result.substring(result.length() - 9,
												   result.length() - 6)))
				{
					// Remove the colon.
					segment = segment.substring(0, 3) + segment.substring(4);
					result = result.substring(0, result.length() - 6) + segment;
				}
			}
			else
			{
				int finalIndex = segment.length() - 1;
				char lastChar = segment.charAt(finalIndex);
				
				// If the last character of a date is 'Z', then convert to numeric format.
				if (lastChar == 'Z')
				{
					segment = segment.substring(0, finalIndex) + "+0000";
					result = result.substring(0, result.length() - 6) + segment;
				}
			}
		}
		
		return result;
	}
	
	//----------------------------------------------------------------------------------------------

	/**
	 * Convert the UNIX epoch seconds value to a date/time value in a new DateTime instance.
	 */
	public static DateTime fromUnixSeconds(long seconds, boolean localTime)
	{
		return fromUnixMillis(seconds * 1000L, localTime);
	}
	
	//----------------------------------------------------------------------------------------------

	/**
	 * Convert the UNIX epoch milliseconds value to a date/time value in a new DateTime instance.
	 * This is the number of milliseconds that have elapsed since 1/1/1970.
	 */
	public static DateTime fromUnixMillis(long millis, boolean localTime)
	{
		DateTime tmp = new DateTime(1970, 1, 1, 0, 0, 0, 0);
		// The zone is set before the instant so that the temporary calendar is read in GMT until a
		// local or UTC result is chosen below.
		tmp.calendar.setTimeZone(gmtZone);
		tmp.calendar.setTimeInMillis(millis);
		
		if (localTime)
		{
			tmp.calendar.setTimeZone(TimeZone.getDefault());
		}
		else
		{
			tmp = tmp.toUtc();
		}
		
		return tmp;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Parses a long value as a .Net date/time ticks value.
	 */
	public static DateTime fromTicks(long ticks, boolean localIn)
	{
		DateTime tmp = new DateTime(ticks, false);
		// The zone is set to GMT first, then changed to the default zone or converted with toUtc,
		// the same way fromUnixMillis does.
		tmp.calendar.setTimeZone(gmtZone);
		
		if (localIn)
			tmp.calendar.setTimeZone(TimeZone.getDefault());
		else
			tmp = tmp.toUtc();
		
		return tmp;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the current instance as a UNIX time in seconds.
	 */
	public long getUnixSeconds()
	{
		return getUnixMillis() / 1000L;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Gets the current instance as a UNIX time, with millisecond precision.
	 */
	public long getUnixMillis()
	{
		ensureCalendar();
		return calendar.getTimeInMillis();
	}
	
	//----------------------------------------------------------------------------------------------

	/**
	 * Parse a JSON "Date(millis+offset)" string.
	 *
	 * @param dateString the date/time string to parse.
	 * @param utc a value of true indicates to keep the value as UTC rather than adjusting it to
	 * local time.
	 *
	 * @return a new parsed DateTime instance; the epoch if the string cannot be parsed.
	 */
	public static DateTime parseJsonDate(String dateString, boolean utc)
	{
		DateTime result;
		
		try
		{
			String millis = dateString;
			
			// Extract just the pertinent date portion.
			int startLoc = dateString.indexOf("Date(");
			
			if (startLoc >= 0)
				millis = dateString.substring(startLoc + 5, dateString.indexOf(")"));
			
			// Check for timezone offset
			boolean plus = true;
			// When a '+' is found, plus is false and the substring below skips the '+'. With a
			// '-', the sign stays in the substring so parseInt gives a negative number. A '-' at
			// index 0 is a negative epoch value and is not treated as an offset.
			int loc = millis.lastIndexOf("+");
			
			if (loc < 0)
				loc = millis.lastIndexOf("-");
			else
				plus = false;
			
			long dval = 0L;
			
			if (loc > 0)
				dval = StringUtils.parseLong(millis.substring(0, loc), 0L);
			else
				dval = StringUtils.parseLong(millis, 0L);
			
			// The JSON value is UNIX milliseconds. Adding the 0001-to-1970 offset and multiplying
			// by 10000 turns it into .Net ticks for the three-argument constructor. For example,
			// "Date(0)" gives 621355968000000000.
			dval += 62135596800000L;
			
			result = new DateTime(dval * 10000L, false, true);
			int origOfs = result.calendar.getTimeZone().getOffset(result.calendar.getTime().getTime());

			if (loc > 0)
				result.addHours(StringUtils.toInt(millis.substring(plus ? loc : loc + 1), 0) / 100);
			
			int finOfs = result.calendar.getTimeZone().getOffset(result.calendar.getTime().getTime());
			
			// If the added hours crossed a daylight-saving change in the default zone, the
			// difference between the two offsets is added back. This keeps the shift at whole
			// hours of elapsed time.
			if (origOfs != finOfs)
				result.addMillis(origOfs - finOfs);

			// This adds the final zone offset so the fields read as local time. When utc is true,
			// the value is left without it.
			if (!utc)
				result.addMillis(finOfs);
		}
		catch (Exception ex)
		{
			// Any failure yields tick 0 instead of an exception, so a malformed string still
			// produces a value.
			result = new DateTime(0, false, false);
		}
		
		return result;
	}
	
	//----------------------------------------------------------------------------------------------
	
	public static TimeZone resolveTimeZone(String zoneString)
		throws ConversionException
	{
		TimeZone zone = TimeZone.getTimeZone(zoneString);
		
		// TimeZone.getTimeZone returns GMT for unknown IDs. A GMT result for any name other than
		// GMT or UTC therefore means the name was not recognized, and the Windows name maps are
		// tried next.
		if (!zoneString.equalsIgnoreCase("GMT")
			&& !zoneString.equals("UTC")
			&& zone.getID().equals("GMT"))
		{
			zone = TimeZone.getTimeZone(resolveZoneId(zoneString));
			
			if (zone.getID().equals("GMT"))
			{
				throw new DateTimeFormatException("Unable to resolve the timezone \"" +
												  zoneString + "\" to one recognized by the system.");
			}
		}
		
		return zone;
	}
	
	//----------------------------------------------------------------------------------------------
		
	private static void initZoneMaps()
	{
		javaToWindowsZones.put("Africa/Abidjan", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Accra", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Addis_Ababa", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Algiers", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Asmara", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Asmera", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Bamako", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Bangui", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Banjul", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Bissau", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Blantyre", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Brazzaville", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Bujumbura", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Cairo", "Egypt Standard Time");
		javaToWindowsZones.put("Africa/Casablanca", "Morocco Standard Time");
		javaToWindowsZones.put("Africa/Ceuta", "Romance Standard Time");
		javaToWindowsZones.put("Africa/Conakry", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Dakar", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Dar_es_Salaam", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Djibouti", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Douala", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/El_Aaiun", "Morocco Standard Time");
		javaToWindowsZones.put("Africa/Freetown", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Gaborone", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Harare", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Johannesburg", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Juba", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Kampala", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Khartoum", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Kigali", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Kinshasa", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Lagos", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Libreville", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Lome", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Luanda", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Lubumbashi", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Lusaka", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Malabo", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Maputo", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Maseru", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Mbabane", "South Africa Standard Time");
		javaToWindowsZones.put("Africa/Mogadishu", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Monrovia", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Nairobi", "E. Africa Standard Time");
		javaToWindowsZones.put("Africa/Ndjamena", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Niamey", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Nouakchott", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Ouagadougou", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Porto-Novo", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Sao_Tome", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Timbuktu", "Greenwich Standard Time");
		javaToWindowsZones.put("Africa/Tripoli", "Libya Standard Time");
		javaToWindowsZones.put("Africa/Tunis", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Africa/Windhoek", "Namibia Standard Time");
		javaToWindowsZones.put("America/Adak", "Aleutian Standard Time");
		javaToWindowsZones.put("America/Anchorage", "Alaskan Standard Time");
		javaToWindowsZones.put("America/Anguilla", "SA Western Standard Time");
		javaToWindowsZones.put("America/Antigua", "SA Western Standard Time");
		javaToWindowsZones.put("America/Araguaina", "Tocantins Standard Time");
		javaToWindowsZones.put("America/Argentina/Buenos_Aires", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/Catamarca", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/ComodRivadavia", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/Cordoba", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/Jujuy", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/La_Rioja", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/Mendoza", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/Rio_Gallegos", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/Salta", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/San_Juan", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/San_Luis", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/Tucuman", "Argentina Standard Time");
		javaToWindowsZones.put("America/Argentina/Ushuaia", "Argentina Standard Time");
		javaToWindowsZones.put("America/Aruba", "SA Western Standard Time");
		javaToWindowsZones.put("America/Asuncion", "Paraguay Standard Time");
		javaToWindowsZones.put("America/Atikokan", "SA Eastern Standard Time");
		javaToWindowsZones.put("America/Atka", "Aleutian Standard Time");
		javaToWindowsZones.put("America/Bahia", "Bahia Standard Time");
		javaToWindowsZones.put("America/Bahia_Banderas", "Central Standard Time (Mexico)");
		javaToWindowsZones.put("America/Barbados", "SA Western Standard Time");
		javaToWindowsZones.put("America/Belem", "SA Eastern Standard Time");
		javaToWindowsZones.put("America/Belize", "Central America Standard Time");
		javaToWindowsZones.put("America/Blanc-Sablon", "SA Western Standard Time");
		javaToWindowsZones.put("America/Boa_Vista", "SA Western Standard Time");
		javaToWindowsZones.put("America/Bogota", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Boise", "Mountain Standard Time");
		javaToWindowsZones.put("America/Buenos_Aires", "Argentina Standard Time");
		javaToWindowsZones.put("America/Cambridge_Bay", "Mountain Standard Time");
		javaToWindowsZones.put("America/Campo_Grande", "Central Brazilian Standard Time");
		javaToWindowsZones.put("America/Cancun", "Eastern Standard Time (Mexico)");
		javaToWindowsZones.put("America/Caracas", "Venezuela Standard Time");
		javaToWindowsZones.put("America/Catamarca", "Argentina Standard Time");
		javaToWindowsZones.put("America/Cayenne", "SA Eastern Standard Time");
		javaToWindowsZones.put("America/Cayman", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Chicago", "Central Standard Time");
		javaToWindowsZones.put("America/Chihuahua", "Mountain Standard Time (Mexico)");
		javaToWindowsZones.put("America/Coral_Harbour", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Cordoba", "Argentina Standard Time");
		javaToWindowsZones.put("America/Costa_Rica", "Central America Standard Time");
		javaToWindowsZones.put("America/Creston", "US Mountain Standard Time");
		javaToWindowsZones.put("America/Cuiaba", "Central Brazilian Standard Time");
		javaToWindowsZones.put("America/Curacao", "SA Western Standard Time");
		javaToWindowsZones.put("America/Danmarkshavn", "UTC");
		javaToWindowsZones.put("America/Dawson", "Pacific Standard Time");
		javaToWindowsZones.put("America/Dawson_Creek", "US Mountain Standard Time");
		javaToWindowsZones.put("America/Denver", "Mountain Standard Time");
		javaToWindowsZones.put("America/Detroit", "Eastern Standard Time");
		javaToWindowsZones.put("America/Dominica", "SA Western Standard Time");
		javaToWindowsZones.put("America/Edmonton", "Mountain Standard Time");
		javaToWindowsZones.put("America/Eirunepe", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/El_Salvador", "Central America Standard Time");
		javaToWindowsZones.put("America/Ensenada", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Fort_Wayne", "Eastern Standard Time");
		javaToWindowsZones.put("America/Fort_Nelson", "US Mountain Standard Time");
		javaToWindowsZones.put("America/Fortaleza", "SA Eastern Standard Time");
		javaToWindowsZones.put("America/Glace_Bay", "Atlantic Standard Time");
		javaToWindowsZones.put("America/Godthab", "Greenland Standard Time");
		javaToWindowsZones.put("America/Goose_Bay", "Atlantic Standard Time");
		javaToWindowsZones.put("America/Grand_Turk", "Turks And Caicos Standard Time");
		javaToWindowsZones.put("America/Grenada", "SA Western Standard Time");
		javaToWindowsZones.put("America/Guadeloupe", "SA Western Standard Time");
		javaToWindowsZones.put("America/Guatemala", "Central America Standard Time");
		javaToWindowsZones.put("America/Guayaquil", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Guyana", "SA Western Standard Time");
		javaToWindowsZones.put("America/Halifax", "Atlantic Standard Time");
		javaToWindowsZones.put("America/Havana", "Cuba Standard Time");
		javaToWindowsZones.put("America/Hermosillo", "US Mountain Standard Time");
		javaToWindowsZones.put("America/Indiana/Indianapolis", "Eastern Standard Time");
		javaToWindowsZones.put("America/Indiana/Knox", "Central Standard Time");
		javaToWindowsZones.put("America/Indiana/Marengo", "US Eastern Standard Time");
		javaToWindowsZones.put("America/Indiana/Petersburg", "Eastern Standard Time");
		javaToWindowsZones.put("America/Indiana/Tell_City", "Central Standard Time");
		javaToWindowsZones.put("America/Indiana/Vevay", "US Eastern Standard Time");
		javaToWindowsZones.put("America/Indiana/Vincennes", "Eastern Standard Time");
		javaToWindowsZones.put("America/Indiana/Winamac", "Eastern Standard Time");
		javaToWindowsZones.put("America/Indianapolis", "US Eastern Standard Time");
		javaToWindowsZones.put("America/Inuvik", "Mountain Standard Time");
		javaToWindowsZones.put("America/Iqaluit", "Eastern Standard Time");
		javaToWindowsZones.put("America/Jamaica", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Jujuy", "Argentina Standard Time");
		javaToWindowsZones.put("America/Juneau", "Alaskan Standard Time");
		javaToWindowsZones.put("America/Kentucky/Louisville", "Eastern Standard Time");
		javaToWindowsZones.put("America/Kentucky/Monticello", "Eastern Standard Time");
		javaToWindowsZones.put("America/Knox_IN", "Central America Standard Time");
		javaToWindowsZones.put("America/Kralendijk", "SA Western Standard Time");
		javaToWindowsZones.put("America/La_Paz", "SA Western Standard Time");
		javaToWindowsZones.put("America/Lima", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Los_Angeles", "Pacific Standard Time");
		javaToWindowsZones.put("America/Louisville", "Eastern Standard Time");
		javaToWindowsZones.put("America/Lower_Princes", "SA Western Standard Time");
		javaToWindowsZones.put("America/Maceio", "SA Eastern Standard Time");
		javaToWindowsZones.put("America/Managua", "Central America Standard Time");
		javaToWindowsZones.put("America/Manaus", "SA Western Standard Time");
		javaToWindowsZones.put("America/Marigot", "SA Western Standard Time");
		javaToWindowsZones.put("America/Martinique", "SA Western Standard Time");
		javaToWindowsZones.put("America/Matamoros", "Central Standard Time");
		javaToWindowsZones.put("America/Mazatlan", "Mountain Standard Time (Mexico)");
		javaToWindowsZones.put("America/Mendoza", "Argentina Standard Time");
		javaToWindowsZones.put("America/Menominee", "Central Standard Time");
		javaToWindowsZones.put("America/Merida", "Central Standard Time (Mexico)");
		javaToWindowsZones.put("America/Metlakatla", "Alaskan Standard Time");
		javaToWindowsZones.put("America/Mexico_City", "Central Standard Time (Mexico)");
		javaToWindowsZones.put("America/Miquelon", "Saint Pierre Standard Time");
		javaToWindowsZones.put("America/Moncton", "Atlantic Standard Time");
		javaToWindowsZones.put("America/Monterrey", "Central Standard Time (Mexico)");
		javaToWindowsZones.put("America/Montevideo", "Montevideo Standard Time");
		javaToWindowsZones.put("America/Montreal", "Eastern Standard Time");
		javaToWindowsZones.put("America/Montserrat", "SA Western Standard Time");
		javaToWindowsZones.put("America/Nassau", "Eastern Standard Time");
		javaToWindowsZones.put("America/New_York", "Eastern Standard Time");
		javaToWindowsZones.put("America/Nipigon", "Eastern Standard Time");
		javaToWindowsZones.put("America/Nome", "Alaskan Standard Time");
		javaToWindowsZones.put("America/Noronha", "UTC-02");
		javaToWindowsZones.put("America/North_Dakota/Beulah", "Central Standard Time");
		javaToWindowsZones.put("America/North_Dakota/Center", "Central Standard Time");
		javaToWindowsZones.put("America/North_Dakota/New_Salem", "Central Standard Time");
		javaToWindowsZones.put("America/Ojinaga", "Mountain Standard Time");
		javaToWindowsZones.put("America/Panama", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Pangnirtung", "Eastern Standard Time");
		javaToWindowsZones.put("America/Paramaribo", "SA Eastern Standard Time");
		javaToWindowsZones.put("America/Phoenix", "US Mountain Standard Time");
		javaToWindowsZones.put("America/Port-au-Prince", "Haiti Standard Time");
		javaToWindowsZones.put("America/Port_of_Spain", "SA Western Standard Time");
		javaToWindowsZones.put("America/Porto_Acre", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Porto_Velho", "SA Western Standard Time");
		javaToWindowsZones.put("America/Puerto_Rico", "SA Western Standard Time");
		javaToWindowsZones.put("America/Rainy_River", "Central Standard Time");
		javaToWindowsZones.put("America/Rankin_Inlet", "Central Standard Time");
		javaToWindowsZones.put("America/Recife", "SA Eastern Standard Time");
		javaToWindowsZones.put("America/Regina", "Canada Central Standard Time");
		javaToWindowsZones.put("America/Resolute", "Central Standard Time");
		javaToWindowsZones.put("America/Rio_Branco", "SA Pacific Standard Time");
		javaToWindowsZones.put("America/Rosario", "Argentina Standard Time");
		javaToWindowsZones.put("America/Santa_Isabel", "Pacific Standard Time (Mexico)");
		javaToWindowsZones.put("America/Santarem", "SA Eastern Standard Time");
		javaToWindowsZones.put("America/Santiago", "Pacific SA Standard Time");
		javaToWindowsZones.put("America/Santo_Domingo", "SA Western Standard Time");
		javaToWindowsZones.put("America/Sao_Paulo", "E. South America Standard Time");
		javaToWindowsZones.put("America/Scoresbysund", "Azores Standard Time");
		javaToWindowsZones.put("America/Shiprock", "US Mountain Standard Time");
		javaToWindowsZones.put("America/Sitka", "Alaskan Standard Time");
		javaToWindowsZones.put("America/St_Barthelemy", "SA Western Standard Time");
		javaToWindowsZones.put("America/St_Johns", "Newfoundland Standard Time");
		javaToWindowsZones.put("America/St_Kitts", "SA Western Standard Time");
		javaToWindowsZones.put("America/St_Lucia", "SA Western Standard Time");
		javaToWindowsZones.put("America/St_Thomas", "SA Western Standard Time");
		javaToWindowsZones.put("America/St_Vincent", "SA Western Standard Time");
		javaToWindowsZones.put("America/Swift_Current", "Canada Central Standard Time");
		javaToWindowsZones.put("America/Tegucigalpa", "Central America Standard Time");
		javaToWindowsZones.put("America/Thule", "Atlantic Standard Time");
		javaToWindowsZones.put("America/Thunder_Bay", "Eastern Standard Time");
		javaToWindowsZones.put("America/Tijuana", "Pacific Standard Time (Mexico)");
		javaToWindowsZones.put("America/Toronto", "Eastern Standard Time");
		javaToWindowsZones.put("America/Tortola", "SA Western Standard Time");
		javaToWindowsZones.put("America/Vancouver", "Pacific Standard Time");
		javaToWindowsZones.put("America/Virgin", "SA Western Standard Time");
		javaToWindowsZones.put("America/Whitehorse", "Pacific Standard Time");
		javaToWindowsZones.put("America/Winnipeg", "Central Standard Time");
		javaToWindowsZones.put("America/Yakutat", "Alaskan Standard Time");
		javaToWindowsZones.put("America/Yellowknife", "Mountain Standard Time");
		javaToWindowsZones.put("Antarctica/Casey", "Central Pacific Standard Time");
		javaToWindowsZones.put("Antarctica/Davis", "SE Asia Standard Time");
		javaToWindowsZones.put("Antarctica/DumontDUrville", "West Pacific Standard Time");
		javaToWindowsZones.put("Antarctica/Macquarie", "Central Pacific Standard Time");
		javaToWindowsZones.put("Antarctica/Mawson", "West Asia Standard Time");
		javaToWindowsZones.put("Antarctica/McMurdo", "New Zealand Standard Time");
		javaToWindowsZones.put("Antarctica/Palmer", "Pacific SA Standard Time");
		javaToWindowsZones.put("Antarctica/Rothera", "SA Eastern Standard Time");
		javaToWindowsZones.put("Antarctica/South_Pole", "New Zealand Standard Time");
		javaToWindowsZones.put("Antarctica/Syowa", "E. Africa Standard Time");
		javaToWindowsZones.put("Antarctica/Vostok", "Central Asia Standard Time");
		javaToWindowsZones.put("Arctic/Longyearbyen", "W. Europe Standard Time");
		javaToWindowsZones.put("Asia/Aden", "Arab Standard Time");
		javaToWindowsZones.put("Asia/Almaty", "Central Asia Standard Time");
		javaToWindowsZones.put("Asia/Amman", "Jordan Standard Time");
		javaToWindowsZones.put("Asia/Anadyr", "Russia Time Zone 11");
		javaToWindowsZones.put("Asia/Aqtau", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Aqtobe", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Ashgabat", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Ashkhabad", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Atyrau", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Baghdad", "Arabic Standard Time");
		javaToWindowsZones.put("Asia/Bahrain", "Arab Standard Time");
		javaToWindowsZones.put("Asia/Baku", "Azerbaijan Standard Time");
		javaToWindowsZones.put("Asia/Bangkok", "SE Asia Standard Time");
		javaToWindowsZones.put("Asia/Barnaul", "Altai Standard Time");
		javaToWindowsZones.put("Asia/Beirut", "Middle East Standard Time");
		javaToWindowsZones.put("Asia/Bishkek", "Central Asia Standard Time");
		javaToWindowsZones.put("Asia/Brunei", "Singapore Standard Time");
		javaToWindowsZones.put("Asia/Calcutta", "India Standard Time");
		javaToWindowsZones.put("Asia/Chita", "Transbaikal Standard Time");
		javaToWindowsZones.put("Asia/Choibalsan", "Ulaanbaatar Standard Time");
		javaToWindowsZones.put("Asia/Chongqing", "Ulaanbaatar Standard Time");
		javaToWindowsZones.put("Asia/Chungking", "Ulaanbaatar Standard Time");
		javaToWindowsZones.put("Asia/Colombo", "Sri Lanka Standard Time");
		javaToWindowsZones.put("Asia/Dacca", "Bangladesh Standard Time");
		javaToWindowsZones.put("Asia/Damascus", "Syria Standard Time");
		javaToWindowsZones.put("Asia/Dhaka", "Bangladesh Standard Time");
		javaToWindowsZones.put("Asia/Dili", "Tokyo Standard Time");
		javaToWindowsZones.put("Asia/Dubai", "Arabian Standard Time");
		javaToWindowsZones.put("Asia/Dushanbe", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Gaza", "West Bank Standard Time");
		javaToWindowsZones.put("Asia/Harbin", "China Standard Time");
		javaToWindowsZones.put("Asia/Hebron", "SE Asia Standard Time");
		javaToWindowsZones.put("Asia/Ho_Chi_Minh", "West Bank Standard Time");
		javaToWindowsZones.put("Asia/Hong_Kong", "China Standard Time");
		javaToWindowsZones.put("Asia/Hovd", "W. Mongolia Standard Time");
		javaToWindowsZones.put("Asia/Irkutsk", "North Asia East Standard Time");
		javaToWindowsZones.put("Asia/Istanbul", "SE Asia Standard Time");
		javaToWindowsZones.put("Asia/Jakarta", "SE Asia Standard Time");
		javaToWindowsZones.put("Asia/Jayapura", "Tokyo Standard Time");
		javaToWindowsZones.put("Asia/Jerusalem", "Israel Standard Time");
		javaToWindowsZones.put("Asia/Kabul", "Afghanistan Standard Time");
		javaToWindowsZones.put("Asia/Kamchatka", "Russia Time Zone 11");
		javaToWindowsZones.put("Asia/Karachi", "Pakistan Standard Time");
		javaToWindowsZones.put("Asia/Kashgar", "China Standard Time");
		javaToWindowsZones.put("Asia/Kathmandu", "Nepal Standard Time");
		javaToWindowsZones.put("Asia/Katmandu", "Nepal Standard Time");
		javaToWindowsZones.put("Asia/Khandyga", "Yakutsk Standard Time");
		javaToWindowsZones.put("Asia/Kolkata", "India Standard Time");
		javaToWindowsZones.put("Asia/Krasnoyarsk", "North Asia Standard Time");
		javaToWindowsZones.put("Asia/Kuala_Lumpur", "Singapore Standard Time");
		javaToWindowsZones.put("Asia/Kuching", "Singapore Standard Time");
		javaToWindowsZones.put("Asia/Kuwait", "Arab Standard Time");
		javaToWindowsZones.put("Asia/Macao", "China Standard Time");
		javaToWindowsZones.put("Asia/Macau", "China Standard Time");
		javaToWindowsZones.put("Asia/Magadan", "Magadan Standard Time");
		javaToWindowsZones.put("Asia/Makassar", "Singapore Standard Time");
		javaToWindowsZones.put("Asia/Manila", "Singapore Standard Time");
		javaToWindowsZones.put("Asia/Muscat", "Arabian Standard Time");
		javaToWindowsZones.put("Asia/Nicosia", "GTB Standard Time");
		javaToWindowsZones.put("Asia/Novokuznetsk", "North Asia Standard Time");
		javaToWindowsZones.put("Asia/Novosibirsk", "N. Central Asia Standard Time");
		javaToWindowsZones.put("Asia/Omsk", "Omsk Standard Time");
		javaToWindowsZones.put("Asia/Oral", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Phnom_Penh", "SE Asia Standard Time");
		javaToWindowsZones.put("Asia/Pontianak", "SE Asia Standard Time");
		javaToWindowsZones.put("Asia/Pyongyang", "North Korea Standard Time");
		javaToWindowsZones.put("Asia/Qatar", "Arab Standard Time");
		javaToWindowsZones.put("Asia/Qyzylorda", "Central Asia Standard Time");
		javaToWindowsZones.put("Asia/Rangoon", "Myanmar Standard Time");
		javaToWindowsZones.put("Asia/Riyadh", "Arab Standard Time");
		javaToWindowsZones.put("Asia/Saigon", "SE Asia Standard Time");
		javaToWindowsZones.put("Asia/Sakhalin", "Sakhalin Standard Time");
		javaToWindowsZones.put("Asia/Samarkand", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Seoul", "Korea Standard Time");
		javaToWindowsZones.put("Asia/Shanghai", "China Standard Time");
		javaToWindowsZones.put("Asia/Singapore", "Singapore Standard Time");
		javaToWindowsZones.put("Asia/Srednekolymsk", "Russia Time Zone 10");
		javaToWindowsZones.put("Asia/Taipei", "Taipei Standard Time");
		javaToWindowsZones.put("Asia/Tashkent", "West Asia Standard Time");
		javaToWindowsZones.put("Asia/Tbilisi", "Georgian Standard Time");
		javaToWindowsZones.put("Asia/Tehran", "Iran Standard Time");
		javaToWindowsZones.put("Asia/Tel_Aviv", "Israel Standard Time");
		javaToWindowsZones.put("Asia/Thimbu", "Bangladesh Standard Time");
		javaToWindowsZones.put("Asia/Thimphu", "Bangladesh Standard Time");
		javaToWindowsZones.put("Asia/Tokyo", "Tokyo Standard Time");
		javaToWindowsZones.put("Asia/Tomsk", "Tomsk Standard Time");
		javaToWindowsZones.put("Asia/Ujung_Pandang", "Singapore Standard Time");
		javaToWindowsZones.put("Asia/Ulaanbaatar", "Ulaanbaatar Standard Time");
		javaToWindowsZones.put("Asia/Ulan_Bator", "Ulaanbaatar Standard Time");
		javaToWindowsZones.put("Asia/Urumqi", "Central Asia Standard Time");
		javaToWindowsZones.put("Asia/Ust-Nera", "Vladivostok Standard Time");
		javaToWindowsZones.put("Asia/Vientiane", "SE Asia Standard Time");
		javaToWindowsZones.put("Asia/Vladivostok", "Vladivostok Standard Time");
		javaToWindowsZones.put("Asia/Yakutsk", "Yakutsk Standard Time");
		javaToWindowsZones.put("Asia/Yekaterinburg", "Ekaterinburg Standard Time");
		javaToWindowsZones.put("Asia/Yerevan", "Caucasus Standard Time");
		javaToWindowsZones.put("Atlantic/Azores", "Azores Standard Time");
		javaToWindowsZones.put("Atlantic/Bermuda", "Atlantic Standard Time");
		javaToWindowsZones.put("Atlantic/Canary", "GMT Standard Time");
		javaToWindowsZones.put("Atlantic/Cape_Verde", "Cape Verde Standard Time");
		javaToWindowsZones.put("Atlantic/Faeroe", "GMT Standard Time");
		javaToWindowsZones.put("Atlantic/Faroe", "GMT Standard Time");
		javaToWindowsZones.put("Atlantic/Jan_Mayen", "Central Europe Standard Time");
		javaToWindowsZones.put("Atlantic/Madeira", "GMT Standard Time");
		javaToWindowsZones.put("Atlantic/Reykjavik", "Greenwich Standard Time");
		javaToWindowsZones.put("Atlantic/South_Georgia", "UTC-02");
		javaToWindowsZones.put("Atlantic/St_Helena", "Greenwich Standard Time");
		javaToWindowsZones.put("Atlantic/Stanley", "SA Eastern Standard Time");
		javaToWindowsZones.put("Australia/ACT", "E. Australia Standard Time");
		javaToWindowsZones.put("Australia/Adelaide", "Cen. Australia Standard Time");
		javaToWindowsZones.put("Australia/Brisbane", "E. Australia Standard Time");
		javaToWindowsZones.put("Australia/Broken_Hill", "Cen. Australia Standard Time");
		javaToWindowsZones.put("Australia/Canberra", "E. Australia Standard Time");
		javaToWindowsZones.put("Australia/Currie", "Tasmania Standard Time");
		javaToWindowsZones.put("Australia/Darwin", "AUS Central Standard Time");
		javaToWindowsZones.put("Australia/Eucla", "Aus Central W. Standard Time");
		javaToWindowsZones.put("Australia/Hobart", "Tasmania Standard Time");
		javaToWindowsZones.put("Australia/LHI", "Lord Howe Standard Time");
		javaToWindowsZones.put("Australia/Lindeman", "E. Australia Standard Time");
		javaToWindowsZones.put("Australia/Lord_Howe", "Lord Howe Standard Time");
		javaToWindowsZones.put("Australia/Melbourne", "AUS Eastern Standard Time");
		javaToWindowsZones.put("Australia/NSW", "AUS Eastern Standard Time");
		javaToWindowsZones.put("Australia/North", "AUS Central Standard Time");
		javaToWindowsZones.put("Australia/Perth", "W. Australia Standard Time");
		javaToWindowsZones.put("Australia/Queensland", "AUS Eastern Standard Time");
		javaToWindowsZones.put("Australia/South", "AUS Central Standard Time");
		javaToWindowsZones.put("Australia/Sydney", "AUS Eastern Standard Time");
		javaToWindowsZones.put("Australia/Tasmania", "AUS Eastern Standard Time");
		javaToWindowsZones.put("Australia/Victoria", "AUS Eastern Standard Time");
		javaToWindowsZones.put("Australia/West", "W. Australia Standard Time");
		javaToWindowsZones.put("Australia/Yancowinna", "AUS Central Standard Time");
		javaToWindowsZones.put("Brazil/Acre", "SA Pacific Standard Time");
		javaToWindowsZones.put("Brazil/DeNoronha", "UTC-02");
		javaToWindowsZones.put("Brazil/East", "SA Eastern Standard Time");
		javaToWindowsZones.put("Brazil/West", "SA Western Standard Time");
		javaToWindowsZones.put("CET", "Central Europe Standard Time");
		javaToWindowsZones.put("CST6CDT", "Central Standard Time");
		javaToWindowsZones.put("Canada/Atlantic", "Atlantic Standard Time");
		javaToWindowsZones.put("Canada/Central", "Central Standard Time");
		javaToWindowsZones.put("Canada/East-Saskatchewan", "Central Standard Time");
		javaToWindowsZones.put("Canada/Eastern", "Eastern Standard Time");
		javaToWindowsZones.put("Canada/Mountain", "Mountain Standard Time");
		javaToWindowsZones.put("Canada/Newfoundland", "Newfoundland Standard Time");
		javaToWindowsZones.put("Canada/Pacific", "Pacific Standard Time");
		javaToWindowsZones.put("Canada/Saskatchewan", "Central Standard Time");
		javaToWindowsZones.put("Canada/Yukon", "Pacific Standard Time");
		javaToWindowsZones.put("Chile/Continental", "Pacific Standard Time");
		javaToWindowsZones.put("Chile/EasterIsland", "Pacific Standard Time");
		javaToWindowsZones.put("Cuba", "Cuba Standard Time");
		javaToWindowsZones.put("EET", "E. Europe Standard Time");
		javaToWindowsZones.put("EST5EDT", "Eastern Standard Time");
		javaToWindowsZones.put("Egypt", "Egypt Standard Time");
		javaToWindowsZones.put("Eire", "Greenwich Standard Time");
		javaToWindowsZones.put("Etc/GMT", "UTC");
		javaToWindowsZones.put("Etc/GMT+0", "Greenwich Standard Time");
		javaToWindowsZones.put("Etc/GMT+1", "Cape Verde Standard Time");
		javaToWindowsZones.put("Etc/GMT+10", "Hawaiian Standard Time");
		javaToWindowsZones.put("Etc/GMT+11", "UTC-11");
		javaToWindowsZones.put("Etc/GMT+12", "Dateline Standard Time");
		javaToWindowsZones.put("Etc/GMT+2", "UTC-02");
		javaToWindowsZones.put("Etc/GMT+3", "SA Eastern Standard Time");
		javaToWindowsZones.put("Etc/GMT+4", "SA Western Standard Time");
		javaToWindowsZones.put("Etc/GMT+5", "SA Pacific Standard Time");
		javaToWindowsZones.put("Etc/GMT+6", "Central America Standard Time");
		javaToWindowsZones.put("Etc/GMT+7", "US Mountain Standard Time");
		javaToWindowsZones.put("Etc/GMT+8", "UTC-08");
		javaToWindowsZones.put("Etc/GMT+9", "UTC-09");
		javaToWindowsZones.put("Etc/GMT-0", "UTC-09");
		javaToWindowsZones.put("Etc/GMT-1", "W. Central Africa Standard Time");
		javaToWindowsZones.put("Etc/GMT-10", "West Pacific Standard Time");
		javaToWindowsZones.put("Etc/GMT-11", "Central Pacific Standard Time");
		javaToWindowsZones.put("Etc/GMT-12", "UTC+12");
		javaToWindowsZones.put("Etc/GMT-13", "Tonga Standard Time");
		javaToWindowsZones.put("Etc/GMT-14", "Line Islands Standard Time");
		javaToWindowsZones.put("Etc/GMT-2", "South Africa Standard Time");
		javaToWindowsZones.put("Etc/GMT-3", "E. Africa Standard Time");
		javaToWindowsZones.put("Etc/GMT-4", "Arabian Standard Time");
		javaToWindowsZones.put("Etc/GMT-5", "West Asia Standard Time");
		javaToWindowsZones.put("Etc/GMT-6", "Central Asia Standard Time");
		javaToWindowsZones.put("Etc/GMT-7", "SE Asia Standard Time");
		javaToWindowsZones.put("Etc/GMT-8", "Singapore Standard Time");
		javaToWindowsZones.put("Etc/GMT-9", "Tokyo Standard Time");
		javaToWindowsZones.put("Etc/GMT0", "Greenwich Standard Time");
		javaToWindowsZones.put("Etc/Greenwich", "Greenwich Standard Time");
		javaToWindowsZones.put("Etc/UCT", "UTC");
		javaToWindowsZones.put("Etc/Universal", "UTC");
		javaToWindowsZones.put("Etc/Zulu", "UTC");
		javaToWindowsZones.put("Europe/Amsterdam", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Andorra", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Astrakhan", "Astrakhan Standard Time");
		javaToWindowsZones.put("Europe/Athens", "GTB Standard Time");
		javaToWindowsZones.put("Europe/Belfast", "Greenwich Standard Time");
		javaToWindowsZones.put("Europe/Belgrade", "Central Europe Standard Time");
		javaToWindowsZones.put("Europe/Berlin", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Bratislava", "Central Europe Standard Time");
		javaToWindowsZones.put("Europe/Brussels", "Romance Standard Time");
		javaToWindowsZones.put("Europe/Bucharest", "GTB Standard Time");
		javaToWindowsZones.put("Europe/Budapest", "Central Europe Standard Time");
		javaToWindowsZones.put("Europe/Busingen", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Chisinau", "E. Europe Standard Time");
		javaToWindowsZones.put("Europe/Copenhagen", "Romance Standard Time");
		javaToWindowsZones.put("Europe/Dublin", "GMT Standard Time");
		javaToWindowsZones.put("Europe/Gibraltar", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Guernsey", "GMT Standard Time");
		javaToWindowsZones.put("Europe/Helsinki", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Isle_of_Man", "GMT Standard Time");
		javaToWindowsZones.put("Europe/Istanbul", "Turkey Standard Time");
		javaToWindowsZones.put("Europe/Jersey", "GMT Standard Time");
		javaToWindowsZones.put("Europe/Kaliningrad", "Kaliningrad Standard Time");
		javaToWindowsZones.put("Europe/Kiev", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Kirov", "Russian Standard Time");
		javaToWindowsZones.put("Europe/Lisbon", "GMT Standard Time");
		javaToWindowsZones.put("Europe/Ljubljana", "Central Europe Standard Time");
		javaToWindowsZones.put("Europe/London", "GMT Standard Time");
		javaToWindowsZones.put("Europe/Luxembourg", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Madrid", "Romance Standard Time");
		javaToWindowsZones.put("Europe/Malta", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Mariehamn", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Minsk", "Belarus Standard Time");
		javaToWindowsZones.put("Europe/Monaco", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Moscow", "Russian Standard Time");
		javaToWindowsZones.put("Europe/Nicosia", "E. Europe Standard Time");
		javaToWindowsZones.put("Europe/Oslo", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Paris", "Romance Standard Time");
		javaToWindowsZones.put("Europe/Podgorica", "Central Europe Standard Time");
		javaToWindowsZones.put("Europe/Prague", "Central Europe Standard Time");
		javaToWindowsZones.put("Europe/Riga", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Rome", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Samara", "Russia Time Zone 3");
		javaToWindowsZones.put("Europe/San_Marino", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Sarajevo", "Central European Standard Time");
		javaToWindowsZones.put("Europe/Saratov", "Astrakhan Standard Time");
		javaToWindowsZones.put("Europe/Simferopol", "Russian Standard Time");
		javaToWindowsZones.put("Europe/Skopje", "Central European Standard Time");
		javaToWindowsZones.put("Europe/Sofia", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Stockholm", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Tallinn", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Tirane", "Central Europe Standard Time");
		javaToWindowsZones.put("Europe/Tiraspol", "E. Europe Standard Time");
		javaToWindowsZones.put("Europe/Ulyanovsk", "Astrakhan Standard Time");
		javaToWindowsZones.put("Europe/Uzhgorod", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Vaduz", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Vatican", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Vienna", "W. Europe Standard Time");
		javaToWindowsZones.put("Europe/Vilnius", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Volgograd", "Russian Standard Time");
		javaToWindowsZones.put("Europe/Warsaw", "Central European Standard Time");
		javaToWindowsZones.put("Europe/Zagreb", "Central European Standard Time");
		javaToWindowsZones.put("Europe/Zaporozhye", "FLE Standard Time");
		javaToWindowsZones.put("Europe/Zurich", "W. Europe Standard Time");
		javaToWindowsZones.put("GB", "Greenwich Standard Time");
		javaToWindowsZones.put("GB-Eire", "Greenwich Standard Time");
		javaToWindowsZones.put("GMT", "Greenwich Standard Time");
		javaToWindowsZones.put("GMT0", "Greenwich Standard Time");
		javaToWindowsZones.put("Greenwich", "Greenwich Standard Time");
		javaToWindowsZones.put("Hongkong", "China Standard Time");
		javaToWindowsZones.put("Iceland", "Greenwich Standard Time");
		javaToWindowsZones.put("Indian/Antananarivo", "E. Africa Standard Time");
		javaToWindowsZones.put("Indian/Chagos", "Central Asia Standard Time");
		javaToWindowsZones.put("Indian/Christmas", "SE Asia Standard Time");
		javaToWindowsZones.put("Indian/Cocos", "Myanmar Standard Time");
		javaToWindowsZones.put("Indian/Comoro", "E. Africa Standard Time");
		javaToWindowsZones.put("Indian/Kerguelen", "West Asia Standard Time");
		javaToWindowsZones.put("Indian/Mahe", "Mauritius Standard Time");
		javaToWindowsZones.put("Indian/Maldives", "West Asia Standard Time");
		javaToWindowsZones.put("Indian/Mauritius", "Mauritius Standard Time");
		javaToWindowsZones.put("Indian/Mayotte", "E. Africa Standard Time");
		javaToWindowsZones.put("Indian/Reunion", "Mauritius Standard Time");
		javaToWindowsZones.put("Iran", "Iran Standard Time");
		javaToWindowsZones.put("Israel", "Israel Standard Time");
		javaToWindowsZones.put("Jamaica", "Eastern Standard Time");
		javaToWindowsZones.put("Japan", "Tokyo Standard Time");
		javaToWindowsZones.put("Kwajalein", "UTC+12");
		javaToWindowsZones.put("Libya", "E. Europe Standard Time");
		javaToWindowsZones.put("MST7MDT", "Mountain Standard Time");
		javaToWindowsZones.put("Mexico/BajaNorte", "Pacific Standard Time");
		javaToWindowsZones.put("Mexico/BajaSur", "Mountain Standard Time");
		javaToWindowsZones.put("Mexico/General", "Central Standard Time (Mexico)");
		javaToWindowsZones.put("NZ", "New Zealand Standard Time");
		javaToWindowsZones.put("NZ-CHAT", "Chatham Islands Standard Time");
		javaToWindowsZones.put("Navajo", "Mountain Standard Time");
		javaToWindowsZones.put("PRC", "China Standard Time");
		javaToWindowsZones.put("Pacific/Apia", "Samoa Standard Time");
		javaToWindowsZones.put("Pacific/Auckland", "New Zealand Standard Time");
		javaToWindowsZones.put("Pacific/Bougainville", "Bougainville Standard Time");
		javaToWindowsZones.put("Pacific/Chatham", "Chatham Islands Standard Time");
		javaToWindowsZones.put("Pacific/Chuuk", "West Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Easter", "Easter Island Standard Time");
		javaToWindowsZones.put("Pacific/Efate", "Central Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Enderbury", "Tonga Standard Time");
		javaToWindowsZones.put("Pacific/Fakaofo", "Tonga Standard Time");
		javaToWindowsZones.put("Pacific/Fiji", "Fiji Standard Time");
		javaToWindowsZones.put("Pacific/Funafuti", "UTC+12");
		javaToWindowsZones.put("Pacific/Galapagos", "Central America Standard Time");
		javaToWindowsZones.put("Pacific/Gambier", "UTC-09");
		javaToWindowsZones.put("Pacific/Guadalcanal", "Central Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Guam", "West Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Honolulu", "Hawaiian Standard Time");
		javaToWindowsZones.put("Pacific/Johnston", "Hawaiian Standard Time");
		javaToWindowsZones.put("Pacific/Kiritimati", "Line Islands Standard Time");
		javaToWindowsZones.put("Pacific/Kosrae", "Central Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Kwajalein", "UTC+12");
		javaToWindowsZones.put("Pacific/Majuro", "UTC+12");
		javaToWindowsZones.put("Pacific/Marquesas", "Marquesas Standard Time");
		javaToWindowsZones.put("Pacific/Midway", "UTC-11");
		javaToWindowsZones.put("Pacific/Nauru", "UTC+12");
		javaToWindowsZones.put("Pacific/Niue", "UTC-11");
		javaToWindowsZones.put("Pacific/Norfolk", "Norfolk Standard Time");
		javaToWindowsZones.put("Pacific/Noumea", "Central Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Pago_Pago", "UTC-11");
		javaToWindowsZones.put("Pacific/Palau", "Tokyo Standard Time");
		javaToWindowsZones.put("Pacific/Pitcairn", "UTC-08");
		javaToWindowsZones.put("Pacific/Pohnpei", "Central Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Ponape", "Central Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Port_Moresby", "West Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Rarotonga", "Hawaiian Standard Time");
		javaToWindowsZones.put("Pacific/Saipan", "West Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Samoa", "UTC-11");
		javaToWindowsZones.put("Pacific/Tahiti", "Hawaiian Standard Time");
		javaToWindowsZones.put("Pacific/Tarawa", "UTC+12");
		javaToWindowsZones.put("Pacific/Tongatapu", "Tonga Standard Time");
		javaToWindowsZones.put("Pacific/Truk", "West Pacific Standard Time");
		javaToWindowsZones.put("Pacific/Wake", "UTC+12");
		javaToWindowsZones.put("Pacific/Wallis", "UTC+12");
		javaToWindowsZones.put("Pacific/Yap", "West Pacific Standard Time");
		javaToWindowsZones.put("PST8PDT", "Pacific Standard Time");
		javaToWindowsZones.put("Poland", "Central European Standard Time");
		javaToWindowsZones.put("Portugal", "GMT Standard Time");
		javaToWindowsZones.put("ROK", "Korea Standard Time");
		javaToWindowsZones.put("Singapore", "Singapore Standard Time");
		javaToWindowsZones.put("SystemV/AST4", "Atlantic Standard Time");
		javaToWindowsZones.put("SystemV/AST4ADT", "Atlantic Standard Time");
		javaToWindowsZones.put("SystemV/CST6", "Central Standard Time");
		javaToWindowsZones.put("SystemV/CST6CDT", "Central Standard Time");
		javaToWindowsZones.put("SystemV/EST5", "Eastern Standard Time");
		javaToWindowsZones.put("SystemV/EST5EDT", "Eastern Standard Time");
		javaToWindowsZones.put("SystemV/HST10", "Hawaiian Standard Time");
		javaToWindowsZones.put("SystemV/MST7", "Mountain Standard Time");
		javaToWindowsZones.put("SystemV/MST7MDT", "Mountain Standard Time");
		javaToWindowsZones.put("SystemV/PST8", "Pacific Standard Time");
		javaToWindowsZones.put("SystemV/PST8PDT", "Pacific Standard Time");
		javaToWindowsZones.put("SystemV/YST9", "Alaskan Standard Time");
		javaToWindowsZones.put("SystemV/YST9YDT", "Alaskan Standard Time");
		javaToWindowsZones.put("Turkey", "Turkey Standard Time");
		javaToWindowsZones.put("UCT", "UTC");
		javaToWindowsZones.put("US/Alaska", "Alaskan Standard Time");
		javaToWindowsZones.put("US/Aleutian", "Aleutian Standard Time");
		javaToWindowsZones.put("US/Arizona", "Mountain Standard Time");
		javaToWindowsZones.put("US/Central", "Central Standard Time");
		javaToWindowsZones.put("US/East-Indiana", "Eastern Standard Time");
		javaToWindowsZones.put("US/Eastern", "Eastern Standard Time");
		javaToWindowsZones.put("US/Hawaii", "Hawaiian Standard Time");
		javaToWindowsZones.put("US/Indiana-Starke", "Central Standard Time");
		javaToWindowsZones.put("US/Michigan", "Eastern Standard Time");
		javaToWindowsZones.put("US/Mountain", "Mountain Standard Time");
		javaToWindowsZones.put("US/Pacific", "Pacific Standard Time");
		javaToWindowsZones.put("US/Pacific-New", "Pacific Standard Time");
		javaToWindowsZones.put("US/Samoa", "Samoa Standard Time");
		javaToWindowsZones.put("UTC", "UTC");
		javaToWindowsZones.put("Universal", "UTC");
		javaToWindowsZones.put("W-SU", "Russian Standard Time");
		javaToWindowsZones.put("WET", "W. Europe Standard Time");
		javaToWindowsZones.put("Zulu", "UTC");
		// Add a few more mapping overrides
		javaToWindowsZones.put("EST", "Eastern Standard Time");
		javaToWindowsZones.put("HST", "Hawaiian Standard Time");
		javaToWindowsZones.put("MST", "Mountain Standard Time");
		javaToWindowsZones.put("ACT", "Central Standard Time");
		javaToWindowsZones.put("AET", "Eastern Standard Time");
		javaToWindowsZones.put("AGT", "Argentina Standard Time");
		javaToWindowsZones.put("ART", "E. Europe Standard Time");
		javaToWindowsZones.put("AST", "Alaskan Standard Time");
		javaToWindowsZones.put("BET", "E. South America Standard Time");
		javaToWindowsZones.put("BST", "Bangladesh Standard Time");
		javaToWindowsZones.put("CAT", "W. Central Africa Standard Time");
		javaToWindowsZones.put("CNT", "Newfoundland Standard Time");
		javaToWindowsZones.put("CST", "Central Standard Time");
		javaToWindowsZones.put("CTT", "China Standard Time");
		javaToWindowsZones.put("EAT", "E. Africa Standard Time");
		javaToWindowsZones.put("ECT", "Central European Standard Time");
		javaToWindowsZones.put("IET", "Eastern Standard Time");
		javaToWindowsZones.put("IST", "India Standard Time");
		javaToWindowsZones.put("JST", "Tokyo Standard Time");
		javaToWindowsZones.put("MIT", "Samoa Standard Time");
		javaToWindowsZones.put("NET", "Caucasus Standard Time");
		javaToWindowsZones.put("NST", "New Zealand Standard Time");
		javaToWindowsZones.put("PLT", "Pakistan Standard Time");
		javaToWindowsZones.put("PNT", "Mountain Standard Time");
		javaToWindowsZones.put("PRT", "Atlantic Standard Time");
		javaToWindowsZones.put("PST", "Pacific Standard Time");
		javaToWindowsZones.put("SST", "Central Pacific Standard Time");
		javaToWindowsZones.put("SAST", "South Africa Standard Time");
		javaToWindowsZones.put("VST", "SE Asia Standard Time");

		// Add reverse map.
		windowsToJavaZones.put("Afghanistan Standard Time", "Asia/Kabul");
		windowsToJavaZones.put("Alaskan Standard Time", "America/Anchorage");
		windowsToJavaZones.put("Aleutian Standard Time", "America/Adak");
		windowsToJavaZones.put("Altai Standard Time", "Asia/Barnaul");
		windowsToJavaZones.put("Arab Standard Time", "Asia/Riyadh");
		windowsToJavaZones.put("Arabian Standard Time", "Asia/Dubai");
		windowsToJavaZones.put("Arabic Standard Time", "Asia/Baghdad");
		windowsToJavaZones.put("Argentina Standard Time", "America/Buenos_Aires");
		windowsToJavaZones.put("Astrakhan Standard Time", "Europe/Astrakhan");
		windowsToJavaZones.put("Atlantic Standard Time", "America/Halifax");
		windowsToJavaZones.put("AUS Central Standard Time", "Australia/Darwin");
		windowsToJavaZones.put("Aus Central W. Standard Time", "Australia/Eucla");
		windowsToJavaZones.put("AUS Eastern Standard Time", "Australia/Sydney");
		windowsToJavaZones.put("Azerbaijan Standard Time", "Asia/Baku");
		windowsToJavaZones.put("Azores Standard Time", "Atlantic/Azores");
		windowsToJavaZones.put("Bahia Standard Time", "America/Bahia");
		windowsToJavaZones.put("Bangladesh Standard Time", "Asia/Dhaka");
		windowsToJavaZones.put("Belarus Standard Time", "Europe/Minsk");
		windowsToJavaZones.put("Bougainville Standard Time", "Pacific/Bougainville");
		windowsToJavaZones.put("Canada Central Standard Time", "America/Regina");
		windowsToJavaZones.put("Cape Verde Standard Time", "Atlantic/Cape_Verde");
		windowsToJavaZones.put("Caucasus Standard Time", "Asia/Yerevan");
		windowsToJavaZones.put("Cen. Australia Standard Time", "Australia/Adelaide");
		windowsToJavaZones.put("Central America Standard Time", "America/Guatemala");
		windowsToJavaZones.put("Central Asia Standard Time", "Asia/Almaty");
		windowsToJavaZones.put("Central Brazilian Standard Time", "America/Cuiaba");
		windowsToJavaZones.put("Central Europe Standard Time", "Europe/Budapest");
		windowsToJavaZones.put("Central European Standard Time", "Europe/Warsaw");
		windowsToJavaZones.put("Central Pacific Standard Time", "Pacific/Guadalcanal");
		windowsToJavaZones.put("Central Standard Time (Mexico)", "America/Mexico_City");
		windowsToJavaZones.put("Central Standard Time", "America/Chicago");
		windowsToJavaZones.put("Chatham Islands Standard Time", "Pacific/Chatham");
		windowsToJavaZones.put("China Standard Time", "Asia/Shanghai");
		windowsToJavaZones.put("Cuba Standard Time", "America/Havana");
		windowsToJavaZones.put("Dateline Standard Time", "Etc/GMT+12");
		windowsToJavaZones.put("E. Africa Standard Time", "Africa/Nairobi");
		windowsToJavaZones.put("E. Australia Standard Time", "Australia/Brisbane");
		windowsToJavaZones.put("E. Europe Standard Time", "Europe/Chisinau");
		windowsToJavaZones.put("E. South America Standard Time", "America/Sao_Paulo");
		windowsToJavaZones.put("Easter Island Standard Time", "Pacific/Easter");
		windowsToJavaZones.put("Eastern Standard Time (Mexico)", "America/Cancun");
		windowsToJavaZones.put("Eastern Standard Time", "America/New_York");
		windowsToJavaZones.put("Egypt Standard Time", "Africa/Cairo");
		windowsToJavaZones.put("Ekaterinburg Standard Time", "Asia/Yekaterinburg");
		windowsToJavaZones.put("Fiji Standard Time", "Pacific/Fiji");
		windowsToJavaZones.put("FLE Standard Time", "Europe/Kiev");
		windowsToJavaZones.put("Georgian Standard Time", "Asia/Tbilisi");
		windowsToJavaZones.put("GMT Standard Time", "Europe/London");
		windowsToJavaZones.put("Greenland Standard Time", "America/Godthab");
		windowsToJavaZones.put("Greenwich Standard Time", "Atlantic/Reykjavik");
		windowsToJavaZones.put("GTB Standard Time", "Europe/Bucharest");
		windowsToJavaZones.put("Haiti Standard Time", "America/Port-au-Prince");
		windowsToJavaZones.put("Hawaiian Standard Time", "Pacific/Honolulu");
		windowsToJavaZones.put("India Standard Time", "Asia/Calcutta");
		windowsToJavaZones.put("Iran Standard Time", "Asia/Tehran");
		windowsToJavaZones.put("Israel Standard Time", "Asia/Jerusalem");
		windowsToJavaZones.put("Jordan Standard Time", "Asia/Amman");
		windowsToJavaZones.put("Kaliningrad Standard Time", "Europe/Kaliningrad");
		windowsToJavaZones.put("Korea Standard Time", "Asia/Seoul");
		windowsToJavaZones.put("Libya Standard Time", "Africa/Tripoli");
		windowsToJavaZones.put("Line Islands Standard Time", "Pacific/Kiritimati");
		windowsToJavaZones.put("Lord Howe Standard Time", "Australia/Lord_Howe");
		windowsToJavaZones.put("Magadan Standard Time", "Asia/Magadan");
		windowsToJavaZones.put("Marquesas Standard Time", "Pacific/Marquesas");
		windowsToJavaZones.put("Mauritius Standard Time", "Indian/Mauritius");
		windowsToJavaZones.put("Middle East Standard Time", "Asia/Beirut");
		windowsToJavaZones.put("Montevideo Standard Time", "America/Montevideo");
		windowsToJavaZones.put("Morocco Standard Time", "Africa/Casablanca");
		windowsToJavaZones.put("Mountain Standard Time (Mexico)", "America/Chihuahua");
		windowsToJavaZones.put("Mountain Standard Time", "America/Denver");
		windowsToJavaZones.put("Myanmar Standard Time", "Asia/Rangoon");
		windowsToJavaZones.put("N. Central Asia Standard Time", "Asia/Novosibirsk");
		windowsToJavaZones.put("Namibia Standard Time", "Africa/Windhoek");
		windowsToJavaZones.put("Nepal Standard Time", "Asia/Katmandu");
		windowsToJavaZones.put("New Zealand Standard Time", "Pacific/Auckland");
		windowsToJavaZones.put("Newfoundland Standard Time", "America/St_Johns");
		windowsToJavaZones.put("Norfolk Standard Time", "Pacific/Norfolk");
		windowsToJavaZones.put("North Asia East Standard Time", "Asia/Irkutsk");
		windowsToJavaZones.put("North Asia Standard Time", "Asia/Krasnoyarsk");
		windowsToJavaZones.put("North Korea Standard Time", "Asia/Pyongyang");
		windowsToJavaZones.put("Omsk Standard Time", "Asia/Omsk");
		windowsToJavaZones.put("Pacific SA Standard Time", "America/Santiago");
		windowsToJavaZones.put("Pacific Standard Time (Mexico)", "America/Tijuana");
		windowsToJavaZones.put("Pacific Standard Time", "America/Los_Angeles");
		windowsToJavaZones.put("Pakistan Standard Time", "Asia/Karachi");
		windowsToJavaZones.put("Paraguay Standard Time", "America/Asuncion");
		windowsToJavaZones.put("Romance Standard Time", "Europe/Paris");
		windowsToJavaZones.put("Russia Time Zone 10", "Asia/Srednekolymsk");
		windowsToJavaZones.put("Russia Time Zone 11", "Asia/Kamchatka");
		windowsToJavaZones.put("Russia Time Zone 3", "Europe/Samara");
		windowsToJavaZones.put("Russian Standard Time", "Europe/Moscow");
		windowsToJavaZones.put("SA Eastern Standard Time", "America/Cayenne");
		windowsToJavaZones.put("SA Pacific Standard Time", "America/Bogota");
		windowsToJavaZones.put("SA Western Standard Time", "America/La_Paz");
		windowsToJavaZones.put("Saint Pierre Standard Time", "America/Miquelon");
		windowsToJavaZones.put("Sakhalin Standard Time", "Asia/Sakhalin");
		windowsToJavaZones.put("Samoa Standard Time", "Pacific/Apia");
		windowsToJavaZones.put("SE Asia Standard Time", "Asia/Bangkok");
		windowsToJavaZones.put("Singapore Standard Time", "Asia/Singapore");
		windowsToJavaZones.put("South Africa Standard Time", "Africa/Johannesburg");
		windowsToJavaZones.put("Sri Lanka Standard Time", "Asia/Colombo");
		windowsToJavaZones.put("Syria Standard Time", "Asia/Damascus");
		windowsToJavaZones.put("Taipei Standard Time", "Asia/Taipei");
		windowsToJavaZones.put("Tasmania Standard Time", "Australia/Hobart");
		windowsToJavaZones.put("Tocantins Standard Time", "America/Araguaina");
		windowsToJavaZones.put("Tokyo Standard Time", "Asia/Tokyo");
		windowsToJavaZones.put("Tomsk Standard Time", "Asia/Tomsk");
		windowsToJavaZones.put("Tonga Standard Time", "Pacific/Tongatapu");
		windowsToJavaZones.put("Transbaikal Standard Time", "Asia/Chita");
		windowsToJavaZones.put("Turkey Standard Time", "Europe/Istanbul");
		windowsToJavaZones.put("Turks And Caicos Standard Time", "America/Grand_Turk");
		windowsToJavaZones.put("Ulaanbaatar Standard Time", "Asia/Ulaanbaatar");
		windowsToJavaZones.put("US Eastern Standard Time", "America/Indianapolis");
		windowsToJavaZones.put("US Mountain Standard Time", "America/Phoenix");
		windowsToJavaZones.put("UTC", "Etc/GMT");
		windowsToJavaZones.put("UTC+12", "Etc/GMT-12");
		windowsToJavaZones.put("UTC-02", "Etc/GMT+2");
		windowsToJavaZones.put("UTC-08", "Etc/GMT+8");
		windowsToJavaZones.put("UTC-09", "Etc/GMT+9");
		windowsToJavaZones.put("UTC-11", "Etc/GMT+11");
		windowsToJavaZones.put("Venezuela Standard Time", "America/Caracas");
		windowsToJavaZones.put("Vladivostok Standard Time", "Asia/Vladivostok");
		windowsToJavaZones.put("W. Australia Standard Time", "Australia/Perth");
		windowsToJavaZones.put("W. Central Africa Standard Time", "Africa/Lagos");
		windowsToJavaZones.put("W. Europe Standard Time", "Europe/Berlin");
		windowsToJavaZones.put("W. Mongolia Standard Time", "Asia/Hovd");
		windowsToJavaZones.put("West Asia Standard Time", "Asia/Tashkent");
		windowsToJavaZones.put("West Bank Standard Time", "Asia/Hebron");
		windowsToJavaZones.put("West Pacific Standard Time", "Pacific/Port_Moresby");
		windowsToJavaZones.put("Yakutsk Standard Time", "Asia/Yakutsk");

		// Alternative Windows zone names mapped to the names used above.
		zoneAliases.put("Turks and Caicos Standard Time", "Turks And Caicos Standard Time");
		zoneAliases.put("Cabo Verde Standard Time", "Cape Verde Standard Time");
		zoneAliases.put("Coordinated Universal Time", "UTC");
		zoneAliases.put("West Bank Gaza Standard Time", "West Bank Standard Time");
		zoneAliases.put("Jerusalem Standard Time", "Israel Standard Time");
		zoneAliases.put("Russia TZ 1 Standard Time", "Kaliningrad Standard Time");
		zoneAliases.put("Russia TZ 2 Standard Time", "Russian Standard Time");
		zoneAliases.put("Russia TZ 3 Standard Time", "Russia Time Zone 3");
		zoneAliases.put("Russia TZ 4 Standard Time", "Ekaterinburg Standard Time");
		zoneAliases.put("Russia TZ 6 Standard Time", "North Asia Standard Time");
		zoneAliases.put("Russia TZ 7 Standard Time", "North Asia East Standard Time");
		zoneAliases.put("Russia TZ 8 Standard Time", "Yakutsk Standard Time");
		zoneAliases.put("Russia TZ 9 Standard Time", "Vladivostok Standard Time");
		zoneAliases.put("Russia TZ 10 Standard Time", "Russia Time Zone 10");
		zoneAliases.put("Russia TZ 11 Standard Time", "Russia Time Zone 11");
		zoneAliases.put("Novosibirsk Standard Time", "N. Central Asia Standard Time");
		zoneAliases.put("Malay Peninsula Standard Time", "Singapore Standard Time");
		
		// Initialize abbreviations.
		abbreviationOffsets.put("ACDT", "+1030");
		abbreviationOffsets.put("ACST", "+0930");
		abbreviationOffsets.put("ADT", "-0300");
		abbreviationOffsets.put("AEDT", "+1100");
		abbreviationOffsets.put("AEST", "+1000");
		abbreviationOffsets.put("AHDT", "-0900");
		abbreviationOffsets.put("AHST", "-1000");
		abbreviationOffsets.put("AST", "-0400");
		abbreviationOffsets.put("AT", "-0200");
		abbreviationOffsets.put("AWDT", "+0900");
		abbreviationOffsets.put("AWST", "+0800");
		abbreviationOffsets.put("BAT", "+0300");
		abbreviationOffsets.put("BDST", "+0200");
		abbreviationOffsets.put("BET", "-1100");
		abbreviationOffsets.put("BST", "-0300");
		abbreviationOffsets.put("BT", "+0300");
		abbreviationOffsets.put("BZT2", "-0300");
		abbreviationOffsets.put("CADT", "+1030");
		abbreviationOffsets.put("CAST", "+0930");
		abbreviationOffsets.put("CAT", "-1000");
		abbreviationOffsets.put("CCT", "+0800");
		abbreviationOffsets.put("CDT", "-0500");
		abbreviationOffsets.put("CED", "+0200");
		abbreviationOffsets.put("CET", "+0100");
		abbreviationOffsets.put("CEST", "+0200");
		abbreviationOffsets.put("CST", "-0600");
		abbreviationOffsets.put("EAST", "+1000");
		abbreviationOffsets.put("EDT", "-0400");
		abbreviationOffsets.put("EED", "+0300");
		abbreviationOffsets.put("EET", "+0200");
		abbreviationOffsets.put("EEST", "+0300");
		abbreviationOffsets.put("EST", "-0500");
		abbreviationOffsets.put("FST", "+0200");
		abbreviationOffsets.put("FWT", "+0100");
		abbreviationOffsets.put("GMT", "+0000");
		abbreviationOffsets.put("GST", "+1000");
		abbreviationOffsets.put("HDT", "-0900");
		abbreviationOffsets.put("HST", "-1000");
		abbreviationOffsets.put("IDLE", "+1200");
		abbreviationOffsets.put("IDLW", "-1200");
		abbreviationOffsets.put("IST", "+0530");
		abbreviationOffsets.put("IT", "+0330");
		abbreviationOffsets.put("JST", "+0900");
		abbreviationOffsets.put("JT", "+0700");
		abbreviationOffsets.put("MDT", "-0600");
		abbreviationOffsets.put("MED", "+0200");
		abbreviationOffsets.put("MET", "+0100");
		abbreviationOffsets.put("MEST", "+0200");
		abbreviationOffsets.put("MEWT", "+0100");
		abbreviationOffsets.put("MST", "-0700");
		abbreviationOffsets.put("MT", "+0800");
		abbreviationOffsets.put("NDT", "-0230");
		abbreviationOffsets.put("NFT", "-0330");
		abbreviationOffsets.put("NT", "-1100");
		abbreviationOffsets.put("NST", "+0630");
		abbreviationOffsets.put("NZ", "+1100");
		abbreviationOffsets.put("NZST", "+1200");
		abbreviationOffsets.put("NZDT", "+1300");
		abbreviationOffsets.put("NZT", "+1200");
		abbreviationOffsets.put("PDT", "-0700");
		abbreviationOffsets.put("PST", "-0800");
		abbreviationOffsets.put("ROK", "+0900");
		abbreviationOffsets.put("SAD", "+1000");
		abbreviationOffsets.put("SAST", "+0900");
		abbreviationOffsets.put("SAT", "+0900");
		abbreviationOffsets.put("SDT", "+1000");
		abbreviationOffsets.put("SST", "+0200");
		abbreviationOffsets.put("SWT", "+0100");
		abbreviationOffsets.put("USZ3", "+0400");
		abbreviationOffsets.put("USZ4", "+0500");
		abbreviationOffsets.put("USZ5", "+0600");
		abbreviationOffsets.put("USZ6", "+0700");
		abbreviationOffsets.put("UT", "-0000");
		abbreviationOffsets.put("UTC", "-0000");
		abbreviationOffsets.put("UZ10", "+1100");
		abbreviationOffsets.put("WAT", "-0100");
		abbreviationOffsets.put("WET", "-0000");
		abbreviationOffsets.put("WST", "+0800");
		abbreviationOffsets.put("YDT", "-0800");
		abbreviationOffsets.put("YST", "-0900");
		abbreviationOffsets.put("ZP4", "+0400");
		abbreviationOffsets.put("ZP5", "+0500");
		abbreviationOffsets.put("ZP6", "+0600");
	}

	public static String resolveZoneId(String srcZoneId)
		throws ConversionException
	{
		// Alternative Windows names are mapped to the canonical names first, because
		// windowsToJavaZones is keyed only by canonical names.
		if (zoneAliases.containsKey(srcZoneId))
			srcZoneId = zoneAliases.get(srcZoneId);

		if (windowsToJavaZones.containsKey(srcZoneId))
			return windowsToJavaZones.get(srcZoneId);
		else
		{
			// Unknown names throw instead of falling back to GMT, so a misspelled zone cannot
			// format silently as UTC.
			throw new DateTimeFormatException("Unable to resolve the timezone \""
				 + srcZoneId + "\" to one recognized by the system.");
		}
	}

	//----------------------------------------------------------------------------------------------
	
	/**
	 * Initializes the default standard formats.
	 */
	private static synchronized void initStandardFormats()
	{
		int cnt = 0;
		
		// The method is synchronized, so a thread that finds the array assigned also sees it
		// filled.
		if (standardFormats == null)
			synchronized ("")
			{
				if (standardFormats == null)
				{
					// This array holds 16 date-time combinations (style pairs from SHORT to FULL),
					// then 4 date-only and 4 time-only formats. format reads fixed indexes from
					// it, so the order must not change.
					standardFormats = new DateFormat[24];
					
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.SHORT,
																			DateFormat.SHORT);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.SHORT,
																			DateFormat.MEDIUM);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.SHORT,
																			DateFormat.LONG);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.SHORT,
																			DateFormat.FULL);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
																			DateFormat.SHORT);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
																			DateFormat.MEDIUM);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
																			DateFormat.LONG);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
																			DateFormat.FULL);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.LONG,
																			DateFormat.SHORT);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.LONG,
																			DateFormat.MEDIUM);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.LONG,
																			DateFormat.LONG);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.LONG,
																			DateFormat.FULL);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.FULL,
																			DateFormat.SHORT);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.FULL,
																			DateFormat.MEDIUM);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.FULL,
																			DateFormat.LONG);
					standardFormats[cnt++] = DateFormat.getDateTimeInstance(DateFormat.FULL,
																			DateFormat.FULL);
					standardFormats[cnt++] = DateFormat.getDateInstance(DateFormat.SHORT);
					standardFormats[cnt++] = DateFormat.getDateInstance(DateFormat.MEDIUM);
					standardFormats[cnt++] = DateFormat.getDateInstance(DateFormat.LONG);
					standardFormats[cnt++] = DateFormat.getDateInstance(DateFormat.FULL);
					standardFormats[cnt++] = DateFormat.getTimeInstance(DateFormat.SHORT);
					standardFormats[cnt++] = DateFormat.getTimeInstance(DateFormat.MEDIUM);
					standardFormats[cnt++] = DateFormat.getTimeInstance(DateFormat.LONG);
					standardFormats[cnt++] = DateFormat.getTimeInstance(DateFormat.FULL);
				}
			}
	}
	
	//----------------------------------------------------------------------------------------------
		
	/**
	 * Convert a .Net date pattern to Java syntax, leaving quoted text untouched. Results are
	 * cached.
	 *
	 * @param inPattern Determines the exact construction of the constructed or parsed date value.
	 * @return Returns the pattern in java format.
	 */
	private static String convertPattern(String inPattern)
	{
		if (StringUtils.isNullOrEmpty(inPattern))
			return inPattern;
		
		// The cache is a shared static map, safe for concurrent use, and a pattern's result never
		// changes once stored.
		if (patternCache.containsKey(inPattern))
			return (String)patternCache.get(inPattern);
		
		StringBuffer result = new StringBuffer();
		
		int lastLoc = 0;
		boolean outsideQuotes = true;
		int quoteLoc = -1;
		
		do
		{
			// The pattern alternates between unquoted and quoted segments at each quote mark.
			// lastLoc starts at the quote itself, so quote characters are copied through. Only
			// unquoted text is translated.
			quoteLoc = inPattern.indexOf("'", quoteLoc + 1);
			int endLoc = quoteLoc;
			
			// Translate only the segments outside of quotes.
			if (outsideQuotes)
			{
				if (quoteLoc == -1)
					endLoc = inPattern.length();
				
				// Z becomes ZZZ before z becomes Z, so a lowercase z ends up as a single Z and is
				// not expanded again. dddd is replaced before ddd so that full day names are not
				// cut short.
				result.append(inPattern.substring(lastLoc, endLoc).replaceAll("f", "S")
								 .replaceAll("F", "S").replaceAll("Z", "ZZZ")
								 .replaceAll("z", "Z").replaceAll("dddd", "EEEE")
                     .replaceAll("ddd", "EEE").replaceAll("t", "a").replaceAll("g", "G"));
				outsideQuotes = false;
			}
			else
			{
				result.append(inPattern.substring(lastLoc, endLoc));
				outsideQuotes = true;
			}
			
			// Reset to current quote location.
			lastLoc = quoteLoc;
		}
		
		while (quoteLoc > -1);
		
		// The cached value is keyed by the untranslated pattern. Translated patterns passed back
		// in are converted again as new keys.
		patternCache.put(inPattern, result.toString());
		return result.toString();
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Converts a .Net ticks value (since 1-1-0001) to UNIX epoch milliseconds.
	 */
	private static long ticksToMillis(long ticks)
	{
		// A .Net tick is 100 ns, so dividing by 10000 gives milliseconds. 62135596800000 is the
		// number of milliseconds from 0001-01-01 to 1970-01-01. For example, 621355968000000000
		// ticks becomes 0 ms, the UNIX epoch. Sub-millisecond ticks are dropped here; callers keep
		// them through setFractionTicks.
		return (ticks / 10000) - 62135596800000L;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Converts UNIX epoch milliseconds to .Net ticks.
	 */
	private static long millisToTicks(long millis, int ticks)
	{
		// This is the inverse of ticksToMillis. The ticks argument supplies the 0..9999
		// sub-millisecond remainder that milliseconds cannot hold. For example, millis 0 with
		// ticks 1234 gives 621355968000001234.
		return ((millis + 62135596800000L) * 10000) + ticks;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Converts a Windows file time ticks value (since 1-1-1601) to UNIX epoch milliseconds.
	 */
	private static long fileTicksToMillis(long ticks)
	{
		// Windows file time counts 100 ns units from 1601-01-01. 11644473600000 is the number of
		// milliseconds from 1601-01-01 to 1970-01-01, so 116444736000000000 file ticks becomes 0
		// ms.
		return (ticks / 10000) - 11644473600000L; // Windows files.
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Converts UNIX epoch milliseconds to Windows file time ticks.
	 */
	private static long millisToFileTicks(long millis, int ticks)
	{
		// This is the inverse of fileTicksToMillis. The ticks argument adds back the
		// sub-millisecond remainder that calendar milliseconds lose.
		return (millis + 11644473600000L) * 10000 + ticks;
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Set the default calendar properties.
	 */
	private void configureCalendar()
	{
		// With seven minimal days, week 1 of WEEK_OF_YEAR is the first full week of the year. This
		// differs from the ISO rule used by getIsoWeek.
		calendar.setMinimalDaysInFirstWeek(7);
	}
	
	//----------------------------------------------------------------------------------------------
	
	/**
	 * Instances built from a Date create their calendar only when it is first needed.
	 */
	private void ensureCalendar()
	{
		// Instances built from a Date create their calendar only when first needed. sourceDate is
		// cleared afterwards so that later mutations through calendar are the ones format and
		// getDate see.
		if (calendar == null)
		{
			calendar = new GregorianCalendar(2000, Calendar.JANUARY, 1, 0, 0, 0);
			calendar.setTime(sourceDate);
			configureCalendar();
			sourceDate = null;
		}
	}
	
	//----------------------------------------------------------------------------------------------
	
	static
	{
		// The zone tables must be filled before resolveTimeZone or resolveZoneId first runs.
		// Static initialization guarantees that.
		initZoneMaps();
	}
}

//--------------------------------------------------------------------------------------------------
