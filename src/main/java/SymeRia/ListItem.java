package SymeRia;

/**
 * An entry of a list, shown by its text.
 */
abstract class ListItem {
	public abstract String getText();
}
