/*
 * Calls five SQL built-ins through BuiltInFunction.evaluate with one EvaluationContext per test,
 * checking results, null handling and argument errors. Errors are ConversionException with code
 * "Function"; date results are DateTime values compared as text through one fixed pattern.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import org.junit.jupiter.api.Test;

/** ABS, ACOS, DATE_FORMAT, DATE_TRUNC and STRTODATE as the query engine calls them. */
class SqlFunctionTest
{
    /**
     * Built from default ConfigProperties; JUnit 5 makes a new test instance, and so a new
     * context, for each test method.
     */
    private final EvaluationContext cx = new EvaluationContext(new ConfigProperties());

    private Object call(BuiltInFunction f, Object... args) throws Exception {
        return f.evaluate(cx, args);
    }

    /**
     * Renders a DateTime result to whole seconds so truncated dates compare as plain strings; any
     * fraction of a second is not shown.
     */
    private static String text(Object date) {
        return ((DateTime)date).format("yyyy-MM-dd HH:mm:ss");
    }

    @Test
    void absGivesTheAbsoluteValueOfNumbersAndNumericText() throws Exception {
        assertEquals(2.5, call(new AbsFunction(), -2.5));
        // Numeric text is converted, and the result is the Double 3.0, not an Integer.
        assertEquals(3.0, call(new AbsFunction(), "-3"));
    }

    @Test
    void acosGivesRadiansAndNullOutsideItsDomain() throws Exception {
        assertEquals(Math.PI / 3, (Double)call(new AcosFunction(), 0.5), 1e-12);
        // 2 lies outside ACOS's domain of -1 to 1; it and text that is not a number both give null
        // rather than an exception.
        assertNull(call(new AcosFunction(), 2));
        assertNull(call(new AcosFunction(), "not a number"));
    }

    @Test
    void dateFormatAppliesSpecifiersAndRejectsUnsupportedOnes() throws Exception {
        // %j is the day of the year padded to three digits: March 5 in the leap year 2024 is 31 +
        // 29 + 5 = 65.
        assertEquals("2024-03-05 14:07:09 PM 065",
                call(new DateFormatFunction(), "2024-03-05 14:07:09", "%Y-%m-%d %H:%i:%s %p %j"));
        // %a is the short weekday, %r the 12-hour time with AM or PM, and %% a literal percent
        // sign.
        assertEquals("Tue 02:07:09 PM 100%", call(new DateFormatFunction(), new DateTime(2024, 3, 5, 14, 7, 9), "%a %r 100%%"));
        // 2024-01-01 is a Monday, still in the last Sunday-based week of 2023.
        assertEquals("2023 53", call(new DateFormatFunction(), "2024-01-01", "%X %V"));
        DateTime micros = new DateTime(2024, 3, 5, 12, 0, 0, 42);
        micros.setFractionTicks(1234);
        // %f is six digits of microseconds: 42 milliseconds give 042000 and 1234 fraction ticks
        // add 123, the last digit being cut off.
        assertEquals("042123", call(new DateFormatFunction(), micros, "%f"));
        ConversionException e = assertThrows(ConversionException.class,
                () -> call(new DateFormatFunction(), "2024-03-05", "%D"));
        assertEquals("Function", e.getCode());
        // The message names the unsupported specifier exactly as written.
        assertEquals("The format '%D' in DATE_FORMAT function is not yet supported.", e.getMessage());
    }

    @Test
    void dateTruncCutsToEachPartAndRejectsAnUnknownPart() throws Exception {
        // 2024-08-16 is a Friday; the year began on a Monday and the month on a Thursday.
        Map<String, String> expected = Map.of("CC", "2001-01-01 00:00:00", "YYYY", "2024-01-01 00:00:00",
                "Q", "2024-07-01 00:00:00", "MM", "2024-08-01 00:00:00", "DD", "2024-08-16 00:00:00",
                "DAY", "2024-08-11 00:00:00", "WW", "2024-08-12 00:00:00", "W", "2024-08-15 00:00:00",
                "HH", "2024-08-16 15:00:00", "MI", "2024-08-16 15:42:00");
        // From Friday 2024-08-16: CC goes to 2001-01-01, counting 2001 as the century's first
        // year; Q to July 1; DAY back to Sunday the 11th; WW back to Monday the 12th, the weekday
        // the year began on; W back to Thursday the 15th, the weekday the month began on.
        for (Map.Entry<String, String> part : expected.entrySet()) {
            assertEquals(part.getValue(), text(call(new DateTruncFunction(), "2024-08-16 15:42:37", part.getKey())), part.getKey());
        }
        // With no date part the default is DD, midnight of the same day.
        assertEquals("2024-08-16 00:00:00", text(call(new DateTruncFunction(), "2024-08-16 15:42:37")));
        // 2000 is the last year of the century 1901-2000.
        assertEquals("1901-01-01 00:00:00", text(call(new DateTruncFunction(), "2000-06-01", "CC")));
        // A Wednesday goes back to the Thursday before it, never forward.
        assertEquals("2024-08-08 00:00:00", text(call(new DateTruncFunction(), "2024-08-14 09:00:00", "W")));
        // Parts are case-sensitive: lower-case "dd" is rejected while "DD" is accepted.
        assertEquals("Invalid date-part string.",
                assertThrows(ConversionException.class, () -> call(new DateTruncFunction(), "2024-08-16", "dd")).getMessage());
    }

    @Test
    void strToDateParsesWithTheFormatOrGivesNull() throws Exception {
        assertEquals("2024-03-05 14:07:00", text(call(new StrToDateFunction(), "2024-03-05 14:07", "yyyy-MM-dd HH:mm")));
        // Text that does not fit the pattern gives null, not an error.
        assertNull(call(new StrToDateFunction(), "no date here", "yyyy-MM-dd"));
    }

    @Test
    void aWrongArgumentCountIsTheFunctionError() {
        // ABS takes exactly one argument, so both zero and two fail.
        for (Object[] bad : new Object[][] { {}, { 1, 2 } }) {
            assertEquals("Function", assertThrows(ConversionException.class, () -> call(new AbsFunction(), bad)).getCode());
        }
        // A null argument array, not only a wrong count, is a ConversionException.
        assertThrows(ConversionException.class, () -> new AcosFunction().evaluate(cx, null));
        assertThrows(ConversionException.class, () -> call(new DateFormatFunction(), "2024-03-05"));
        assertThrows(ConversionException.class, () -> call(new DateTruncFunction(), "2024-03-05", "DD", "x"));
        assertThrows(ConversionException.class, () -> call(new StrToDateFunction(), "2024-03-05"));
    }

    @Test
    void nullArgumentsGiveNullAndANullDatePartIsTheFunctionError() throws Exception {
        assertNull(call(new AbsFunction(), (Object)null));
        assertNull(call(new AcosFunction(), (Object)null));
        assertNull(call(new DateFormatFunction(), null, "%Y"));
        assertNull(call(new DateFormatFunction(), "2024-03-05", null));
        assertNull(call(new DateTruncFunction(), null, "DD"));
        assertNull(call(new StrToDateFunction(), null, "yyyy-MM-dd"));
        // A null date gives null, but a null part is an error with the same message as an unknown
        // part.
        assertEquals("Invalid date-part string.",
                assertThrows(ConversionException.class, () -> call(new DateTruncFunction(), "2024-03-05", null)).getMessage());
    }
}
