/*
 * Implements the SQL CAST function. evaluate reads the target type name from the second argument
 * and an optional precision and scale from the third and fourth. It then converts the first
 * argument through one branch per JDBC type code. Most branches format the value as a string with
 * TypeConverter and parse it again for the target type, while the date, time and timestamp
 * branches rebuild values field by field and truncate fractional seconds. The static helpers
 * getTargetType, getPrecision and getScale are shared with parseCastArguments, which works out the
 * same three numbers from a parsed FunctionCall.
 */
package SymeRia;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.sql.Types;

public class CastFunction extends BuiltInFunction
{
  public CastFunction()
  {
    this(false);
  }

  /**
   * The flag is only stored and returned by isDeterministic; it does not change how any value is
   * converted.
   */
  public CastFunction(boolean deterministic)
  {
    super("CAST", -99, 2, 255);

    this.deterministic = deterministic;
  }

  @Override
  public Object evaluate(EvaluationContext context, Object[] arguments)
    throws Exception
  {
    // With fewer than two arguments there is no target type, so the call yields null instead of
    // failing inside getTargetType.
    if(arguments == null || arguments.length <= 1)
      return null;

    // Type and scale are resolved before the null check, so an unknown or binary type name raises
    // an error even when the value is null.
    int targetDatatype = getTargetType(arguments);
    int scale = getScale(arguments);


    Object value = arguments[0];
    if(value == null)
      return null;

    // Input that is not already a DateTime is formatted and parsed as a TIMESTAMP first; only
    // year, month and day are then kept, which drops any time part.
    if(targetDatatype == Types.DATE)
    {
      if(!(value instanceof DateTime))
      {
        String s = TypeConverter.instance.formatWithDefault(value);
        value = TypeConverter.instance.convertValue(s, Types.TIMESTAMP, 0);
      }

      DateTime dt = (DateTime)value;
      return TypeConverter.newDate(dt.getYear(), dt.getMonth(), dt.getDayOfMonth());
    }
    else if(targetDatatype == Types.TIME)
    {
      // new TIME type
      // This option chooses the result kind: TimeValue when set, a time-tagged DateTime otherwise.
      boolean useRsbTime = context.getConfig().getBoolean(ConfigOption.UseRSBTime, false);

      if ((value instanceof TimeValue) || (value instanceof DateTime))
      {
        // RSB TIME type so no need to do any conversion
        return applyScale(value, scale, useRsbTime);
      }
      else
      {
        String s = TypeConverter.instance.formatWithDefault(value);
        Object obj;

        // The context's date converter is tried first as a time-only parse; if it throws, the
        // string is parsed as a full TIMESTAMP and only its time fields are used, so a string
        // carrying both a date and a time still casts.
        try
        {
          obj = context.getDateConverter().convertValue(s, Types.TIME, scale);
          return applyScale(obj, scale, useRsbTime);
        }
        catch(Exception e)
        {
          obj = TypeConverter.instance.convertValue(s, Types.TIMESTAMP, scale);
          return applyScale((DateTime)obj, scale, useRsbTime);
        }
      }
    }
    else if(targetDatatype == Types.TIMESTAMP)
    {
      if(value instanceof DateTime)
      {
        // when time is cast to datetime, 1900/01/01 should added to it
        DateTime uncasted = (DateTime)value;
        // Tag 2 marks a time-only DateTime; its date is replaced by 1900-01-01 while hour through
        // millisecond are kept.
        if(uncasted.getTag() == 2)
          value = new DateTime(1900, 1, 1, uncasted.getHour(), uncasted.getMinute(), uncasted.getSecond(), uncasted.getMillisecond());
      }
      else if(value instanceof TimeValue)
      {
        TimeValue uncasted = (TimeValue)value;
        value = new DateTime(1900, 1, 1, uncasted.getHour(), uncasted.getMinute(), uncasted.getSecond(),
            uncasted.getMillisecond());
      }
      else
      {
        boolean pureTime = false;

        if(value instanceof String)
        {
          // check if cast some string to "datetime" value, 1900/01/01 should
          // added to it for pure time string
          try
          {
            // Only a successful parse as a bare time sets pureTime; the options from
            // getTimeOptions have lenient switched off, so strings the strict parser rejects keep
            // their own date.
            TimeValue.parse((String)value, getTimeOptions());
            pureTime = true;
          }
          catch(Exception e)
          {
          }
        }

        value = converter.asDateTime(value, null);
        if(pureTime)
        {
          // added 1900/01/01 to the date
          DateTime val = (DateTime)value;
          value = new DateTime(1900, 1, 1, val.getHour(), val.getMinute(),
              val.getSecond(), val.getMillisecond());
        }
      }

      // For TIMESTAMP the third argument is a fractional-second precision; -1, the value when it
      // is absent, leaves the value untouched.
      int precision = -1;
      if (arguments.length >= 3)
        precision = converter.asInt(arguments[2], -1);

      // Ticks have 7 fractional digits (10^7 per second, as applyScale also uses), so a precision
      // above 7 has nothing to drop.
      if (precision > 7)
      {
        // no need to do anything for the rest of the cases
        return value;
      }
      else if (precision > 3)
      {
        // get ticks from value
        long ticks = ((DateTime) value).toTicks();
        // calculate ticks modulo of length 7 - precision
        int ticksLength = 7 - precision;
        // Example: precision 5 gives powers 100, so a tick count ending in 4567 ends in 4500
        // afterwards, removing the last two of the seven fractional digits.
        int powers = (int) Math.pow(10, ticksLength);

        // ticks aligned with precision
        long alignedTicks = ticks / powers * powers;
        // set new ticks from aligned one
        ((DateTime) value).setFractionTicks(alignedTicks);

        return value;
      }
      else if (precision > -1)
      {
        // Precision 0 to 3 truncates at millisecond level. For precision 1, powers is 100, so
        // 12:00:00.987 becomes 12:00:00.900.
        long millis = ((DateTime) value).getDate().getTime();
        // calculate modulo of length 3 - precision
        int millisLength = 3 - precision;
        int powers = (int) Math.pow(10, millisLength);

        // millis aligned with precision
        long align = millis / powers * powers;
        // create new value from the aligned millis
        return new DateTime(new java.util.Date(align));
      }

      // Reached only when precision is -1 or lower.
      return value;
    }
    else if(targetDatatype == Types.DECIMAL)
    {
      // For DECIMAL the third argument is the precision and the fourth is the scale; an absent
      // scale is -1.
      int precision = getPrecision(arguments);
      if (scale > precision)
        throw ErrorFactory.create("CAST",
            "The scale should be less than or equal to the precision.", new Object[0]);

      if (precision > -1)
      {
        String strVal = TypeConverter.instance.formatWithDefault(value);

        if (strVal == null || strVal.equals(""))
          return BigDecimal.ZERO;

        // integerDigits counts the characters before the first '.', skipping a leading '-'. A
        // single leading zero as in '0.45' or '-0.45' is reset to 0, so values that are only a
        // fraction fit a precision equal to the scale.
        int integerDigits = 0;
        Boolean inIntegerPart = true;
        int start = 0;

        if (strVal.charAt(0) == '-')
          start = 1;

        int len = strVal.length();

        for (int i = start; i < len; ++i)
        {
          char c = strVal.charAt(i);

          // stop count when . is found
          if (c == '.')
          {
            if(integerDigits == 1 && i - 1 >= 0 && strVal.charAt(i-1) == '0')
              integerDigits = 0;
            inIntegerPart = false;
          }
          else if (inIntegerPart)
          {
            integerDigits++;
          }
        }

        // Example: '123.456' has 3 integer digits, so DECIMAL(5,2) passes because scale 2 is
        // within 5 - 3, DECIMAL(5,3) fails the scale check below, and DECIMAL(2,0) fails this
        // precision check.
        if (precision >= integerDigits)
        {
          BigDecimal uncasted = (BigDecimal) context.getNumberConverter().convertValue(strVal, targetDatatype, scale);
          // An absent scale counts as 0 from here on, so the check below and setScale treat it as
          // no fractional digits.
          if (scale == -1)
            scale = 0;

          // make sure scale is not larger than (precision - integerDigits)
          if(scale > (precision - integerDigits))
            throw ErrorFactory.create("CAST",
                "The scale '{0}' specified in the CAST function is invalid.", new Object[] { scale });

          // With true as the default passed to StringUtils.toBoolean, the result is padded or
          // rounded HALF_UP to exactly the scale; when the option is off, the converted value
          // keeps its own scale.
          String appendZero = context.getConfig().getString("AppendZeroSuffixToDecimal");
          if(StringUtils.toBoolean(appendZero, true))
          {
            uncasted = uncasted.setScale(scale, RoundingMode.HALF_UP);
          }

          return uncasted;
        }
        else
        {
          throw ErrorFactory.create("CAST",
              "The precision '{0}' specified in the CAST function is invalid.", new Object[] { precision });
        }
      }
      else
      {
        // Without a precision the value is converted with whatever scale was given, and no
        // digit-count checks apply.
        String strVal = TypeConverter.instance.formatWithDefault(value);

        return TypeConverter.instance.convertValue(strVal, targetDatatype, scale);
      }
    }
    else if (targetDatatype == Types.BIGINT)
    {
      String strVal = TypeConverter.instance.formatWithDefault(value);
      // The BigDecimal constructor throws NumberFormatException for text that is not a number, and
      // that error escapes the LONG error message below.
      BigDecimal bigVal = new BigDecimal(strVal);
      final BigDecimal longVal;
      // Rounds toward zero at a precision equal to the count of integer digits: CEILING for
      // negatives, FLOOR for positives. Example: -7.9 has precision 2 and scale 1, so it rounds to
      // 1 digit with CEILING and gives -7. Magnitudes below 1 are handled first because there
      // precision minus scale is zero or negative, and MathContext rejects a negative precision.
      if (bigVal.abs().compareTo(BigDecimal.ONE) < 0)
        longVal = BigDecimal.ZERO;
      else if (bigVal.compareTo(BigDecimal.ZERO) < 0)
        longVal = bigVal.round(
            new MathContext(bigVal.precision() - bigVal.scale(),
                RoundingMode.CEILING));
      else
        longVal = bigVal.round(
            new MathContext(bigVal.precision() - bigVal.scale(),
                RoundingMode.FLOOR));

      try
      {
        // longValueExact throws when the rounded value lies outside the long range, and that is
        // reported as the LONG cast error.
        return Long.valueOf(longVal.longValueExact());
      }
      catch(Exception e)
      {
        final String MessageTemplate = "The value '{0}' can't be cast to LONG.";
        throw ErrorFactory.create("Function", ErrorFactory.format(MessageTemplate, new Object[] { strVal }),
            new Object[0]);
      }
    }
    else if (targetDatatype == Types.INTEGER)
    {
      String strVal = TypeConverter.instance.formatWithDefault(value);
      Double doubleVal;
      
      try
      {
        // Parsing as a double accepts fractions and exponents; intValue then truncates toward
        // zero, so '12.9' gives 12 and '-12.9' gives -12.
        doubleVal = Double.parseDouble(strVal);
      }
      catch (Exception e)
      {   
        final String MessageTemplate = "The value '{0}' can't be cast to INTEGER.";
        throw ErrorFactory.create("Function", ErrorFactory.format(MessageTemplate, new Object[] { strVal }),
            new Object[0]);
      }
      
      // The range is checked on the double before narrowing, because intValue would otherwise
      // clamp out-of-range values to Integer.MIN_VALUE or MAX_VALUE instead of failing.
      if(doubleVal < Integer.MIN_VALUE || doubleVal > Integer.MAX_VALUE)
      {
        final String MessageTemplate = "The value '{0}' can't be cast to INTEGER.";
        throw ErrorFactory.create("Function", ErrorFactory.format(MessageTemplate, new Object[] { strVal }),
            new Object[0]);
      }
      return Integer.valueOf(doubleVal.intValue());
    }
    else if (targetDatatype == Types.SMALLINT)
    {
      String strVal = TypeConverter.instance.formatWithDefault(value);
      Float floatVal;
      
      try
      {
        // A parse failure is rethrown with the parser's own message instead of the SHORT template
        // used for range errors below.
        floatVal = Float.parseFloat(strVal);
      }
      catch (Exception e)
      {   
        throw ErrorFactory.create("Function", StringUtils.getMessage(e), new Object[0]);
      }
      
      if(floatVal < Short.MIN_VALUE || floatVal > Short.MAX_VALUE)
      {
        final String MessageTemplate = "The value '{0}' can't be cast to SHORT";
        throw ErrorFactory.create("Function", ErrorFactory.format(MessageTemplate, new Object[] { strVal }),
            new Object[0]);
      }
      // shortValue truncates the fraction, so '7.8' gives 7.
      return Short.valueOf(floatVal.shortValue());
    }  
    else if(targetDatatype == Types.VARCHAR)
    {
      // date-only and time-only values are formatted without the unused part
      if(value instanceof DateTime)
      {
        DateTime dt = (DateTime)value;
        if(1 == dt.getTag())
        {
          return dt.format("yyyy-MM-dd");
        }
        else if(2 == dt.getTag())
        {
          // Milliseconds are printed only when nonzero, so a time of 10:15:00.000 becomes
          // '10:15:00'.
          if(dt.getMillisecond() != 0)
          {
            return dt.format("HH:mm:ss.fff");
          }
          else
          {
            return dt.format("HH:mm:ss");
          }
        }
        else return TypeConverter.instance.formatWithDefault(dt);
      }
      else if(value instanceof byte[])
      {
        // Byte arrays are decoded as windows-1252 text, one character per byte.
        return new String((byte[])value, Charset.forName("windows-1252"));
      }
      else return TypeConverter.instance.formatWithDefault(value);
    }
    else if(targetDatatype == 66647) //uniqueidentifier
    {
      String strVal = TypeConverter.instance.formatWithDefault(value).trim();
      // A 32-character string, such as 32 hex digits without dashes, is split into groups of
      // 8-4-4-4-12 and joined with dashes; any other length is returned trimmed but otherwise
      // unchanged.
      if(strVal.length() == 32)
      {
        String data1 = strVal.substring(0, 8);
        String data2 = strVal.substring(8, 12);
        String data3 = strVal.substring(12, 16);
        String data4 = strVal.substring(16, 20);
        String data5 = strVal.substring(20);
        
        strVal = data1 + "-" + data2 + "-" + data3 + "-" + data4 + "-" + data5;
      }
      return strVal;  
    }
    else
    {
      // Every other resolved type is formatted and parsed again by TypeConverter with the resolved
      // scale.
      String strVal = TypeConverter.instance.formatWithDefault(value);
      return TypeConverter.instance.convertValue(strVal, targetDatatype, scale);
    }
  }
  
  @Override
  public boolean isDeterministic()
  {
    return deterministic;
  }
  
  /**
   * Rebuilds the argument array from the call's argument values, leaving slot 0 empty because only
   * the type, precision and scale are read. Returns {type, precision, scale}; for TIMESTAMP and
   * TIME, precision and scale both come from the third argument.
   */
  public static int[] parseCastArguments(FunctionCall fc)
    throws Exception
  {
    ArgumentList args = fc.getArguments();    
    Object arguments[] = new Object[args.size()];
    
    if(args.size() >= 2)
      arguments[1] = args.get(1).getValue().asString(null);
    if(args.size() >= 3)
      arguments[2] = args.get(2).getValue().asInt(-1);    
    if(args.size() >= 4)
      arguments[3] = args.get(3).getValue().asInt(-1);

    int targetDatatype = getTargetType(arguments);
    int precision = getPrecision(arguments);
    int scale = getScale(arguments);
    return new int[] { targetDatatype, precision, scale };
  }

  public static int getTargetType(Object[] args)
    throws Exception
  {
    // Each group of alias names collapses to one canonical name, which Clock.getTypeCode maps to
    // the code evaluate branches on. 'real' becomes float, while 'float' becomes double. The
    // 'datetime' prefix test must come before the 'date' prefix test, since every datetime name
    // also starts with 'date'.
    String type = StringUtils.normalize((String)args[1]);        
    
    String targetType = type;
    if(type.equals("varchar") || type.equals("string") || 
       type.equals("nvarchar") || type.equals("nchar") || 
       type.equals("char"))
    {
      targetType = "string";
    }
    else if (type.equals("tinyint")) 
      targetType = "tinyint";
    else if (type.equals("short") || type.equals("smallint") ||
             type.equals("int16"))
    {
      targetType = "short";
    }        
    else if (type.equals("int") || type.equals("integer") ||
             type.equals("int32"))
    {
      targetType = "int";
    }        
    else if (type.equals("long") || type.equals("bigint") || 
             type.equals("int64"))
    {
      targetType = "long";
    }        
    else if (type.equals("real")) 
      targetType = "float";        
    else if (type.equals("double") || type.equals("float"))
      targetType = "double";
    else if (type.equals("decimal") || type.equals("numeric") || 
             type.equals("number"))
    {
      targetType = "decimal";
    }        
    else if (type.equals("bool") || type.equals("boolean") ||
             type.equals("bit"))
    {
      targetType = "boolean";
    }
    else if (type.startsWith("datetime") || type.equals("timestamp"))
      targetType = "datetime";
    else if (type.startsWith("date"))
      targetType = "date";
    else if (type.equals("time"))
      targetType = "time";
    else if (type.equals("guid") || type.equals("uuid"))
      targetType = "uuid";
    else if (type.equals("binary") || type.equals("varbinary")
        || type.equals("longvarbinary"))
      throw ErrorFactory.create("sql:function",
          "{0} is not supported as a target type for CAST.",
          new Object[] { type });
    else  
      throw ErrorFactory.create("sql:function", "Unknown datatype: {0}.", new Object[] { type });                
    
    return Clock.getTypeCode(targetType);
  }
  
  /**
   * Reads the third argument as an int, with -1 as the fallback passed to asInt and as the result
   * when it is absent; any exception is rethrown as a plain Exception carrying only its message.
   */
  public static int getPrecision(Object[] args)
    throws Exception
  {
    try
    {
      if (args.length < 3)
        return -1;
      
      return new ValueConverter().asInt(args[2], -1);
    }
    catch (Exception e)
    {
      throw new Exception(StringUtils.getMessage(e));
    }
  }
  
  /**
   * The position of the scale depends on the target type: TIMESTAMP and TIME take it from the
   * third argument and all other types from the fourth. getTargetType runs again here, so an
   * unknown type also surfaces as this method's plain Exception.
   */
  public static int getScale(Object[] args)
    throws Exception
  {
    try
    {
      int targetDatatype = getTargetType(args);
      if ((targetDatatype == Types.TIMESTAMP) || (targetDatatype == Types.TIME))
      {  
        // the scale parameter is at location 3 in case of datetime & time type
        if (args.length >= 3)
          return new ValueConverter().asInt(args[2], -1);
        
        return -1;
      }
      
      if (args.length < 4)
        return -1;
      
      return new ValueConverter().asInt(args[3], -1);
    }
    catch (Exception e)
    {
      throw new Exception(StringUtils.getMessage(e));
    }
  }
  
  /**
   * Builds the TIME result: a TimeValue with nanoseconds when useRsbTime is set, otherwise a
   * time-only DateTime from TypeConverter.newTime. Scale -1 keeps full precision, scales 0 through
   * 9 truncate the fraction to that many digits, and a scale below -1 throws.
   */
  private Object applyScale(Object datetime, int scale, boolean useRsbTime) throws Exception {
    if(datetime instanceof DateTime)
    {
      DateTime dt = (DateTime) datetime;

      // we will return either TimeValue or DateTime based on the useRsbTime
      int sub = 0;

      if (useRsbTime)
      {

        if (scale == -1)
        {
          // implicit conversion from DateTime to TimeValue; floorMod keeps the remainder of
          // pre-epoch ticks (time-only values sit on year 1) in the range 0 to 10^9
          sub = (int) Math.floorMod(dt.toTicks(), 10000000L) * 100;
          return TimeValue.of(dt.getHour(), dt.getMinute(), dt.getSecond(), sub);
        }
        else if (scale > -1)
        {
          // A tick is 100 ns, so the remainder within a second times 100 is in nanoseconds.
          // Example: scale 3 gives powers 10^6, turning 123456700 into 123000000.
          sub = (int) Math.floorMod(dt.toTicks(), 10000000L) * 100;

          // calculate precision here is scale is less than max precision
          if (scale <= 9)
          {
            int powers = (int) Math.pow(10, 9 - scale);
            sub = sub / powers * powers;
          }

          return TimeValue.of(dt.getHour(), dt.getMinute(), dt.getSecond(), sub);
        }
        else
          throw ErrorFactory.create("CAST",
            "The scale value '{0}' is invalid in CAST function.", new Object[] { scale });
      }
      else
      {
        // we need to return DateTime
        DateTime val;
        if (scale == -1)
        {
          val = TypeConverter.newTime(dt.getHour(), dt.getMinute(),
                                      dt.getSecond(), dt.getMillisecond());

          // keep fraction ticks
          long ticks = dt.toTicks();
          // At 10000 ticks per millisecond, this remainder holds the sub-millisecond ticks that
          // newTime drops. Java's % can return a negative value for negative ticks, hence the
          // adjustment before the fraction is set.
          long fractionTicks = ticks % 10000L;
          if (fractionTicks != 0)
          {
            if (fractionTicks < 0)
            {
              fractionTicks += 10000L;
            }
            val.setFractionTicks(dt.getMillisecond() * 10000 + fractionTicks);
          }
          return val;
        }
        else if(scale > -1)
        {
          // Same nanosecond value as in the TimeValue path, but derived with % and a correction of
          // 10^9 for negative remainders.
          sub = (int) (dt.toTicks() % 10000000L) * 100;
          if (sub < 0)
          {
            sub = 1000000000 + sub;
          }
          // calculate precision here is scale is less than max precision
          if (scale <= 9)
          {
            int powers = (int) Math.pow(10, 9 - scale);
            sub = sub / powers * powers;
          }
          // Example: 123456700 ns at scale 5 truncates to 123450000, which gives 123 milliseconds;
          // 450000 ns remain, so the fraction ticks are set to 1234500.
          int millis = sub / 1000000;

          val = TypeConverter.newTime(dt.getHour(), dt.getMinute(),
                                dt.getSecond(), millis);

          if (sub % 1000000 > 0) {
              int ticks = sub/100;
              val.setFractionTicks(ticks);
          }
          return val;
        }
        throw ErrorFactory.create("CAST",
          "The scale value '{0}' is invalid in CAST function.", new Object[] { scale });
      }
    }
    else
    {
      // A TimeValue with scale -1 is returned as it is; with a scale of 0 or more its nanoseconds
      // are truncated the same way as above.
      if (scale == -1)
        return datetime;
      else if (scale > -1)
      {
        // calculate precision here is scale is less than max precision
        TimeValue value = (TimeValue) datetime;
        int sub = value.getNanos();
        if (scale <= 9)
        {
          // calculate nanoseconds modulo of length 9 - precision
          int ticksLength = 9 - scale;
          int powers = (int) Math.pow(10, ticksLength);

          sub = sub / powers * powers;
        }
        return TimeValue.of(value.getHour(), value.getMinute(), value.getSecond(), sub);
      }
      else
      {
        throw ErrorFactory.create("CAST",
          "The scale value '{0}' is invalid in CAST function.", new Object[] { scale });
      }
    }
  }

  /**
   * Built once per instance and then reused, with lenient parsing switched off for the pure-time
   * test in the TIMESTAMP branch.
   */
  private TimeValue.TimeValueOptions getTimeOptions()
  {
    if(this.timeOptions == null)
    {
      this.timeOptions = TimeValue.defaultOptions();
      this.timeOptions.lenient = false;
    }
    return this.timeOptions;
  }

  private boolean deterministic;
  private TimeValue.TimeValueOptions timeOptions;
}
