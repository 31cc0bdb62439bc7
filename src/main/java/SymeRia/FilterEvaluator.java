/*
 * Evaluates one filter comparison between two operands for a given operator. Each comparison first
 * picks a kind with compareKind, then converts both operands through the shared ValueConverter to
 * that kind and compares the results. Boolean takes precedence over date, date over floating
 * point, floating point over integer, and text is the fallback. Operators without a case evaluate
 * to false.
 */
package SymeRia;

public class FilterEvaluator
{
  /**
   * One converter is created in the static initializer and shared by all instances and calls.
   */
  private static ValueConverter converter;
  
  static
  {
    converter = new ValueConverter();
  }
  
  public boolean evaluate(Object obj1, Object obj2, ComparisonOperator operator)
    throws Exception
  {
    // Any operator value not listed below falls through to false.
    switch (operator)
    {
    case EQUAL: 
      return isEqual(obj1, obj2);
    case NOT_EQUAL: 
      return !isEqual(obj1, obj2);
    case BIGGER: 
      return isGreater(obj1, obj2, false);
    case BIGGER_EQUAL: 
      return isGreater(obj1, obj2, true);
    case SMALLER: 
      return isLess(obj1, obj2, false);
    case SMALLER_EQUAL: 
      return isLess(obj1, obj2, true);
    case IN: 
      return isIn(obj1, obj2);
    case NOT_IN: 
      return !isIn(obj1, obj2);
    case CONTAINS: 
      return contains(obj1, obj2);
    case LIKE: 
      return isLike(obj1, obj2);
    case IS: 
      return isIs(obj1, obj2);
    case IS_NOT: 
      return !isIs(obj1, obj2);
    }
    return false;
  }
  
  // 1 = text, 2 = integer or boolean, 3 = floating point, 4 = date/time
  private static int compareKind(Object obj1, Object obj2)
  {
    // Booleans are grouped with integers, so for example a Boolean against a Double is compared as
    // longs, not doubles.
    if ((isBoolean(obj1)) || (isBoolean(obj2))) {
      return 2;
    }
    if ((isDate(obj1)) || (isDate(obj2))) {
      return 4;
    }
    if ((isFloating(obj1)) || (isFloating(obj2))) {
      return 3;
    }
    if ((isInteger(obj1)) || (isInteger(obj2))) {
      return 2;
    }
    return 1;
  }
  
  private static boolean isInteger(Object obj)
  {
    return ((obj instanceof Long)) || ((obj instanceof Integer)) || ((obj instanceof Short)) || ((obj instanceof Byte));
  }
  
  private static boolean isFloating(Object obj)
  {
    return ((obj instanceof Double)) || ((obj instanceof Float));
  }
  
  private static boolean isDate(Object obj)
  {
    return obj instanceof DateTime;
  }
  
  private static boolean isBoolean(Object obj)
  {
    return obj instanceof Boolean;
  }
  
  private static boolean isEqual(Object obj1, Object obj2)
    throws Exception
  {
    int kind = compareKind(obj1, obj2);
    if (kind == 1)
    {
      // A null right operand is never equal. A null left operand is still converted, using the
      // empty-string default.
      if (obj2 == null) {
        return false;
      }
      String string1 = converter.asString(obj1, "");
      String string2 = converter.asString(obj2, "");
      return StringUtils.areEqual(string1, string2);
    }
    if (kind == 2)
    {
      if (obj2 == null) {
        return false;
      }
      return converter.asLong(obj1, 0L) == converter.asLong(obj2, 0L);
    }
    if (kind == 3)
    {
      if (obj2 == null) {
        return false;
      }
      // Exact double equality, so values that differ only by rounding compare unequal.
      return converter.asDouble(obj1, 0.0D) == converter.asDouble(obj2, 0.0D);
    }
    if (kind == 4)
    {
      if (obj2 == null) {
        return false;
      }
      DateTime value1 = converter.asDateTime(obj1, null);
      DateTime value2 = converter.asDateTime(obj2, null);
      if ((value1 == null) || (value2 == null)) {
        return false;
      }
      // DateTimes are equal only when their tick counts match exactly.
      return value1.toTicks() == value2.toTicks();
    }
    return obj1 == obj2;
  }
  
  private static boolean isGreater(Object obj1, Object obj2, boolean orEquals)
    throws Exception
  {
    int kind = compareKind(obj1, obj2);
    if (kind == 1)
    {
      if (obj2 == null) {
        return false;
      }
      String string1 = converter.asString(obj1, "");
      String string2 = converter.asString(obj2, "");
      if (orEquals) {
        // String compareTo orders by character code, so "10" sorts before "9" and uppercase before
        // lowercase.
        return string1.compareTo(string2) >= 0;
      }
      return string1.compareTo(string2) > 0;
    }
    if (kind == 2)
    {
      if (obj2 == null) {
        return false;
      }
      long value1 = converter.asLong(obj1, 0L);
      long value2 = converter.asLong(obj2, 0L);
      if (orEquals) {
        return value1 >= value2;
      }
      return value1 > value2;
    }
    if (kind == 3)
    {
      if (obj2 == null) {
        return false;
      }
      double value1 = converter.asDouble(obj1, 0.0D);
      double value2 = converter.asDouble(obj2, 0.0D);
      if (orEquals) {
        return value1 >= value2;
      }
      return value1 > value2;
    }
    // Unlike the other kinds there is no explicit null check on obj2; a null converted value on
    // either side makes the result false.
    if (kind == 4)
    {
      DateTime value1 = converter.asDateTime(obj1, null);
      DateTime value2 = converter.asDateTime(obj2, null);
      if ((value1 == null) || (value2 == null)) {
        return false;
      }
      long l1 = value1.toTicks();
      long l2 = value2.toTicks();
      if (orEquals) {
        return l1 >= l2;
      }
      return l1 > l2;
    }
    return false;
  }
  
  private static boolean isLess(Object obj1, Object obj2, boolean orEquals)
    throws Exception
  {
    int kind = compareKind(obj1, obj2);
    if (kind == 1)
    {
      if (obj2 == null) {
        return false;
      }
      String string1 = converter.asString(obj1, "");
      String string2 = converter.asString(obj2, "");
      if (orEquals) {
        return string1.compareTo(string2) <= 0;
      }
      return string1.compareTo(string2) < 0;
    }
    if (kind == 2)
    {
      if (obj2 == null) {
        return false;
      }
      long value1 = converter.asLong(obj1, 0L);
      long value2 = converter.asLong(obj2, 0L);
      if (orEquals) {
        return value1 <= value2;
      }
      return value1 < value2;
    }
    if (kind == 3)
    {
      if (obj2 == null) {
        return false;
      }
      double value1 = converter.asDouble(obj1, 0.0D);
      double value2 = converter.asDouble(obj2, 0.0D);
      if (orEquals) {
        return value1 <= value2;
      }
      return value1 < value2;
    }
    if (kind == 4)
    {
      DateTime value1 = converter.asDateTime(obj1, null);
      DateTime value2 = converter.asDateTime(obj2, null);
      if ((value1 == null) || (value2 == null)) {
        return false;
      }
      long l1 = value1.toTicks();
      long l2 = value2.toTicks();
      if (orEquals) {
        return l1 <= l2;
      }
      return l1 < l2;
    }
    return false;
  }
  
  /**
   * Only the text kind is searched, so contains(123, 2) picks the integer kind and returns false.
   */
  private static boolean contains(Object obj1, Object obj2)
    throws Exception
  {
    int kind = compareKind(obj1, obj2);
    if (kind == 1)
    {
      String string1 = converter.asString(obj1, "");
      String string2 = converter.asString(obj2, "");
      return string1.contains(string2);
    }
    return false;
  }
  
  private static boolean isLike(Object obj1, Object obj2)
    throws Exception
  {
    int kind = compareKind(obj1, obj2);
    if (kind == 1)
    {
      String string1 = converter.asString(obj1, "");
      String string2 = converter.asString(obj2, "");
      // The right operand is turned into a pattern by StringUtils.toPattern and matched against
      // the left as text.
      return LikeMatcher.matches(string1, StringUtils.toPattern(string2));
    }
    return false;
  }
  
  private static boolean isIn(Object obj1, Object obj2)
    throws Exception
  {
    // Only an Object array counts as a set; any other right operand, including a single value,
    // yields false. Each member is compared with isEqual, which picks its kind per member.
    if ((obj2 instanceof Object[]))
    {
      Object[] objs2 = (Object[])obj2;
      for (Object obj : objs2) {
        if (isEqual(obj1, obj)) {
          return true;
        }
      }
    }
    return false;
  }
  
  private static boolean isIs(Object obj1, Object obj2)
    throws Exception
  {
    // IS with null is a plain null test, IS with a Boolean compares the converted booleans, and
    // any other right operand gives false.
    if (obj2 == null) {
      return obj1 == null;
    }
    if ((obj2 instanceof Boolean)) {
      return converter.asBoolean(obj1, false) == converter.asBoolean(obj2, false);
    }
    return false;
  }
}
