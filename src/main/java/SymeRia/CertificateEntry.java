package SymeRia;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * One certificate of the trading partner and what an EDIINT certificate exchange says of it: the
 * request's TrustRequest (its use, response URL, respond-by date and, with details, the issuer and
 * serial number read from the certificate) and the response's TrustResponse (its status and, with
 * details, the same reference).
 */
class CertificateEntry
{
  private String certificate;
  private String usage;
  private String responseUrl;
  private DateTime respondBy;
  private String status;
  
  /**
   * The certificate is PEM or base64 DER text; usage is a CertUsage value such as keyEncipherment
   * or digitalSignature; respondBy may be null; status is Accepted or Rejected.
   */
  public CertificateEntry(String certificate, String usage, String responseUrl, DateTime respondBy,
    String status)
  {
    this.certificate = certificate;
    this.usage = usage;
    this.responseUrl = responseUrl;
    this.respondBy = respondBy;
    this.status = status;
  }
  
  public String toRequestXml(boolean includeDetails)
    throws ErrorHelper
  {
    StringBuffer answer = new StringBuffer();
    answer.append("  <TrustRequest>\r\n");
    answer.append("    <CertUsage>" + escape(this.usage) + "</CertUsage>\r\n");
    if (this.respondBy != null) {
      // A null respondBy leaves RespondByDate out; the other elements are always written.
      answer.append("    <RespondByDate>" + this.respondBy.format("yyyy-MM-dd'T'HH:mm:sszzz") + "</RespondByDate>\r\n");
    }
    // A null URL writes an empty ResponseURL element, since escape turns null into "".
    answer.append("    <ResponseURL>" + escape(this.responseUrl) + "</ResponseURL>\r\n");
    if (includeDetails)
    {
      answer.append("    <EndEntity>\r\n");
      answer.append("      <CertificateIdentifier>\r\n");
      // The certificate is parsed only here, so an unreadable one fails only when details are
      // asked for.
      answer.append(reference("        "));
      answer.append("      </CertificateIdentifier>\r\n");
      answer.append("    </EndEntity>\r\n");
    }
    answer.append("  </TrustRequest>\r\n");
    return answer.toString();
  }
  
  public String toResponseXml(boolean includeDetails)
    throws ErrorHelper
  {
    StringBuffer answer = new StringBuffer();
    answer.append("  <TrustResponse>\r\n");
    answer.append("    <CertStatus>" + escape(this.status) + "</CertStatus>\r\n");
    if (includeDetails)
    {
      answer.append("    <CertificateReference>\r\n");
      answer.append(reference("      "));
      answer.append("    </CertificateReference>\r\n");
    }
    answer.append("  </TrustResponse>\r\n");
    return answer.toString();
  }
  
  /**
   * The issuer name and serial number lines; a certificate that does not parse is error 301.
   */
  private String reference(String indent)
    throws ErrorHelper
  {
    X509Certificate cert;
    try
    {
      // Strips the PEM armour lines; the MIME decoder skips line breaks and other characters
      // outside the alphabet.
      byte[] der = Base64.getMimeDecoder().decode(this.certificate.replaceAll("-----[^-]*-----", ""));
      cert = (X509Certificate)CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(der));
    }
    catch (Exception e)
    {
      throw new ErrorHelper(301, "Invalid certificate: " + StringUtils.getMessage(e));
    }
    // getName gives the issuer in RFC 2253 form; the serial number is written in decimal.
    return indent + "<ds:X509IssuerName>" + escape(cert.getIssuerX500Principal().getName())
      + "</ds:X509IssuerName>\r\n" + indent + "<ds:X509SerialNumber>" + cert.getSerialNumber()
      + "</ds:X509SerialNumber>\r\n";
  }
  
  private static String escape(String s)
  {
    // Only &, < and > are escaped, enough for element text; & goes first so the other entities are
    // not escaped twice.
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
