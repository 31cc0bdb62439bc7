package SymeRia;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats a number in US style with the count of decimals given as the first option; the number
 * and the count must both be valid. Other options are not read.
 */
public class ValueFormatter
  extends FormatFunctionBase
{
  @Override
  public String format(String value, String[] options)
    throws ConversionException
  {
    double[] number = new double[1];
    if (!NumberUtils.tryParse(value, number)) {
      NumberUtils.reportInvalid(StringUtils.nameOf(this), value);
    }
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
    // Without an option the locale's own digit count stays in place.
    if (options.length > 0)
    {
      // -1 also stands for text that is not a whole number, so both are reported.
      int digits = StringUtils.parseInt(options[0], -1);
      if (digits < 0) {
        NumberUtils.reportInvalid(StringUtils.nameOf(this), options[0]);
      }
      // Equal maximum and minimum fix the decimals: 2 turns 1234.5 into "1,234.50", with US
      // grouping.
      nf.setMaximumFractionDigits(digits);
      nf.setMinimumFractionDigits(digits);
    }
    return nf.format(number[0]);
  }
}
