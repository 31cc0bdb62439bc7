/*
 * Built-in STRTODATE function that returns a timestamp parsed from its first argument with the
 * format in its second; null input and any parse failure both yield null.
 */
package SymeRia;

import java.sql.Types;

public class StrToDateFunction extends BuiltInFunction {
  public StrToDateFunction() {
    super("STRTODATE", Types.TIMESTAMP, 2, 2);
  }

  @Override
  public Object evaluate(EvaluationContext cx, Object[] args) throws Exception {
    checkArguments(args);
    if (isNull(args[0])) {
      return null;
    }
    String value = converter.asString(args[0], "");
    String format = converter.asString(args[1], "");
    try {
      return DateTime.parseWithFormat(value, format);
    }
    catch (Exception e) {
    }
    return null;
  }
}
