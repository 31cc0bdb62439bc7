/*
 * Tests functions and helpers that work on strings: ATAN, currency and paired-number formatting,
 * the rewrite of POSITION into LOCATE, a last-N-quarters date range, and where a date value takes
 * its format. Errors are ConversionException whose code names the function. The date-value test
 * changes the shared Settings.current date format and puts it back in a finally block.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import org.junit.jupiter.api.Test;

class StringFunctionTest
{
  @Test
  void atanGivesArcTangentAndRejectsBadInput() throws Exception
  {
    AtanFunction atan = new AtanFunction();
    // evaluate takes and returns strings, so the result is parsed back and compared within 1e-12.
    assertEquals(Math.atan(1), Double.parseDouble(atan.evaluate(new String[] { "1" })), 1e-12);
    ConversionException ex = assertThrows(ConversionException.class, () -> atan.evaluate(new String[] { "abc" }));
    assertEquals("ATAN", ex.getCode());
    // The message quotes the input that could not be converted.
    assertTrue(ex.getMessage().contains("'abc'"), ex.getMessage());
    assertThrows(ConversionException.class, () -> atan.evaluate(new String[] { "1", "2" }));
  }

  @Test
  void currencyFormatsWithGivenOrDefaultDecimals() throws Exception
  {
    CurrencyFormatFunction currency = new CurrencyFormatFunction();
    // format with no extra arguments uses two decimals; the optional second argument of evaluate
    // sets the count, so "1" gives $1,234.5.
    assertEquals("$1,234.50", currency.format("1234.5", new String[0]));
    assertEquals("$1,234.5", currency.evaluate(new String[] { "1234.5", "1" }));
    assertEquals("$1,234.50", currency.evaluate(new String[] { "1234.5" }));
    assertThrows(ConversionException.class, () -> currency.evaluate(new String[0]));
  }

  @Test
  void pairedValueFormatsWithDecimalsAndNeedsTwoArguments() throws Exception
  {
    PairedValueFunction paired = new PairedValueFunction();
    assertEquals("1,234.568", paired.evaluate(new String[] { "1234.5678", "3" }));
    // With zero decimals -1.5 rounds to -2 and no decimal point is written.
    assertEquals("-2", paired.evaluate(new String[] { "-1.5", "0" }));
    ConversionException ex = assertThrows(ConversionException.class, () -> paired.evaluate(new String[] { "1", "2", "3" }));
    assertEquals("PairedValueFunction", ex.getCode());
    // a bad value or a bad count of decimals is the formatter's error, not a silent default
    assertThrows(ConversionException.class, () -> paired.evaluate(new String[] { "x", "2" }));
    assertThrows(ConversionException.class, () -> paired.evaluate(new String[] { "1", "-1" }));
  }

  @Test
  void positionWithTwoArgumentsBecomesLocate() throws Exception
  {
    PositionFunctionRewriter rewriter = new PositionFunctionRewriter();
    ArgumentList args = new ArgumentList();
    args.add(new Literal(LiteralType.STRING, "a"));
    args.add(new Literal(LiteralType.STRING, "b"));

    FunctionCall plain = new FunctionCall("position", args);
    // The name matches in any case, and only with exactly two arguments.
    assertTrue(rewriter.matches(plain));
    FunctionCall locate = (FunctionCall) rewriter.rewrite(plain);
    assertEquals("LOCATE", locate.getName());
    assertFalse(locate.hasQualifier());
    // The rewrite keeps the same ArgumentList instance, not a copy, so later changes to args show
    // in the result.
    assertSame(args, locate.getArguments());

    FunctionCall qualified = (FunctionCall) rewriter.rewrite(new FunctionCall("POSITION", "sys", args));
    assertEquals("LOCATE", qualified.getName());
    // A qualifier carries over to the LOCATE call.
    assertEquals("sys", qualified.getQualifier());

    ArgumentList three = new ArgumentList();
    three.addAll(args);
    three.add(new Literal(LiteralType.NUMBER, "1"));
    assertFalse(rewriter.matches(new FunctionCall("POSITION", three)));
    FunctionCall other = new FunctionCall("SUBSTRING", args);
    assertFalse(rewriter.matches(other));
    // A call that does not match comes back as the same object.
    assertSame(other, rewriter.rewrite(other));
  }

  @Test
  void lastTwoQuartersRangeStartsTwoQuartersBack()
  {
    ConfigProperties config = new ConfigProperties();
    // The period renders its literals with this pattern, which the string comparisons below depend
    // on.
    config.set("DateTimeStringFormat", "yyyy-MM-dd HH:mm:ss");
    LastNQuartersPeriod period = new LastNQuartersPeriod(config);
    period.setCount(2);

    LocalDate quarter = LocalDate.now().withDayOfMonth(1);
    // Backs up to the first month of the calendar quarter: in August (8), (8 - 1) % 3 = 1 gives
    // July.
    quarter = quarter.withMonth(quarter.getMonthValue() - (quarter.getMonthValue() - 1) % 3);
    Literal start = period.getStartRange();
    Literal end = period.getEndRange();
    assertEquals(LiteralType.DATETIME, start.getType());
    // Start is six months before the current quarter's first day and end is that first day, both
    // at midnight.
    assertEquals(quarter.minusMonths(6) + " 00:00:00", start.asString(null));
    assertEquals(quarter + " 00:00:00", end.asString(null));
  }

  @Test
  void dateValueTakesSpecOrSettingsFormatAndCopiesSpec() throws Exception
  {
    ValueSpec spec = new ValueSpec("dd/MM/yyyy");
    CloneableDateValue value = new CloneableDateValue(spec);
    assertEquals("dd/MM/yyyy", value.getFormat());
    ValueBase copy = (ValueBase) value.clone();
    assertNotSame(value, copy);
    // The clone is a new object but shares the same ValueSpec instance.
    assertSame(spec, copy.getSpec());
    assertEquals("dd/MM/yyyy", copy.getFormat());

    String saved = Settings.current.getDateFormat();
    try
    {
      Settings.current.setDateFormat("MM.dd.yy");
      // A spec with a null format, or no spec at all, falls back to the Settings date format.
      assertEquals("MM.dd.yy", new CloneableDateValue(new ValueSpec(null)).getFormat());
      assertEquals("MM.dd.yy", new CloneableDateValue(null).copy().getFormat());
    }
    finally
    {
      Settings.current.setDateFormat(saved);
    }
  }
}
