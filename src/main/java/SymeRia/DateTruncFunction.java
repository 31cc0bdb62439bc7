/*
 * Truncates a date-time value to a unit named by an optional format string and returns a new
 * DateTime. A static table maps each accepted spelling to one of ten truncation codes, and a
 * switch on that code builds the result. A missing second argument means day truncation. A null
 * date yields null, while an unconvertible date or an unknown format raises an error.
 */
package SymeRia;

import java.sql.Types;
import java.util.Hashtable;

public class DateTruncFunction extends BuiltInFunction {
	/**
	 * Keys are exact, case-sensitive spellings, and several aliases share a code. The codes mean:
	 * 0 century, 1 year, 2 quarter, 3 month and 4 day. 5 is the day with day-of-week 0, 6 is the
	 * week aligned to January 1, 7 is the week aligned to the first of the month, 8 is the hour
	 * and 9 is the minute.
	 */
	private static Hashtable FORMAT_CODES;

	static {
		DateTruncFunction.FORMAT_CODES = new Hashtable();

		DateTruncFunction.FORMAT_CODES.put("CC", Integer.valueOf(0));
		DateTruncFunction.FORMAT_CODES.put("SCC", Integer.valueOf(0));
		DateTruncFunction.FORMAT_CODES.put("SYYYY", Integer.valueOf(1));
		DateTruncFunction.FORMAT_CODES.put("YYYY", Integer.valueOf(1));
		DateTruncFunction.FORMAT_CODES.put("YEAR", Integer.valueOf(1));
		DateTruncFunction.FORMAT_CODES.put("SYEAR", Integer.valueOf(1));
		DateTruncFunction.FORMAT_CODES.put("YYY", Integer.valueOf(1));
		DateTruncFunction.FORMAT_CODES.put("YY", Integer.valueOf(1));
		DateTruncFunction.FORMAT_CODES.put("Y", Integer.valueOf(1));
		DateTruncFunction.FORMAT_CODES.put("Q", Integer.valueOf(2));
		DateTruncFunction.FORMAT_CODES.put("MONTH", Integer.valueOf(3));
		DateTruncFunction.FORMAT_CODES.put("MON", Integer.valueOf(3));
		DateTruncFunction.FORMAT_CODES.put("MM", Integer.valueOf(3));
		DateTruncFunction.FORMAT_CODES.put("RM", Integer.valueOf(3));
		DateTruncFunction.FORMAT_CODES.put("WW", Integer.valueOf(6));
		DateTruncFunction.FORMAT_CODES.put("W", Integer.valueOf(7));
		DateTruncFunction.FORMAT_CODES.put("DDD", Integer.valueOf(4));
		DateTruncFunction.FORMAT_CODES.put("DD", Integer.valueOf(4));
		DateTruncFunction.FORMAT_CODES.put("J", Integer.valueOf(4));
		DateTruncFunction.FORMAT_CODES.put("DAY", Integer.valueOf(5));
		DateTruncFunction.FORMAT_CODES.put("DY", Integer.valueOf(5));
		DateTruncFunction.FORMAT_CODES.put("D", Integer.valueOf(5));
		DateTruncFunction.FORMAT_CODES.put("HH", Integer.valueOf(8));
		DateTruncFunction.FORMAT_CODES.put("HH12", Integer.valueOf(8));
		DateTruncFunction.FORMAT_CODES.put("HH24", Integer.valueOf(8));
		DateTruncFunction.FORMAT_CODES.put("MI", Integer.valueOf(9));

	}

	public DateTruncFunction() {
		// Takes one or two arguments: the date and an optional format string.
		super("DATE_TRUNC", Types.TIMESTAMP, 1, 2);
	}

	@Override
	public Object evaluate(EvaluationContext context,
		Object[] args) throws Exception {	

		checkArguments(args);
		if (isNull(args[0])) {
			return null;
		}

		DateTime timeDate = converter.asDateTime(args[0], null);
		if (timeDate == null) {
			throw ErrorFactory.create("Function", "Invalid date value.", new Object[0]);
		}
		String datePart = null;

		if (args.length > 1) {
			datePart = converter.asString(args[1], null);
		} else {
			datePart = "DD";
		}
		// No key maps to -1, so a null or unlisted format reaches the default branch and throws.
		int code= -1;
		int shift;

		if (datePart != null && DateTruncFunction.FORMAT_CODES.containsKey(datePart)) {
			code = (Integer) DateTruncFunction.FORMAT_CODES.get(datePart);
		}

		switch (code) {
		case 0:
			int year = timeDate.getYear();
			// Years from 100 on go to the first year of their century. Example: 1987 and 2000
			// give 1901. Years below 100 are used unchanged.
			if (year > 99) {
				year = ((year - 1) / 100 * 100 + 1);
			}
			return new DateTime(year, 1, 1, 0, 0, 0);
		case 1:
			return new DateTime(timeDate.getYear(), 1, 1, 0, 0, 0);
		case 2:
			// Moves back to the first month of the quarter. For August, (8 - 1) % 3 = 1, which
			// gives month 7.
			int month = timeDate.getMonth();
			month -= (month - 1) % 3;
			return new DateTime(timeDate.getYear(), month, 1, 0, 0, 0);
		case 3:
			return new DateTime(timeDate.getYear(), timeDate.getMonth(), 1, 0,
					0, 0);
		case 4:
			return new DateTime(timeDate.getYear(), timeDate.getMonth(),
					timeDate.getDayOfMonth(), 0, 0, 0);
		case 5:
			// Steps back getDayOfWeek() days to the day whose day-of-week is 0; a date on day 4
			// moves back 4 days. timeDate is modified in place before its fields are read.
			timeDate.addDays(-timeDate.getDayOfWeek());
			return new DateTime(timeDate.getYear(), timeDate.getMonth(),
					timeDate.getDayOfMonth(), 0, 0, 0);
		case 6:
			// Shifts back to the weekday of January 1. Example: January 1 on day-of-week 3 and the
			// date on day 5 moves back 2 days; the date on day 1 moves back 5 days.
			shift = new DateTime(timeDate.getYear(), 1, 1, 0, 0, 0)
					.getDayOfWeek() - timeDate.getDayOfWeek();
			timeDate.addDays(shift > 0 ? shift - 7 : shift);
			return new DateTime(timeDate.getYear(), timeDate.getMonth(),
					timeDate.getDayOfMonth(), 0, 0, 0);
		case 7:
			// Same alignment as case 6, but to the weekday of the first of the month. With the
			// first on day 2 and the date on day 6, the date moves back 4 days. A positive shift
			// has 7 subtracted, so the move never goes forward.
			shift = new DateTime(timeDate.getYear(),
					timeDate.getMonth(), 1, 0, 0, 0).getDayOfWeek()
					- timeDate.getDayOfWeek();
			timeDate.addDays(shift > 0 ? shift - 7 : shift);
			return new DateTime(timeDate.getYear(), timeDate.getMonth(),
					timeDate.getDayOfMonth(), 0, 0, 0);
		case 8:
			// Keeps the hour and zeroes minutes and seconds; case 9 below also keeps the minute.
			return new DateTime(timeDate.getYear(), timeDate.getMonth(),
					timeDate.getDayOfMonth(), timeDate.getHour(), 0, 0);
		case 9:
			return new DateTime(timeDate.getYear(), timeDate.getMonth(),
					timeDate.getDayOfMonth(), timeDate.getHour(),
					timeDate.getMinute(), 0);
		default:
			throw ErrorFactory.create("Function", "Invalid date-part string.", new Object[0]);
		}
	}
}
