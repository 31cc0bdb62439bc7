package SymeRia;

import java.io.IOException;

/**
 * An I/O error with the numeric code of the part that raised it.
 */
public class ErrorHelper extends IOException
{
  private final int code;

  public ErrorHelper(int code, String message)
  {
    super(message);
    // CertificateEntry raises code 301 for a certificate it cannot read.
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }
}
