/*
 * Checks classes that call methods on a target reached by name at run time: SchemaLister on a
 * given object, and ReflectiveProvider on a class loaded by its name. It also covers
 * ProcedureCollection's lookups, sorting and filtering, MapValueComparator and ScopeStack. The
 * nested classes are those targets: Schemas and BrokenSchemas for SchemaLister, HashOnly and
 * FullProvider for ReflectiveProvider. Algorithm is what their factory methods return.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReflectionCollectionTest
{
	static class Schemas
	{
		final List<String> names = new ArrayList<String>(Arrays.asList("main", "audit"));

		public List<String> listSchemas() { return names; }

		public String getSchema(String name) { return "schema:" + name; }
	}

	static class BrokenSchemas
	{
		public List<String> listSchemas() { throw new IllegalStateException("down"); }

		public String getSchema(String name) { throw new IllegalStateException("no " + name); }
	}

	/**
	 * Implements all five algorithm interfaces so that any factory can return it; the prefix in
	 * name shows which factory method ran.
	 */
	static class Algorithm implements AsymmetricAlgorithm, HashAlgorithm, KeyedHashAlgorithm, RandomGenerator, SymmetricAlgorithm
	{
		final String name;

		Algorithm(String name) { this.name = name; }
	}

	/**
	 * Has only getHashAlgorithm, so ReflectiveProvider must fall back or fail for the other calls.
	 */
	static class HashOnly
	{
		public HashAlgorithm getHashAlgorithm(String name) { return new Algorithm("hash:" + name); }
	}

	static class FullProvider extends HashOnly
	{
		public List<String> getAsymmetricAlgorithms() { return Arrays.asList("RSA"); }
		public List<String> getKeyedHashAlgorithms() { return Arrays.asList("HMAC"); }
		public List<String> getSymmetricAlgorithms() { return Arrays.asList("AES"); }
		public AsymmetricAlgorithm getAsymmetricAlgorithm(String name) { return new Algorithm("asym:" + name); }
		public HashAlgorithm getTlsHashAlgorithm(String name) { return new Algorithm("tls:" + name); }
		public KeyedHashAlgorithm getKeyedHashAlgorithm(String name) { return new Algorithm("keyed:" + name); }
		public RandomGenerator getRandomNumberGenerator(String name) { return new Algorithm("rng:" + name); }
		public SymmetricAlgorithm getSymmetricAlgorithm(String name) {
			// Throws on an empty name, to show how a failure inside a target method is wrapped.
			if (name.isEmpty()) throw new IllegalArgumentException("empty");
			return new Algorithm("sym:" + name);
		}
	}

	private static String nameOf(Object algorithm) { return ((Algorithm)algorithm).name; }

	@Test
	void schemaListerReachesTheTargetByName() throws Exception
	{
		Schemas target = new Schemas();
		SchemaLister lister = new SchemaLister(target);
		List<String> listed = lister.listSchemas();
		assertEquals(Arrays.asList("main", "audit"), listed);
		// Clearing the returned list leaves the target's two names, so the lister hands back a
		// copy.
		listed.clear();
		assertEquals(2, target.names.size());
		assertEquals("schema:audit", lister.getSchema("audit"));
	}

	@Test
	void schemaListerFailuresGiveEmptyOrNullAndLogAWarning() throws Exception
	{
		List<String> logged = new ArrayList<String>();
		SchemaLister lister = new SchemaLister(new BrokenSchemas());
		// The logger gets the level, source and message; each failure is logged at level 3 with
		// Warning: and the exception's message.
		lister.setLogger((level, source, message) -> logged.add(level + "|" + source + "|" + message));
		assertTrue(lister.listSchemas().isEmpty());
		assertNull(lister.getSchema("main"));
		assertEquals(Arrays.asList("3|Listing schemas|Warning: down", "3|Getting schema|Warning: no main"), logged);

		// A target without these methods gives the same empty list and null, without throwing.
		SchemaLister unbound = new SchemaLister(new Object());
		assertTrue(unbound.listSchemas().isEmpty());
		assertNull(unbound.getSchema("main"));
	}

	@Test
	void reflectiveProviderReachesEachListAndFactory() throws Exception
	{
		ReflectiveProvider provider = new ReflectiveProvider(FullProvider.class.getName());
		assertEquals(FullProvider.class.getName(), provider.getName());
		assertEquals(Arrays.asList("RSA"), provider.listAsymmetricAlgorithms());
		assertEquals(Arrays.asList("HMAC"), provider.listKeyedHashAlgorithms());
		assertEquals(Arrays.asList("AES"), provider.listSymmetricAlgorithms());
		assertEquals("asym:RSA", nameOf(provider.getAsymmetricAlgorithm("RSA")));
		assertEquals("hash:SHA256", nameOf(provider.getHashAlgorithm("SHA256")));
		assertEquals("tls:SHA256", nameOf(provider.getTlsHashAlgorithm("SHA256")));
		assertEquals("keyed:HMAC", nameOf(provider.getKeyedHashAlgorithm("HMAC")));
		assertEquals("rng:DRBG", nameOf(provider.getRandomNumberGenerator("DRBG")));
		assertEquals("sym:AES", nameOf(provider.getSymmetricAlgorithm("AES")));
	}

	@Test
	void reflectiveProviderFallsBackAndLabelsMissingMethods() throws Exception
	{
		ReflectiveProvider provider = new ReflectiveProvider(HashOnly.class.getName());
		// HashOnly has no getTlsHashAlgorithm, so the provider falls back to getHashAlgorithm.
		assertEquals("hash:MD5", nameOf(provider.getTlsHashAlgorithm("MD5")));
		// The missing factory's message nests the method error inside one that names the algorithm
		// kind and name; a list method's message has only the inner part.
		ProviderException ex = assertThrows(ProviderException.class, () -> provider.getAsymmetricAlgorithm("RSA"));
		assertEquals("Could not create instance of asymmetric algorithm \"RSA\": Could not call method "
			+ "\"getAsymmetricAlgorithm\": method does not exist.", ex.getMessage());
		ex = assertThrows(ProviderException.class, () -> provider.listSymmetricAlgorithms());
		assertEquals("Could not call method \"getSymmetricAlgorithms\": method does not exist.", ex.getMessage());
		// An exception thrown inside the target method is also wrapped, under the kind and the
		// empty name.
		ProviderException thrown = assertThrows(ProviderException.class,
			() -> new ReflectiveProvider(FullProvider.class.getName()).getSymmetricAlgorithm(""));
		assertTrue(thrown.getMessage().startsWith("Could not create instance of symmetric algorithm \"\""));
	}

	private static ProcedureCollection procedures()
	{
		// alpha is the only entry built with true as its last argument, and it is the one the
		// hidden filter drops; Beta alone has a null schema.
		return new ProcedureCollection(new ProcedureInfo[] {
			new ProcedureInfo("sales", "dbo", "Zeta", "PROCEDURE", false),
			new ProcedureInfo("sales", "dbo", "alpha", "FUNCTION", true),
			new ProcedureInfo("sales", null, "Beta", "PROCEDURE", false),
			new ProcedureInfo("admin", "dbo", "Omega", "PROCEDURE", false) });
	}

	@Test
	void procedureCollectionByIndexAndName() throws Exception
	{
		ProcedureCollection procs = procedures();
		assertEquals("Zeta", procs.getProcedureName(0));
		assertEquals("dbo", procs.getSchemaName(1));
		assertEquals("sales", procs.getCatalogName(2));
		// Name lookup ignores case, so ALPHA finds alpha, and it returns the value of the named
		// column; an unknown column name gives the procedure's name, Beta.
		assertEquals("FUNCTION", procs.setProcedureNameByKey("ALPHA", "procedureType"));
		assertEquals("admin", procs.setCatalogName(3, "CatalogName"));
		assertEquals("Beta", procs.setCatalogName(2, "NoSuchColumn"));
	}

	@Test
	void procedureCollectionSortsAndFilters()
	{
		ProcedureCollection procs = procedures();
		// After sort, admin comes before sales, Beta with its null schema precedes the dbo
		// entries, and alpha precedes Zeta, which a case-sensitive order would reverse.
		procs.sort();
		List<String> order = new ArrayList<String>();
		for (ProcedureInfo proc : procs.getProcedures())
			order.add(proc.getProcedureName());
		assertEquals(Arrays.asList("Omega", "Beta", "alpha", "Zeta"), order);

		// Flag 1001 with no column drops the hidden entry, keeping 3 of 4. With flag 0 the column
		// name and value match ignoring case, and a null value keeps all 4.
		List<Object> shown = procs.filter(1001, null, null);
		assertEquals(3, shown.size());
		assertFalse(shown.stream().anyMatch(p -> ((ProcedureInfo)p).isHidden()));
		assertEquals(1, procs.filter(0, "catalogname", "ADMIN").size());
		assertEquals(4, procs.filter(0, "CatalogName", null).size());
	}

	@Test
	void procedureCollectionRejectsBadIndexAndName()
	{
		ProcedureCollection procs = procedures();
		ConversionException ex = assertThrows(ConversionException.class, () -> procs.getProcedureName(4));
		// A bad index or name raises ConversionException with code SqlException; -1 and any index
		// into an empty collection fail too.
		assertEquals("SqlException", ex.getCode());
		assertEquals("Invalid procedure index [4].", ex.getMessage());
		assertThrows(ConversionException.class, () -> procs.setCatalogName(-1, "CatalogName"));
		ex = assertThrows(ConversionException.class, () -> procs.setProcedureNameByKey("gamma", "CatalogName"));
		assertEquals("Invalid procedure name 'gamma'", ex.getMessage());
		assertThrows(ConversionException.class, () -> new ProcedureCollection().getCatalogName(0));
	}

	@Test
	void mapValueComparatorOrdersKeysByTheirValues()
	{
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("a", 30);
		map.put("b", -5);
		map.put("c", 7);
		MapValueComparator comparator = new MapValueComparator(map);
		// Keys come out by ascending value: b at -5, c at 7, a at 30.
		assertArrayEquals(new String[] { "b", "c", "a" }, comparator.getSortedKeys());
	}

	@Test
	void scopeStackFindsInnermostNamesFirst()
	{
		ScopeStack stack = new ScopeStack();
		NamedItem outerX = () -> "x", y = () -> "y", innerX = () -> "x";
		stack.add(outerX);
		stack.add(y);
		stack.pushScope();
		stack.pushScope();
		// innerX goes into the second pushed scope, so lookups find it before outerX.
		stack.add(innerX);
		assertSame(innerX, stack.findByName("x"));
		assertSame(y, stack.findByName("y"));
		// One pop removes innerX's scope and leaves the first pushed scope, still empty, whose
		// current list is null.
		stack.popScope();
		assertSame(outerX, stack.findByName("x"));
		assertNull(stack.getCurrent());
		// Back at the base scope, which holds outerX then y.
		stack.popScope();
		assertSame(y, stack.getCurrent().get(1));
		stack.pushScope();
		// A push and a pop with no add leave the base untouched.
		stack.popScope();
		assertEquals(2, stack.getCurrent().size());
		// an add after a pop down to a placeholder fills that scope, so one pop leaves it
		stack.pushScope();
		stack.pushScope();
		stack.add(() -> "a");
		// a fills the second pushed scope and this pop drops it; b then fills the first, and the
		// next pop drops that, so the base is current again.
		stack.popScope();
		stack.add(() -> "b");
		stack.popScope();
		assertSame(y, stack.getCurrent().get(1));
		// Popping the base too leaves nothing to find.
		stack.popScope();
		assertNull(stack.findByName("x"));
	}
}
