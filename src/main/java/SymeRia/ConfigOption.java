package SymeRia;

/**
 The configuration settings read through their option constants; each is stored under its name.
 */
public enum ConfigOption
{
	/**
	 * Each name() is the lookup key, so renaming a constant changes which setting it reads.
	 */
	UseGMTForDates,
	BinaryDataFormat,
	PreferNETDateFormat,
	PreferNETTimeFormat,
	UseRSBTime,
	UseTimeZoneForTime,
	ReportsGMTTime,
	SourceLocalDatetimeStringFormat,
	CheckNumericDateRanges,
	PreferredDateFormats,
	PreferredTimeFormats
}
