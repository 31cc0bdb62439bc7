package SymeRia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Rows looked up by index or name, filtered through matchesItem and ordered through compare.
 * Names compare ignoring case, with null before any name.
 */
public abstract class RowCollection implements Comparator<Object> {
	/**
	 * nullsFirst lets a null name compare equal to another null and sort before any name, where
	 * CASE_INSENSITIVE_ORDER alone would throw on null.
	 */
	private static final Comparator<String> NAME_ORDER =
		Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER);

	protected List<Object> items;

	protected RowCollection(Object[] rows) {
		// The rows are copied into a resizable list, so sort reorders this list and never the
		// caller's array.
		items = new ArrayList<Object>(Arrays.asList(rows));
	}

	/** Returns the row at the index; an index out of range goes to throwBadIndex. */
	public Object getAt(int index) throws ConversionException {
		if (index < 0 || index >= items.size()) {
			// Should throwBadIndex return instead of throwing, items.get still throws
			// IndexOutOfBoundsException.
			throwBadIndex(index);
		}
		return items.get(index);
	}

	/** Returns the first row whose name matches; no match goes to throwBadName. */
	public Object getByName(String name) throws ConversionException {
		for (Object item : items) {
			if (compareNames(getItemName(item), name) == 0) {
				return item;
			}
		}
		// The null below is reached only if throwBadName returns without throwing.
		throwBadName(name);
		return null;
	}

	/** Returns the rows that matchesItem keeps, in their current order. */
	public List<Object> filter(int code, String name, String value) {
		List<Object> result = new ArrayList<Object>();
		for (Object item : items) {
			if (matchesItem(item, code, name, value)) {
				result.add(item);
			}
		}
		return result;
	}

	/** Puts the rows in the order compare gives. */
	public void sort() {
		// List.sort is stable, so rows that compare equal keep their current order.
		items.sort(this);
	}

	protected int compareNames(String a, String b) {
		return NAME_ORDER.compare(a, b);
	}

	/** Despite its name, returns the value of a column of the row at the index. */
	public abstract String setCatalogName(int index, String columnName) throws ConversionException;

	/** Despite its name, returns the value of a column of the row with that name. */
	public abstract String setProcedureNameByKey(String itemName, String columnName) throws ConversionException;

	protected abstract void throwBadIndex(int index) throws ConversionException;

	protected abstract void throwBadName(String name) throws ConversionException;

	/**
	 * Keeps a row when value is null or the row's value of the named column equals it; the code
	 * is left to subclasses.
	 */
	protected boolean matchesItem(Object item, int code, String name, String value) {
		// A null column value sorts before any text, so it never matches a non-null filter value.
		return value == null || compareNames(getItemValue(item, name), value) == 0;
	}

	protected abstract String getItemValue(Object item, String name);

	protected abstract String getItemName(Object item);
}
