/*
 * Checks CastFunction.evaluate, called with a value, a target type name and an optional precision
 * and scale, and TypeConverter's parsing and formatting, down to the exact wording of errors. The
 * shared cx has default settings. A test that needs a setting builds its own EvaluationContext or
 * converter from config(), so no setting reaches other tests. The test that changes the JVM
 * default time zone restores it in finally, since the GMT conversions depend on that zone.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.TimeZone;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** CAST as the query engine calls it, and TypeConverter's conversions both ways. */
class CastTest
{
    private final CastFunction cast = new CastFunction();
    private final EvaluationContext cx = new EvaluationContext(new ConfigProperties());

    /**
     * Packs the arguments as evaluate takes them: the value, the type name, then an optional
     * precision and scale, e.g. cast("123.456", "decimal", 5, 2).
     */
    private Object cast(Object... args) throws Exception {
        return cast.evaluate(cx, args);
    }

    /**
     * Fails the test unless a ConversionException is thrown, and returns its message so callers
     * can pin the wording, trailing period included.
     */
    private String castError(Object... args) {
        return assertThrows(ConversionException.class, () -> cast(args)).getMessage();
    }

    /**
     * Uses seven fraction digits so that ticks below a millisecond show, as in .9876500 further
     * down.
     */
    private static String text(Object date) {
        return ((DateTime)date).format("yyyy-MM-dd HH:mm:ss.fffffff");
    }

    /**
     * Reads the arguments as key, value, key, value; an odd count reads past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ConfigProperties config(String... pairs) {
        ConfigProperties config = new ConfigProperties();
        for (int i = 0; i < pairs.length; i += 2) {
            config.set(pairs[i], pairs[i + 1]);
        }
        return config;
    }

    @Test
    void castToStringKeepsOnlyTheUsedPartOfDatesAndTimes() throws Exception {
        // A date cast to varchar keeps only the date, and a time cast to string keeps only the
        // time with milliseconds; a byte array cast to nchar is decoded as text.
        assertEquals("2024-03-05", cast(TypeConverter.newDate(2024, 3, 5), "varchar"));
        assertEquals("14:07:09.120", cast(TypeConverter.newTime(14, 7, 9, 120), "string"));
        assertEquals("A\u20ac", cast(new byte[] { 0x41, (byte)0x80 }, "nchar"));
    }

    @Test
    void castToWholeNumbersTruncatesAndRejectsOutOfRange() throws Exception {
        // Fractions are cut toward zero: 12.7 gives 12, -12.7 gives -12 rather than -13, and 0.5
        // gives 0.
        assertEquals((short)12, cast(12.7, "smallint"));
        assertEquals(12, cast("12.9", "int"));
        assertEquals(-12L, cast("-12.7", "bigint"));
        assertEquals(0L, cast("0.5", "long"));
        // 40000 is above the short maximum 32767, 3000000000 is above the int maximum 2147483647,
        // and 1e30 is beyond any long.
        assertEquals("The value '40000' can't be cast to SHORT", castError("40000", "short"));
        assertEquals("The value '3000000000' can't be cast to INTEGER.", castError("3000000000", "integer"));
        assertEquals("The value '1e30' can't be cast to LONG.", castError("1e30", "int64"));
        assertEquals("The value 'x' can't be cast to INTEGER.", castError("x", "int32"));
    }

    @Test
    void castToFloatDoubleBooleanAndUuid() throws Exception {
        // real yields a Float and float a Double, which assertEquals tells apart; for guid the
        // spaces are dropped and the 32 hex digits are grouped 8-4-4-4-12.
        assertEquals(1.5f, cast("1.5", "real"));
        assertEquals(2.5, cast("2.5", "float"));
        assertEquals(true, cast("true", "bit"));
        assertEquals("01234567-89ab-cdef-0123-456789abcdef", cast(" 0123456789abcdef0123456789abcdef ", "guid"));
    }

    @Test
    void castToDecimalRoundsToTheScaleAndChecksThePrecision() throws Exception {
        // With precision 5 and scale 2, 123.456 rounds up to 123.46; with a precision only, 7.4
        // gives 7 at scale 0.
        assertEquals(new BigDecimal("123.46"), cast("123.456", "decimal", 5, 2));
        assertEquals(new BigDecimal("7"), cast("7.4", "numeric", 3));
        // 1234.5 at scale 2 needs six digits, and its four whole digits fit precision 5 only
        // without decimals, so the error names the scale; at precision 3 the whole digits alone
        // overflow, so the error names the precision.
        assertEquals("The scale '2' specified in the CAST function is invalid.", castError("1234.5", "decimal", 5, 2));
        assertEquals("The precision '3' specified in the CAST function is invalid.", castError("1234.5", "decimal", 3, 1));
        assertEquals("The scale should be less than or equal to the precision.", castError("1", "decimal", 2, 3));
        // BigDecimal.equals also compares scale, so this passes only if no zeros were added to
        // reach scale 2.
        EvaluationContext noSuffix = new EvaluationContext(config("AppendZeroSuffixToDecimal", "false"));
        assertEquals(new BigDecimal("7"), cast.evaluate(noSuffix, new Object[] { "7", "decimal", 5, 2 }));
    }

    @Test
    void castToDateAndTime() throws Exception {
        // A date cast drops the time of day and is tagged 1; a time cast is tagged 2.
        DateTime date = (DateTime)cast("2024-03-05 14:07:09", "date");
        assertEquals("2024-03-05 00:00:00.0000000", text(date));
        assertEquals(1, date.getTag());
        DateTime time = (DateTime)cast("14:07:09.567", "time");
        assertEquals("14:07:09.567", time.format("HH:mm:ss.fff"));
        assertEquals(2, time.getTag());
        // With UseRSBTime the time's text follows the precision by cutting, not rounding:
        // precision 2 turns .567 into .56, no precision keeps .567, and precision 5 keeps 12345 of
        // 1234567.
        EvaluationContext rsb = new EvaluationContext(config("UseRSBTime", "true"));
        assertEquals("14:07:09.56", cast.evaluate(rsb, new Object[] { "14:07:09.567", "time", 2 }).toString());
        assertEquals("14:07:09.567", cast.evaluate(rsb, new Object[] { "14:07:09.567", "time" }).toString());
        assertEquals("10:30:15.12345", cast.evaluate(rsb, new Object[] { "10:30:15.1234567", "time", 5 }).toString());
    }

    @Test
    void castToDatetimePutsPureTimesOn1900AndCutsToThePrecision() throws Exception {
        assertEquals("1900-01-01 10:30:00.0000000", text(cast("10:30:00", "datetime")));
        // A pure time lands on 1900-01-01; the TimeValue's last argument counts nanoseconds, so
        // 4000000 prints as .0040000.
        assertEquals("1900-01-01 01:02:03.0040000", text(cast(TimeValue.of(1, 2, 3, 4000000), "datetime")));
        // Precision 2 cuts .987 to .98; 987 ms plus 6543 ticks is .9876543, and precision 5 keeps
        // .98765.
        assertEquals("2024-03-05 14:07:09.9800000", text(cast("2024-03-05 14:07:09.987", "datetime", 2)));
        DateTime ticks = new DateTime(2024, 3, 5, 14, 7, 9, 987);
        ticks.setFractionTicks(6543);
        assertEquals("2024-03-05 14:07:09.9876500", text(cast(ticks, "timestamp", 5)));
    }

    @Test
    void castToAnUnknownOrUnsupportedTypeIsAnError() throws Exception {
        assertEquals("Unknown datatype: blob.", castError(null, "blob"));
        assertEquals("varbinary is not supported as a target type for CAST.", castError("1", "varbinary"));
        assertNull(cast("1"));
    }

    @Test
    void parseCastArgumentsReadsTypePrecisionAndScale() throws Exception {
        ArgumentList args = new ArgumentList();
        args.add(new Literal(LiteralType.STRING, "x"));
        args.add(new Literal(LiteralType.STRING, "DECIMAL"));
        args.add(new Literal(LiteralType.NUMBER, "10"));
        args.add(new Literal(LiteralType.NUMBER, "2"));
        assertArrayEquals(new int[] { Types.DECIMAL, 10, 2 }, CastFunction.parseCastArguments(new FunctionCall("CAST", args)));
        // With the scale literal removed and datetime2 as the type, the result is TIMESTAMP with
        // 10 as both precision and scale.
        args.remove(3);
        args.set(1, new Literal(LiteralType.STRING, "datetime2"));
        assertArrayEquals(new int[] { Types.TIMESTAMP, 10, 10 }, CastFunction.parseCastArguments(new FunctionCall("CAST", args)));
    }

    @Test
    void createForServerReadsTheSettings() throws Exception {
        // PreferredDateFormats makes 05/03/2024 read day first, as 5 March. UseRSBTime makes TIME
        // give a TimeValue instead of the DateTime the default converter returns, with .5 read as
        // 500 ms.
        TypeConverter server = TypeConverter.createForServer(config("PreferredDateFormats", "dd/MM/yyyy", "UseRSBTime", "true"));
        assertEquals("2024-03-05", ((DateTime)server.convertValue("05/03/2024", Types.TIMESTAMP, 0)).format("yyyy-MM-dd"));
        Object time = server.convertValue("14:07:09.5", Types.TIME, 0);
        assertEquals("14:07:09.5", ((TimeValue)time).toString());
        assertEquals(500, ((TimeValue)time).getMillisecond());
    }

    @Test
    void convertValueGivesTheNativeValueOfEachTypeCode() throws Exception {
        TypeConverter tc = TypeConverter.instance;
        assertEquals((short)12, tc.convertValue("12", Types.SMALLINT, 0));
        assertEquals(42, tc.convertValue("42", Types.INTEGER, 0));
        assertEquals(9000000000L, tc.convertValue("9000000000", Types.BIGINT, 0));
        assertEquals((byte)7, tc.convertValue("7", Types.TINYINT, 0));
        // The last argument is the scale, and rounding differs by type: DOUBLE gives 2.68 from
        // 2.675, while DECIMAL gives 1.00 from 1.005.
        assertEquals(2.68, tc.convertValue("2.675", Types.DOUBLE, 2));
        assertEquals(new BigDecimal("1.00"), tc.convertValue("1.005", Types.DECIMAL, 2));
        assertEquals(true, tc.convertValue("TRUE", Types.BOOLEAN, 0));
        DateTime date = (DateTime)tc.convertValue("2024-03-05", Types.DATE, 0);
        assertEquals("2024-03-05 1", date.format("yyyy-MM-dd") + " " + date.getTag());
        // Times read a 12-hour clock: 2 pm becomes 14, 12 pm stays 12 and 12 am becomes 00.
        DateTime time = (DateTime)tc.convertValue("2:07:09 pm", Types.TIME, 0);
        assertEquals("14:07:09 2", time.format("HH:mm:ss") + " " + time.getTag());
        assertEquals("12:07:09", ((DateTime)tc.convertValue("12:07:09 pm", Types.TIME, 0)).format("HH:mm:ss"));
        assertEquals("00:07:09", ((DateTime)tc.convertValue("12:07:09 am", Types.TIME, 0)).format("HH:mm:ss"));
        assertArrayEquals(new byte[] { 'A', 'B', 'C' }, (byte[])tc.convertValue("QUJD", Types.VARBINARY, 0));
        assertEquals(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"),
                tc.convertValue("01234567-89ab-cdef-0123-456789abcdef", 66647, 0));
        assertEquals("raw", tc.convertValue("raw", Types.OTHER, 0));
    }

    @Test
    void timestampsAreConvertedToGmtWhenSet() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // The lowercase key still takes effect: 14:07:09 in New York on 5 March 2024, at
            // UTC-5, becomes 19:07:09 GMT, while the default instance below leaves it unshifted.
            TypeConverter gmt = TypeConverter.createForServer(config("convertdatetimetogmt", "true", "ReportsGMTTime", "false"));
            DateTime value = (DateTime)gmt.convertValue("2024-03-05 14:07:09", Types.TIMESTAMP, 0);
            assertEquals("2024-03-05T19:07:09.000+00:00", gmt.formatWithDefault(value));
            assertEquals("2024-03-05", gmt.formatWithDefault(gmt.parseDateValue("2024-03-05 14:07:09")));
            assertEquals("2024-03-05 19:07:09+00:00", gmt.formatValue(new DateTime(2024, 3, 5, 14, 7, 9), "yyyy-MM-dd HH:mm:sszzz"));
            assertEquals("2024-03-05 14:07:09", ((DateTime)TypeConverter.instance.convertValue("2024-03-05 14:07:09", Types.TIMESTAMP, 0)).format("yyyy-MM-dd HH:mm:ss"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void formatValueWritesEachKindOfValue() {
        // BooleanAsBit prints true as 1 where the default instance prints true; 1.0E-6 is written
        // without an exponent, and 500000000 nanoseconds print as .5.
        TypeConverter client = TypeConverter.createFromConfig(config("BooleanAsBit", "true"));
        assertEquals("1.50", client.formatValue(new BigDecimal("1.50"), null));
        assertEquals("0.000001", client.formatValue(1.0E-6, null));
        assertEquals("01:02:03.5", client.formatWithDefault(TimeValue.of(1, 2, 3, 500000000)));
        assertEquals("1", client.formatValue(true, null));
        assertEquals("true", TypeConverter.instance.formatValue(true, null));
    }

    @Test
    void aValueThatDoesNotConvertIsAnErrorOrNullWhenSet() throws Exception {
        assertThrows(ConversionException.class, () -> TypeConverter.instance.convertValue("abc", Types.INTEGER, 0));
        assertThrows(ConversionException.class, () -> TypeConverter.instance.convertValue("no date", Types.DATE, 0));
        // ReplaceInvalidTypesWithNull turns the bad integer and the empty double into null, where
        // the default converter throws or gives 0.0; the date setting below nulls only the bad
        // date.
        TypeConverter lenient = TypeConverter.createForServer(config("ReplaceInvalidTypesWithNull", "true"));
        assertNull(lenient.convertValue("abc", Types.INTEGER, 0));
        assertNull(lenient.convertValue("", Types.DOUBLE, 0));
        assertEquals(0.0, TypeConverter.instance.convertValue("", Types.DOUBLE, 0));
        TypeConverter noDates = TypeConverter.createForServer(config("replaceinvaliddateswithnull", "true"));
        assertEquals("text", noDates.convertValue("text", Types.LONGVARCHAR, 0));
        assertNull(noDates.convertValue("no date", Types.DATE, 0));
    }
}
