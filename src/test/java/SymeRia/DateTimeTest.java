/*
 * Checks DateTime parsing, its .NET-style patterns (f for fraction digits, zzz for the offset),
 * month and day arithmetic, differences, zone views and ticks. Some tests reuse one parser
 * instance for several parses to show that the locale or UTC mode of one parse does not carry into
 * the next. The test that changes the JVM default zone restores it in finally.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class DateTimeTest
{
	@Test
	void parsesAnOffsetAndFormatsWithNetPatterns() throws Exception
	{
		DateTime utc = DateTime.parse("2024-03-05T14:07:09.250+02:00").toUtc();
		assertEquals("2024-03-05T12:07:09.250+00:00", utc.format("yyyy-MM-dd'T'HH:mm:ss.fffzzz"));
		assertEquals(12, utc.getHour());
		assertEquals(250, utc.getMillisecond());
		// 42 ms plus 1234 fraction ticks makes the seven-digit fraction 0421234; fewer f letters
		// keep only the leading digits, so ffff gives 0421.
		DateTime fraction = new DateTime(2024, 3, 5, 12, 0, 0, 42);
		fraction.setFractionTicks(1234);
		assertEquals("0421", fraction.format("ffff"));
		assertEquals("0421234", fraction.format("fffffff"));
		assertEquals("12:00:00.042123", fraction.format("HH:mm:ss.ffffff"));

		DateTime parsed = DateTime.parseWithFormat("05/03/2024 14:07", "dd/MM/yyyy HH:mm");
		assertEquals("2024-03-05 14:07:00", parsed.format("yyyy-MM-dd HH:mm:ss"));
		assertThrows(ConversionException.class, () -> DateTime.parse(""));
	}

	@Test
	void aLaterFormatOrTheShortDateFormatThatMatchesIsTheResult() throws Exception
	{
		DateTime.parse("12/25/2024");
		// The formats come as a semicolon-separated list, and the later dd/MM/yyyy is the one that
		// matches, so 03/05/2024 is 3 May.
		assertEquals("2024-05-03", DateTime.parseWithFormat("03/05/2024", "yyyy-MM-dd;dd/MM/yyyy").format("yyyy-MM-dd"));
		DateTime parser = new DateTime();
		parser.parseFlexible("1/15/24");
		assertEquals("2024-03-05", parser.parseFlexible("05.03.24", false, Locale.GERMANY).format("yyyy-MM-dd"));
		parser.parseWithPattern("05 Mar 2024", "dd MMM yyyy", false, false, Locale.US);
		assertEquals("2024-03-05", parser.parseWithPattern("05 mars 2024", "dd MMM yyyy", false, false, Locale.FRENCH).format("yyyy-MM-dd"));
	}

	@Test
	void aUtcParseLeavesLaterLocalParsesLocal() throws Exception
	{
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try
		{
			DateTime parser = new DateTime();
			// After a UTC parse on the same instance, a local parse still gives local midnight,
			// not a time shifted by New York's offset.
			parser.parseFlexible("3/5/24", true);
			assertEquals("2024-12-25 00:00", parser.parseFlexible("12/25/24", false).format("yyyy-MM-dd HH:mm"));
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void arithmeticCrossesMonthEndsAndCountsDifferences() throws Exception
	{
		// 31 January plus one month clamps to 29 February, 2024 being a leap year.
		DateTime date = new DateTime(2024, 1, 31, 10, 0, 0);
		date.addMonths(1);
		assertEquals("2024-02-29 10:00", date.format("yyyy-MM-dd HH:mm"));
		date.addDays(1);
		assertEquals("2024-03-01 10:00", date.format("yyyy-MM-dd HH:mm"));

		DateTime later = new DateTime(2024, 3, 11, 12, 30, 0);
		// From 1 March 10:00 to 11 March 12:30, unit 0 counts 10 whole days and unit 1 counts 242
		// hours, dropping the half hour; an unknown unit throws.
		assertEquals(10, later.difference(date, 0));
		assertEquals(242, later.difference(date, 1));
		assertTrue(date.compareTo(later) < 0);
		assertThrows(DateTimeFormatException.class, () -> later.difference(date, 99));
	}

	@Test
	void toZoneShowsTheWallClockOfTheZone() throws Exception
	{
		DateTime noon = DateTime.parse("2024-03-05T12:00:00Z");
		assertEquals("2024-03-05 14:00", noon.toZone(TimeZone.getTimeZone("GMT+02:00")).format("yyyy-MM-dd HH:mm"));
	}

	@Test
	void ticksRoundTrip()
	{
		DateTime date = new DateTime(2024, 3, 1, 10, 0, 0);
		assertEquals(638448840000000000L, date.toTicks());
		assertEquals(0, new DateTime(date.toTicks()).compareTo(date));
	}
}
