/*
 * Evaluates a binary comparison between two loosely typed values for each ComparisonOperator.
 * evaluate dispatches to helpers, and each negated operator inverts its positive counterpart. The
 * helpers first pick a comparison kind from the operand types with compareKind. They then convert
 * both sides through the shared ValueConverter to strings, longs, doubles or DateTime ticks before
 * comparing. A null operand usually makes the result false, but IS and IS NOT test for null
 * explicitly.
 */
package SymeRia;

final class DefaultConditionEvaluator implements ConditionEvaluator {
	private final ValueConverter converter;

	public DefaultConditionEvaluator(TypeConverter conv) {
		converter = new ValueConverter(conv);
	}

	@Override
	public boolean evaluate(Object left, Object right, ComparisonOperator op) throws Exception {
		switch (op) {
		case EQUAL: return isEqual(left, right);
		case NOT_EQUAL: return !isEqual(left, right);
		case BIGGER: return isGreater(left, right, false);
		case BIGGER_EQUAL: return isGreater(left, right, true);
		case SMALLER: return isLess(left, right, false);
		case SMALLER_EQUAL: return isLess(left, right, true);
		case IN: return isIn(left, right);
		case NOT_IN: return !isIn(left, right);
		case CONTAINS: return contains(left, right);
		case LIKE: return like(left, right);
		case IS: return isIs(left, right);
		case IS_NOT: return !isIs(left, right);
		default: return false;
		}
	}

	/**
	 * Chooses how two operands are compared, checking in this order. A Boolean on either side
	 * gives 2 (integer), a DateTime tagged 1 gives 5, and any other DateTime gives 4. Double or
	 * Float gives 3, an integral boxed type gives 2, and anything else, including two strings or
	 * two nulls, gives 1 (string). For example, Integer 5 against Double 5.5 gives 3. A String
	 * against a Long gives 2, so the string is compared as a long.
	 */
	private int compareKind(Object left, Object right) {
		if (isBoolean(left) || isBoolean(right)) {
			return 2;
		}
		if (isDateUnit(left) || isDateUnit(right)) {
			return 5;
		}
		if (isDateTime(left) || isDateTime(right)) {
			return 4;
		}
		if (isFloating(left) || isFloating(right)) {
			return 3;					
		}
		if (isInteger(left) || isInteger(right)) {
			return 2;					
		}
		return 1;
	}

	private boolean isInteger(Object o) {
		return (o instanceof Long) || (o instanceof Integer) 
		|| (o instanceof Short) || (o instanceof Byte);
	}

	private boolean isFloating(Object o) {
		return (o instanceof Double) || (o instanceof Float);
	}

	private boolean isDateUnit(Object o) {
		return (o instanceof DateTime) && ((DateTime)o).getTag()==1;
	}

	private boolean isDateTime(Object o) {
		return (o instanceof DateTime);
	}

	private boolean isBoolean(Object o) {
		return (o instanceof Boolean);
	}

	/**
	 * A null right operand never equals anything in kinds 1 to 5, so NOT_EQUAL with a null right
	 * side is true.
	 */
	private boolean isEqual(Object left, Object right) throws Exception {
		int kind=compareKind(left, right);
		if (kind==1) { // string
			if (right==null) {
				return false;
			}
			return StringUtils.areEqual(converter.asString(left,""),
			converter.asString(right,""));
		}
		if (kind==2) { // integer
			if (right==null) {
				return false;
			}
			return (converter.asLong(left,0)==converter.asLong(right,0));
		}
		if (kind==3) { // double
			if (right==null) {
				return false;
			}
			// Doubles compare with ==, so values that differ only by rounding are unequal.
			return (converter.asDouble(left,0)==converter.asDouble(right,0));
		}
		if (kind==5) { // date unit
			if (right==null) {
				return false;
			}
			DateTime leftTime=converter.asDateTime(left,null);
			DateTime rightTime=converter.asDateTime(right,null);
			if ((leftTime==null) || (rightTime==null)) {
				return false;
			}
			// Date units and date-times both compare by toTicks(), and either side failing to
			// convert gives false.
			return leftTime.toTicks()==rightTime.toTicks();
		}
		if (kind==4) { // datetime
			if (right==null) {
				return false;
			}
			DateTime leftTime=converter.asDateTime(left,null);
			DateTime rightTime=converter.asDateTime(right,null);
			if ((leftTime==null) || (rightTime==null)) {
				return false;
			}
			return leftTime.toTicks()==rightTime.toTicks();
		}
		return left==right;
	}

	/**
	 * Both sides must be non-null. Strings use String.compareTo, which is case-sensitive and
	 * orders by character code. Kind 5, a DateTime tagged 1, has no branch here, so such
	 * comparisons return false.
	 */
	private boolean isGreater(Object left, Object right, boolean orEquals) throws Exception {
		if (left==null) {
			return false;
		}
		if (right==null) {
			return false;
		}
		int kind=compareKind(left,right);
		if (kind==1) { // string
			String leftAsString=converter.asString(left,"");
			String rightAsString=converter.asString(right,"");
			if (orEquals) {
				return leftAsString.compareTo(rightAsString)>=0;
			} else {
				return leftAsString.compareTo(rightAsString)>0;
			}
		}
		if (kind==2) { // integer
			long leftAsLong=converter.asLong(left,0);
			long rightAsLong=converter.asLong(right,0);
			if (orEquals) {
				return leftAsLong>=rightAsLong;
			} else {
				return leftAsLong>rightAsLong;
			}
		}
		if (kind==3) { // double
			double leftAsDouble=converter.asDouble(left,0d);
			double rightAsDouble=converter.asDouble(right,0d);
			if (orEquals) {
				return leftAsDouble>=rightAsDouble;
			} else {
				return leftAsDouble>rightAsDouble;
			}
		}
		if (kind==4) { // datetime
			DateTime leftAsDT=converter.asDateTime(left,null);
			DateTime rightAsDT=converter.asDateTime(right,null);
			if ((leftAsDT==null) || (rightAsDT==null)) {
				return false;
			}
			long leftTicks=leftAsDT.toTicks();
			long rightTicks=rightAsDT.toTicks();
			if (orEquals) {
				return leftTicks>=rightTicks;
			} else {
				return leftTicks>rightTicks;
			}
		}
		return false;
	}

	/**
	 * Mirrors isGreater with the inequalities reversed, and the same null and kind-5 cases return
	 * false.
	 */
	private boolean isLess(Object left, Object right, boolean orEquals) throws Exception {
		if (left==null) {
			return false;
		}
		if (right==null) {
			return false;
		}
		int kind=compareKind(left,right);
		if (kind==1) { // string
			String leftAsString=converter.asString(left,"");
			String rightAsString=converter.asString(right,"");
			if (orEquals) {
				return leftAsString.compareTo(rightAsString)<=0;
			} else {
				return leftAsString.compareTo(rightAsString)<0;
			}
		}
		if (kind==2) { // integer
			long leftAsLong=converter.asLong(left,0);
			long rightAsLong=converter.asLong(right,0);
			if (orEquals) {
				return leftAsLong<=rightAsLong;
			} else {
				return leftAsLong<rightAsLong;
			}
		}
		if (kind==3) { // double
			double leftAsDouble=converter.asDouble(left,0d);
			double rightAsDouble=converter.asDouble(right,0d);
			if (orEquals) {
				return leftAsDouble<=rightAsDouble;
			} else {
				return leftAsDouble<rightAsDouble;
			}
		}
		if (kind==4) { // datetime
			DateTime leftAsDT=converter.asDateTime(left,null);
			DateTime rightAsDT=converter.asDateTime(right,null);
			if ((leftAsDT==null) || (rightAsDT==null)) {
				return false;
			}
			long leftTicks=leftAsDT.toTicks();
			long rightTicks=rightAsDT.toTicks();
			if (orEquals) {
				return leftTicks<=rightTicks;
			} else {
				return leftTicks<rightTicks;
			}
		}
		return false;
	}

	/**
	 * Only a string-kind comparison can match. contains("abc", 5) is false because the Integer
	 * makes the kind 2.
	 */
	private boolean contains(Object left, Object right) throws Exception {
		int kind=compareKind(left,right);
		if (kind!=1) { // not a string comparison, fail
			return false;
		}
		return converter.asString(left,"").contains(converter.asString(right,""));
	}

	/**
	 * The right operand is turned into a pattern by StringUtils.toPattern and matched against the
	 * left text. Non-string kinds return false, as in contains.
	 */
	private boolean like(Object left, Object right) throws Exception {
		int kind=compareKind(left,right);
		if (kind!=1) { // not a string comparison, fail
			return false;
		}
		return LikeMatcher.matches(converter.asString(left,""),
			StringUtils.toPattern(converter.asString(right,"")));
	}

	/**
	 * right must be an Object[], and each element is tested with isEqual. A null element therefore
	 * never matches, and an empty array gives false.
	 */
	private boolean isIn(Object left, Object right) throws Exception {
		if (!(right instanceof Object[])) {
			return false;
		}
		Object[] rightArray=(Object[])right;
		for (Object nextRight: rightArray) {
			if (isEqual(left,nextRight)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * With a null right side, IS tests left for null. With a Boolean right side, both sides are
	 * read as booleans with false as the fallback. Any other right operand gives false.
	 */
	private boolean isIs(Object left, Object right) throws Exception {
		if (right==null) {
			return left==null;
		}
		if (right instanceof Boolean) {
			return converter.asBoolean(left,false)==converter.asBoolean(right,false);
		}
		return false;
	}
}
