package SymeRia;

/**
 * An item known by a name.
 */
public interface NamedItem {

	String getName();
}
