/*
 * Implements DATE_FORMAT. The first argument, either a DateTime or a string that DateTime.parse
 * accepts, is rendered by walking the second argument one character at a time. A % switches into
 * specifier mode, and the next character picks a part of the date, mostly through DateTime.format
 * patterns or numeric getters, while all other characters are copied. A null date, an unparsable
 * date or an empty format gives null, and a handful of specifiers throw as unsupported.
 */
package SymeRia;

import java.sql.Types;

public class DateFormatFunction extends BuiltInFunction
{
    public DateFormatFunction() {
        // Passes java.sql.Types.VARCHAR, which matches the string this function returns.
        super("DATE_FORMAT", Types.VARCHAR, 2, 2);
    }
    
    @Override
    public Object evaluate(final EvaluationContext ec, final Object[] arguments) throws Exception {
        this.checkArguments(arguments);
        if (this.isNull(arguments[0])) {
            return null;
        }
        final String format = this.converter.asString(arguments[1], null);
        // A null or empty format returns early, so the loop below always has at least one
        // character to walk.
        if (StringUtils.isNullOrEmpty(format)) {
            return null;
        }
        final Object dateObj = arguments[0];
        DateTime date = null;
        // A value that is neither a String nor a DateTime, such as a number, leaves date null, and
        // the call returns null.
        if (dateObj instanceof String) {
            // A parse failure is swallowed and leaves date null, so a bad date string yields null
            // instead of an error.
            try {
                date = DateTime.parse((String)dateObj);
            }
            catch (Exception ex) {}
        }
        else if (dateObj instanceof DateTime) {
            date = (DateTime)dateObj;
        }
        if (date == null) {
            return null;
        }
        final StringBuilder result = new StringBuilder();
        // True while the previous character was a % that has not yet been consumed. For example,
        // "%%Y" turns the flag on, the second % prints "%" and turns it off, and the Y is copied
        // literally, giving "%Y".
        boolean isFormat = false;
        for (int i = 0; i < format.length(); ++i) {
            final char chr = format.charAt(i);
            if (chr == '%' && !isFormat) {
                isFormat = true;
            }
            else if (!isFormat) {
                // text outside a %-specifier is copied unchanged
                result.append(chr);
            }
            else {
                // The flag is cleared before the switch, so each specifier consumes exactly one
                // character after the %.
                isFormat = false;
                switch (chr) {
                    case 'D': {
                        // %D, %M, %u, %v and %x throw an error built by ErrorFactory instead of
                        // producing any text.
                        throw ErrorFactory.create("Function", ErrorFactory.format("The format '{0}' in DATE_FORMAT function is not yet supported.", new Object[] { "%D" }), new Object[0]);
                    }
                    case 'H': {
                        result.append(date.format("HH"));
                        continue;
                    }
                    case 'I': {
                        result.append(date.format("hh"));
                        continue;
                    }
                    case 'M': {
                        throw ErrorFactory.create("Function", ErrorFactory.format("The format '{0}' in DATE_FORMAT function is not yet supported.", new Object[] { "%M" }), new Object[0]);
                    }
                    case 'S': {
                        result.append(date.format("ss"));
                        continue;
                    }
                    case 'T': {
                        result.append(date.format("HH:mm:ss"));
                        continue;
                    }
                    case 'U': {
                        // %U is the week of the year minus one, padded to two digits, so week 1
                        // prints "00". %V prints the week unchanged.
                        result.append(String.format("%02d", date.getWeekOfYear() - 1));
                        continue;
                    }
                    case 'V': {
                        result.append(String.format("%02d", date.getWeekOfYear()));
                        continue;
                    }
                    case 'W': {
                        result.append(date.format("dddd"));
                        continue;
                    }
                    case 'X': {
                        // %X is the four-digit year of the %V week; early January days still in
                        // the last week of the year before give that year.
                        result.append(String.format("%04d", date.getMonth() == 1 && date.getWeekOfYear() > 50 ? date.getYear() - 1 : date.getYear()));
                        continue;
                    }
                    case 'Y': {
                        result.append(date.format("yyyy"));
                        continue;
                    }
                    case 'a': {
                        result.append(date.format("ddd"));
                        continue;
                    }
                    case 'b': {
                        result.append(date.format("MMM"));
                        continue;
                    }
                    case 'c': {
                        // %c, %e, %k and %w append bare numbers with no padding, so March prints
                        // "3" here but "03" under %m.
                        result.append(date.getMonth());
                        continue;
                    }
                    case 'd': {
                        result.append(date.format("dd"));
                        continue;
                    }
                    case 'e': {
                        result.append(date.getDayOfMonth());
                        continue;
                    }
                    case 'f': {
                        // %f prints six fractional-second digits using the "ffffff" pattern.
                        result.append(date.format("ffffff"));
                        continue;
                    }
                    case '%': {
                        result.append("%");
                        continue;
                    }
                    case 'h': {
                        // %h gives the same 12-hour, two-digit hour as %I.
                        result.append(date.format("hh"));
                        continue;
                    }
                    case 'i': {
                        result.append(date.format("mm"));
                        continue;
                    }
                    case 'j': {
                        // %j pads the day of the year to three digits, so 5 January prints "005".
                        result.append(String.format("%03d", date.getDayOfYear()));
                        continue;
                    }
                    case 'k': {
                        result.append(date.getHour());
                        continue;
                    }
                    case 'l': {
                        result.append(date.format("h"));
                        continue;
                    }
                    case 'm': {
                        result.append(date.format("MM"));
                        continue;
                    }
                    case 'p': {
                        // The suffix depends only on the 24-hour value: hour 12 gives PM and hour
                        // 0 gives AM.
                        if (date.getHour() >= 12) {
                            result.append("PM");
                            continue;
                        }
                        result.append("AM");
                        continue;
                    }
                    case 'r': {
                        result.append(date.format("hh:mm:ss a"));
                        continue;
                    }
                    case 's': {
                        // %s gives the same seconds as %S.
                        result.append(date.format("ss"));
                        continue;
                    }
                    case 'u': {
                        throw ErrorFactory.create("Function", ErrorFactory.format("The format '{0}' in DATE_FORMAT function is not yet supported.", new Object[] { "%u" }), new Object[0]);
                    }
                    case 'v': {
                        throw ErrorFactory.create("Function", ErrorFactory.format("The format '{0}' in DATE_FORMAT function is not yet supported.", new Object[] { "%v" }), new Object[0]);
                    }
                    case 'w': {
                        result.append(date.getDayOfWeek());
                        continue;
                    }
                    case 'x': {
                        throw ErrorFactory.create("Function", ErrorFactory.format("The format '{0}' in DATE_FORMAT function is not yet supported.", new Object[] { "%x" }), new Object[0]);
                    }
                    case 'y': {
                        result.append(date.format("yy"));
                        continue;
                    }
                    default: {
                        // For an unknown specifier the % is dropped and the character is kept, so
                        // "%Q" prints "Q".
                        result.append(chr);
                        continue;
                    }
                }
            }
        }
        // A % left at the very end of the format sets the flag, but nothing follows it, so "abc%"
        // gives "abc".
        return result.toString();
    }
}
