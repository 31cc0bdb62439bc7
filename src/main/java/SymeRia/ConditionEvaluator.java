package SymeRia;

/**
 * Compares a left and a right value under an operator.
 */
public interface ConditionEvaluator {
	/**
	 * Returns whether the two values stand in the relation that op names.
	 */
	boolean evaluate(Object left, Object right, ComparisonOperator op) throws Exception;
}
