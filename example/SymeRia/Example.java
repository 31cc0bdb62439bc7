package SymeRia;

/**
 A first use of the library: parse and format a date, then look up one table script.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		// An offset of +02:00 means 14:07:09 here is 12:07:09 in UTC.
		DateTime date = DateTime.parse("2024-03-05T14:07:09+02:00").toUtc();
		System.out.println("UTC: " + date.format("yyyy-MM-dd'T'HH:mm:ss.fffzzz"));
		date.addMonths(1);
		System.out.println("A month later: " + date.format("yyyy-MM-dd"));

		ScriptRegistry scripts = ScriptRegistry.getDefault();
		System.out.println("Scripts: " + scripts.getScriptNames().length);
		// Scripts are looked up by their file name, extension included.
		String script = scripts.getScript("SettledBatchList.rsd");
		System.out.println("SettledBatchList.rsd: " + script.length() + " characters");
	}
}
