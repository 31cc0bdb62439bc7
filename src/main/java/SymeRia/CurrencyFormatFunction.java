/*
 * Formats a numeric string as US-locale currency, with the number of fraction digits taken from
 * the first option and defaulting to 2.
 */
package SymeRia;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormatFunction extends FormatFunctionBase implements ScriptFunction
{
  @Override
  public String format(String value, String[] options)
    throws ConversionException
  {
    int fractionCount = 2;
    if ((options != null) && (options.length > 0)) {
      fractionCount = StringUtils.parseInt(options[0], 2);
    }
    double currency = StringUtils.parseDouble(value, 0.0D);
    NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
    // A negative count skips both setters and keeps the currency instance's own default fraction
    // digits.
    if (fractionCount >= 0)
    {
      nf.setMaximumFractionDigits(fractionCount);
      nf.setMinimumFractionDigits(fractionCount);
    }
    return nf.format(currency);
  }
}
