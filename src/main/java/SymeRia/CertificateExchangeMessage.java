/*
 * Builds EDIINT certificate exchange request and response XML documents as strings. The request id
 * and the origination timestamp are generated on first use and cached in text holders, so every
 * document built from one instance carries the same id and timestamp. Callers add CertificateEntry
 * objects to the live vector from getEntries and set the partner name before building. Each entry
 * renders its own fragment, and the includeDetails flag is passed to it.
 */
package SymeRia;

import java.util.Vector;

class CertificateExchangeMessage
{
  /**
   * An empty holder means the value has not been generated yet; once filled it is never cleared.
   */
  private TextBuilder requestIdHolder = new TextBuilder();
  private TextBuilder partnerNameHolder = new TextBuilder();
  private TextBuilder timestampHolder = new TextBuilder();
  /**
   * Every element must be a CertificateEntry, because both build methods cast each element to that
   * type.
   */
  private Vector entries = new Vector();
  private boolean includeDetails = true;
  
  public String getRequestId()
  {
    // The id is generated on the first call and reused after that, so request and response built
    // from the same object share one requestId.
    if (this.requestIdHolder.length() == 0) {
      this.requestIdHolder.append(generateRequestId());
    }
    return this.requestIdHolder.toString();
  }
  
  public Vector getEntries()
  {
    // Returns the internal vector itself rather than a copy, so entries added by the caller go
    // straight into later XML output.
    return this.entries;
  }
  
  public boolean isIncludeDetails()
  {
    return this.includeDetails;
  }
  
  public void setPartnerName(String name)
  {
    // Appends instead of replacing, so calling this twice puts both names, joined, into the Name
    // element.
    this.partnerNameHolder.append(name);
  }
  
  public void setIncludeDetails(boolean includeDetails)
  {
    this.includeDetails = includeDetails;
  }
  
  public String buildRequestXml()
    throws ErrorHelper
  {
    StringBuffer answer = new StringBuffer();
    answer.append("<?xml version=\"1.0\" standalone=\"yes\"?>\r\n");
    answer.append(
      "<EDIINTCertificateExchangeRequest\r\n");
    answer.append("   xmlns=\"urn:ietf:params:xml:ns:ediintcertificateexchange\"\r\n");
    
    answer.append("   xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"\r\n");
    
    answer.append("   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n");
    
    answer.append("   requestId=\"" + getRequestId() + "\">\r\n");
    answer.append("  <TradingPartnerInfo>\r\n");
    answer.append("    <Name qualifier=\"AS2\">" + this.partnerNameHolder.toString() + "</Name>\r\n");
    
    answer.append("    <MessageOriginated>\r\n");
    answer.append("      " + getMessageOriginated() + "\r\n");
    answer.append("    </MessageOriginated>\r\n");
    answer.append("  </TradingPartnerInfo>\r\n");
    // Entries are written in vector order, and each decides through the includeDetails flag how
    // much of itself to render.
    for (int i = 0; i < this.entries.size(); i++)
    {
      CertificateEntry entry = (CertificateEntry)this.entries.get(i);
      answer.append(entry.toRequestXml(this.includeDetails));
    }
    answer.append("</EDIINTCertificateExchangeRequest>");
    return answer.toString();
  }
  
  public String buildResponseXml()
    throws ErrorHelper
  {
    StringBuffer answer = new StringBuffer();
    answer.append("<?xml version=\"1.0\"?>\r\n");
    answer.append(
      "<EDIINTCertificateExchangeResponse\r\n");
    answer.append("   xmlns=\"urn:ietf:params:xml:ns:ediintcertificateexchange\"\r\n");
    
    answer.append("   xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"\r\n");
    
    answer.append("   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n");
    
    answer.append("   requestId=\"" + getRequestId() + "\">\r\n");
    answer.append("  <TradingPartnerInfo>\r\n");
    answer.append("    <Name qualifier=\"AS2\">" + this.partnerNameHolder.toString() + "</Name>\r\n");
    
    answer.append("    <MessageOriginated>\r\n");
    answer.append("      " + getMessageOriginated() + "\r\n");
    answer.append("    </MessageOriginated>\r\n");
    answer.append("  </TradingPartnerInfo>\r\n");
    for (int i = 0; i < this.entries.size(); i++)
    {
      CertificateEntry entry = (CertificateEntry)this.entries.get(i);
      answer.append(entry.toResponseXml(this.includeDetails));
    }
    // Unlike the request document, the response ends with a trailing CRLF.
    answer.append("</EDIINTCertificateExchangeResponse>\r\n");
    return answer.toString();
  }
  
  private String getMessageOriginated()
  {
    if (this.timestampHolder.length() == 0)
    {
      DateTime now = new DateTime();
      // The timestamp is the local date-time pattern followed by the time zone name from a second
      // format call, and it is fixed at the first build.
      this.timestampHolder.append(now.format("yyyy-MM-dd'T'HH:mm:ss") + now.format("zzz"));
      return this.timestampHolder.toString();
    }
    return this.timestampHolder.toString();
  }
  
  public static String generateRequestId()
  {
    return UniqueIdGenerator.newId();
  }
}
