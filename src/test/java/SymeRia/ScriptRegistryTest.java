/*
 * Checks the registry of .rsd scripts: name lookups ignore letter case, the default registry and
 * the one for schema "authorizenet" hand back one shared string, every script parses as XML, and a
 * schema that is not registered gives an empty registry.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScriptRegistryTest
{
	@Test
	void findsScriptsByNameInAnyCase() throws Exception
	{
		ScriptRegistry registry = ScriptRegistry.getDefault();
		String script = registry.getScript("settledBatchList.rsd");
		assertNotNull(script);
		// assertSame, not assertEquals: both registries must return the very same stored string,
		// and the upper-case name must resolve to it.
		assertSame(script, ScriptRegistry.forSchema("authorizenet").getScript("SETTLEDBATCHLIST.RSD"));
		assertTrue(registry.hasScript("TransactionList.rsd"));
		assertFalse(registry.hasScript("NoSuchTable.rsd"));
		assertNull(registry.getScript(null));
		assertTrue(java.util.Arrays.asList(registry.getScriptNames()).contains("TRANSACTIONLIST.RSD"));
	}

	@Test
	void everyScriptIsWellFormedMarkup() throws Exception
	{
		ScriptRegistry registry = ScriptRegistry.getDefault();
		for (String name : registry.getScriptNames())
		{
			byte[] script = registry.getScript(name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
			assertDoesNotThrow(() -> javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new java.io.ByteArrayInputStream(script)), name);
		}
	}

	@Test
	void anUnknownSchemaGivesAnEmptyRegistry() throws Exception
	{
		assertFalse(ScriptRegistry.isRegistered("Other"));
		ScriptRegistry registry = ScriptRegistry.forSchema("Other");
		assertFalse(registry.hasScript("SettledBatchList.rsd"));
		assertEquals(0, registry.getScriptNames().length);
	}
}
