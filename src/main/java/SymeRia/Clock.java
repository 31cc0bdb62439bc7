package SymeRia;

import java.sql.Types;

/**
 The default epoch, the current time in ticks and the type codes of the canonical SQL type names.
 */
public final class Clock
{
	/** The default epoch for numeric dates: 1970-01-01 UTC, in milliseconds. */
	public static long epochMillis = 0L;

	private Clock()
	{
	}

	/** The current time in ticks: 100-nanosecond units since 0001-01-01. */
	public static long ticks()
	{
		// At 100 ns per tick, one second is 10,000,000 ticks.
		return DateTime.now().toTicks();
	}

	/** Returns the type code of a canonical type name; names outside the list give OTHER. */
	public static int getTypeCode(String canonicalTypeName)
	{
		// Matching is case-sensitive, so "String" gives OTHER; a null name throws
		// NullPointerException.
		switch (canonicalTypeName)
		{
			case "string":
				return Types.VARCHAR;
			case "tinyint":
				return Types.TINYINT;
			case "short":
				return Types.SMALLINT;
			case "int":
				return Types.INTEGER;
			case "long":
				return Types.BIGINT;
			case "float":
				return Types.FLOAT;
			case "double":
				return Types.DOUBLE;
			case "decimal":
				return Types.DECIMAL;
			case "boolean":
				return Types.BOOLEAN;
			case "date":
				return Types.DATE;
			case "time":
				return Types.TIME;
			case "datetime":
				return Types.TIMESTAMP;
			case "uuid":
				return 66647;
			default:
				return Types.OTHER;
		}
	}
}
