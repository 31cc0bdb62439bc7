/*
 * Runs against a live MariaDB server whose address, database and login come from environment
 * variables. One test creates a table through plain JDBC and reads it back through
 * MariaDbDataAccess's metadata. Another checks that a refused login surfaces with its cause, and
 * the last checks which driver names isMariaDbDriver accepts.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.Test;

/** Needs the MariaDB server that .ci/run starts; its values come in MARIADB_* environment variables. */
class MariaDbDataAccessTest
{
	static String env(String name)
	{
		// Fails at once with a NullPointerException that names the missing variable.
		return Objects.requireNonNull(System.getenv(name), name + " is not set: run .ci/run");
	}

	/**
	 * The password is a parameter so that a test can pass a wrong one.
	 */
	static ConfigProperties values(String password)
	{
		ConfigProperties values = new ConfigProperties();
		values.set("server", env("MARIADB_HOST"));
		values.set("PORT", env("MARIADB_PORT"));
		values.set("Database", env("MARIADB_DATABASE"));
		values.set("User", env("MARIADB_USER"));
		values.set("Password", password);
		return values;
	}

	@Test
	void readsTheMetadataOfTheDatabaseThroughItsDriver() throws Exception
	{
		String url = "jdbc:mariadb://" + env("MARIADB_HOST") + ":" + env("MARIADB_PORT") + "/" + env("MARIADB_DATABASE");
		try (Connection c = DriverManager.getConnection(url, env("MARIADB_USER"), env("MARIADB_PASSWORD"));
			Statement st = c.createStatement())
		{
			// Dropping the table first lets the test rerun on the same database.
			st.execute("DROP TABLE IF EXISTS probe_items");
			st.execute("CREATE TABLE probe_items (id INT PRIMARY KEY, label VARCHAR(40), added DATETIME)");
		}
		MariaDbDataAccess access = new MariaDbDataAccess(values(env("MARIADB_PASSWORD")));
		assertEquals("MariaDB", access.getName());
		assertTrue(access.configure().customDriver);
		Metadata metadata = access.getMetadata();
		assertTrue(metadata.getTables().contains("probe_items"));
		// Columns come back in declared order even for an uppercase table name, and an unknown
		// table gives an empty list rather than an error.
		assertEquals(List.of("id", "label", "added"), metadata.getColumns("PROBE_ITEMS"));
		assertEquals(List.of(), metadata.getColumns("no_such_table"));
	}

	@Test
	void aRefusedLoginIsAnErrorCarryingTheCause()
	{
		MariaDbDataAccess access = new MariaDbDataAccess(values("wrong-password"));
		// The refusal arrives as an IllegalStateException whose cause is the driver's SQLException
		// and whose message starts with [MariaDB].
		IllegalStateException e = assertThrows(IllegalStateException.class, access::getMetadata);
		assertInstanceOf(SQLException.class, e.getCause());
		assertTrue(e.getMessage().startsWith("[MariaDB]"));
	}

	@Test
	void namesTheDriverByShortOrClassName()
	{
		assertTrue(MariaDbDataAccess.isMariaDbDriver("mariadb"));
		assertTrue(MariaDbDataAccess.isMariaDbDriver("cdata.jdbc.mariadb.MariaDBDriver"));
		// Matching is case-sensitive and rejects the other driver class name; empty and null both
		// give false.
		assertFalse(MariaDbDataAccess.isMariaDbDriver("MariaDB"));
		assertFalse(MariaDbDataAccess.isMariaDbDriver("org.mariadb.jdbc.Driver"));
		assertFalse(MariaDbDataAccess.isMariaDbDriver(""));
		assertFalse(MariaDbDataAccess.isMariaDbDriver(null));
	}
}
