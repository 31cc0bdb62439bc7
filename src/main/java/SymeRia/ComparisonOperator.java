package SymeRia;

/**
 * The operators a condition compares two values under.
 */
public enum ComparisonOperator {
	/**
	 * Renaming or reordering constants changes their name() and ordinal() values.
	 */
	EQUAL, NOT_EQUAL, BIGGER, BIGGER_EQUAL, SMALLER, SMALLER_EQUAL, IN, NOT_IN, CONTAINS, LIKE, IS, IS_NOT
}
