package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

class JoseCertificateTest
{
  static final String PEM = "-----BEGIN CERTIFICATE-----\r\n"
    + "MIIBZzCCAQygAwIBAgIJAPfPVBgVNGgqMAoGCCqGSM49BAMCMCYxEDAOBgNVBAoT\r\n"
    + "B0V4YW1wbGUxEjAQBgNVBAMTCVBhcnRuZXIgQTAgFw0yNjEyMTIxNDI3NDVaGA8y\r\n"
    + "MTI2MTExODE0Mjc0NVowJjEQMA4GA1UEChMHRXhhbXBsZTESMBAGA1UEAxMJUGFy\r\n"
    + "dG5lciBBMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEvZ54P0+cxkxCWb3Xqe9b\r\n"
    + "Dao890sSasbPuwSascJJzJkQ+2btfO4zG5xgp7H8IR4xs0PkNrCoNb0WVPPLO7/d\r\n"
    + "EaMhMB8wHQYDVR0OBBYEFIgJJHEkzeqSXjZ56fJwIw0UYRSOMAoGCCqGSM49BAMC\r\n"
    + "A0kAMEYCIQDQ68LVusLo5PmA34fmX53X/CVuvTtQLZZrd8IETUui6AIhAMyWp/bY\r\n"
    + "4bw93yyCp6nBEMbJspIKyXTAVG8Oa/dhSrrc\r\n"
    + "-----END CERTIFICATE-----\r\n";

  @Test
  void joseHeaderWritesSetFieldsAsJson()
  {
    JwsHeader h = new JwsHeader();
    h.setAlgorithm("ES256");
    h.setKeyId("k\"1\\\n");
    h.setX5t("++//AQ==");       // standard base64 of fb ef ff 01, re-encoded as base64url
    h.setX5tS256("AAEC_w");
    h.addX5c("[\"MIIB\"]");
    assertEquals("{\"alg\":\"ES256\",\"kid\":\"k\\\"1\\\\\\u000a\",\"x5t\":\"--__AQ\","
      + "\"x5t#S256\":\"AAEC_w\",\"x5c\":[\"MIIB\"]}", h.toString());
    h.clear();
    assertEquals("{\"alg\":\"ES256\"}", h.toString());
    assertThrows(IllegalArgumentException.class, () -> h.setX5t("a*b"));
  }

  @Test
  void certificatesAreWrittenAsTrimmedArrayWithoutPemMarkers()
  {
    ValueList certs = new ValueList();
    TextBuilder sb = new TextBuilder();
    JoseHeader.appendCertificates(certs, sb);
    assertEquals("", sb.toString());
    certs.add(PEM.substring(0, 95));
    certs.add(" X ");
    JoseHeader.appendCertificates(certs, sb);
    assertEquals("[\"MIIBZzCCAQygAwIBAgIJAPfPVBgVNGgqMAoGCCqGSM49BAMCMCYxEDAOBgNVBAoT\",\"X\"]",
      sb.toString());
  }

  static Document parse(String xml) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  static String text(Document d, String name, int i)
  {
    NodeList l = d.getElementsByTagNameNS("*", name);
    return i < l.getLength() ? l.item(i).getTextContent().trim() : null;
  }

  @Test
  void certificateExchangeRequestAndResponseShareIdTimeAndEntries() throws Exception
  {
    TimeZone saved = TimeZone.getDefault();
    // A zone where it is now 15:xx local time, so a 12-hour clock would print 03.
    int offset = Math.floorMod(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    try
    {
      CertificateExchangeMessage m = new CertificateExchangeMessage();
      m.setPartnerName("Partner A");
      m.getEntries().add(new CertificateEntry(PEM, "keyEncipherment", "http://h/as2?a=1&b=2",
        DateTime.parse("2030-01-02T03:04:05Z"), "Accepted"));
      m.getEntries().add(new CertificateEntry(PEM, "digitalSignature", "http://h/b", null, "Rejected"));
      Document req = parse(m.buildRequestXml());
      Document res = parse(m.buildResponseXml());
      String id = req.getDocumentElement().getAttribute("requestId");
      assertFalse(id.isEmpty());
      assertEquals(id, res.getDocumentElement().getAttribute("requestId"));
      String time = text(req, "MessageOriginated", 0);
      assertEquals(time, text(res, "MessageOriginated", 0));
      assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\dT1[56]:\\d\\d:\\d\\d\\" + String.format("%+03d", offset) + ":00"), time);
      assertEquals("Partner A", text(res, "Name", 0));
      assertEquals("keyEncipherment", text(req, "CertUsage", 0));
      assertEquals("http://h/as2?a=1&b=2", text(req, "ResponseURL", 0));
      assertTrue(text(req, "RespondByDate", 0).matches("2030-01-0\\dT\\d\\d:04:05[+-]\\d\\d:00"));
      assertEquals("digitalSignature", text(req, "CertUsage", 1));
      assertNull(text(req, "RespondByDate", 1));
      assertEquals("Rejected", text(res, "CertStatus", 1));
      for (Document d : new Document[] { req, res })
      {
        assertEquals("CN=Partner A,O=Example", text(d, "X509IssuerName", 1));
        assertEquals("17856583509959010346", text(d, "X509SerialNumber", 1));
      }
      m.setIncludeDetails(false);
      assertNull(text(parse(m.buildRequestXml()), "EndEntity", 0));
      assertNull(text(parse(m.buildResponseXml()), "CertificateReference", 0));
      assertEquals("Accepted", text(parse(m.buildResponseXml()), "CertStatus", 0));
    }
    finally
    {
      TimeZone.setDefault(saved);
    }
  }

  @Test
  void badCertificateFailsOnlyWhenDetailsAreWritten() throws Exception
  {
    CertificateEntry e = new CertificateEntry("not a certificate", "tlsServer", "http://h", null, "Accepted");
    assertTrue(e.toRequestXml(false).contains("<CertUsage>tlsServer</CertUsage>"));
    assertEquals(301, assertThrows(ErrorHelper.class, () -> e.toResponseXml(true)).getCode());
  }
}
