package SymeRia;

import static SymeRia.ComparisonOperator.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ComparisonTest
{
	/**
	 * Both evaluators run the same cases and are expected to agree.
	 */
	private final FilterEvaluator filter = new FilterEvaluator();
	private final ConditionEvaluator condition = new DefaultConditionEvaluator(TypeConverter.instance);

	@Test
	void filterComparesEachKindUnderEachOperator() throws Exception
	{
		DateTime march = new DateTime(2024, 3, 5, 10, 0, 0), april = new DateTime(2024, 4, 1, 0, 0, 0);
		assertTrue(filter.evaluate("abc", "abc", EQUAL));
		// Operands of different boxed number types compare by value.
		assertTrue(filter.evaluate(3, 4L, NOT_EQUAL));
		assertTrue(filter.evaluate(2.5, 2, BIGGER));
		assertTrue(filter.evaluate(april, march, BIGGER_EQUAL));
		// 'B' orders before 'a', so this text ordering is case-sensitive.
		assertTrue(filter.evaluate("B", "a", SMALLER));
		assertTrue(filter.evaluate(5L, 5, SMALLER_EQUAL));
		assertTrue(filter.evaluate(2, new Object[] {"x", 2L}, IN));
		assertTrue(filter.evaluate("z", new Object[] {"a"}, NOT_IN));
		assertTrue(filter.evaluate("hello", "ell", CONTAINS));
		assertTrue(filter.evaluate("hello", "h_l%", LIKE));
		assertTrue(filter.evaluate(null, null, IS));
		assertTrue(filter.evaluate(true, false, IS_NOT));
	}

	@Test
	void conditionComparesEachKindUnderEachOperator() throws Exception
	{
		DateTime march = new DateTime(2024, 3, 5, 10, 0, 0), april = new DateTime(2024, 4, 1, 0, 0, 0);
		assertTrue(condition.evaluate("abc", "abc", EQUAL));
		assertTrue(condition.evaluate(3, 4L, NOT_EQUAL));
		assertTrue(condition.evaluate(2.5, 2, BIGGER));
		assertTrue(condition.evaluate(april, march, BIGGER_EQUAL));
		assertTrue(condition.evaluate(march, april, SMALLER));
		assertTrue(condition.evaluate(5L, 5, SMALLER_EQUAL));
		assertTrue(condition.evaluate(2, new Object[] {"x", 2L}, IN));
		assertTrue(condition.evaluate("z", new Object[] {"a"}, NOT_IN));
		assertTrue(condition.evaluate("hello", "ell", CONTAINS));
		assertTrue(condition.evaluate("hello", "h_l%", LIKE));
		assertTrue(condition.evaluate(null, null, IS));
		assertTrue(condition.evaluate(true, false, IS_NOT));
	}

	@Test
	void bothEvaluatorsFollowTheStatedRules() throws Exception
	{
		// filter::evaluate adapts FilterEvaluator to the ConditionEvaluator shape, so one loop
		// checks both.
		for (ConditionEvaluator e : new ConditionEvaluator[] {filter::evaluate, condition})
		{
			// a null right operand is never equal, not even to a null left
			assertFalse(e.evaluate(null, null, EQUAL));
			assertFalse(e.evaluate(1, null, EQUAL));
			// Boolean wins: both sides compare as integers
			assertTrue(e.evaluate(true, "1", EQUAL));
			assertTrue(e.evaluate(1.0, true, EQUAL));
			// "yes" is not read as true: it compares equal to false.
			assertFalse(e.evaluate(false, "yes", NOT_EQUAL));
			// CONTAINS and LIKE only for text; LIKE takes everything but % and _ literally
			assertFalse(e.evaluate(123, "2", CONTAINS));
			assertFalse(e.evaluate(new DateTime(2024, 1, 1), "%", LIKE));
			assertFalse(e.evaluate("hello", "h.l%", LIKE));
			assertFalse(e.evaluate("hello", "ell", LIKE));
			// IS null, IS true/false (a null left reads as false), any other right side gives false
			assertFalse(e.evaluate("x", null, IS));
			assertTrue(e.evaluate(null, false, IS));
			assertTrue(e.evaluate("true", true, IS));
			assertFalse(e.evaluate("x", "x", IS));
			// IN needs an array
			assertFalse(e.evaluate(1, java.util.List.of(1), IN));
		}
	}

	@Test
	void conditionComparesDateUnitsAndRejectsUnconvertibleDates() throws Exception
	{
		DateTime day = new DateTime(2024, 3, 5), unit = new DateTime(2024, 3, 5);
		// Tag 1 makes this value a date unit.
		unit.setTag(1);
		assertTrue(condition.evaluate(day, unit, EQUAL));
		assertFalse(condition.evaluate(new DateTime(2024, 3, 6), unit, EQUAL));
		// date units have no order
		assertFalse(condition.evaluate(new DateTime(2024, 3, 6), unit, BIGGER));
		// a null or unconvertible left side gives false, for date units and date/times alike
		assertFalse(condition.evaluate(null, unit, EQUAL));
		assertFalse(condition.evaluate("not a date", unit, EQUAL));
		assertFalse(condition.evaluate("not a date", day, EQUAL));
		// NOT_EQUAL with a null left side against a date/time is true, the opposite of EQUAL.
		assertTrue(condition.evaluate(null, day, NOT_EQUAL));
	}
}
