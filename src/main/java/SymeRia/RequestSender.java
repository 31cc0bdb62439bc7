package SymeRia;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Sends an output row's request over HTTP and hands the XML answer back as rows. The row gives
 * the body ("data"), "method" and "contenttype"; when the text at "resultcodexpath" is not
 * "resultsuccesscode", the text at "errormsgxpath" is raised. Otherwise each element at a
 * "RepeatElement" path becomes a row, or one row per element at a "SubRepeatElement" path under
 * it (with "pushrowifmissingsubrepeat" false, none when it has no such element). Every child
 * element is a column named by its path below the row's element, the parts joined by "_"; the
 * second and later elements of one name are numbered "_1", "_2" and so on. Namespaces are ignored.
 */
public class RequestSender {
    /**
     * One client serves every request, always over HTTP/1.1.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    public void send(RequestContext context, String endpoint, Row output, RowHandler handler) throws ConversionException {
        Document answer = post(endpoint, output);
        XPath xpath = XPathFactory.newInstance().newXPath();
        try {
            String codePath = output.get("resultcodexpath");
            String code = codePath == null ? "" : xpath.evaluate(codePath, answer);
            // An empty code counts as success; it comes from no path or from a path with no text.
            // Any other code must equal resultsuccesscode, ignoring case, or the text at
            // errormsgxpath is raised under that code.
            if (code.length() > 0 && !code.equalsIgnoreCase(output.get("resultsuccesscode")))
                throw new ConversionException(code, xpath.evaluate(output.get("errormsgxpath"), answer));
            List<String> subPaths = paths(output, "SubRepeatElement");
            boolean pushWithoutSub = StringUtils.parseBoolean(output.get("pushrowifmissingsubrepeat"), true);
            for (String path : paths(output, "RepeatElement")) {
                NodeList elements = (NodeList) xpath.evaluate(path, answer, XPathConstants.NODESET);
                for (int i = 0; i < elements.getLength(); i++) {
                    Row row = new Row();
                    addColumns((Element) elements.item(i), null, row);
                    boolean hasSubPath = false, handled = false;
                    for (String subPath : subPaths) {
                        // Only sub-paths below this repeat path apply. For example, "/r/item/line"
                        // under "/r/item" is evaluated as "line" from each item.
                        if (!subPath.startsWith(path + "/"))
                            continue;
                        hasSubPath = true;
                        NodeList items = (NodeList) xpath.evaluate(subPath.substring(path.length() + 1), elements.item(i), XPathConstants.NODESET);
                        handled |= items.getLength() > 0;
                        for (int j = 0; j < items.getLength(); j++) {
                            Row subRow = new Row();
                            // Each sub-row starts with the parent's columns; a sub-element column
                            // of the same name overwrites the parent's.
                            subRow.values.putAll(row.values);
                            addColumns((Element) items.item(j), null, subRow);
                            handle(context, handler, subRow);
                        }
                    }
                    // The parent row itself is handled when no sub-path applies, or when none
                    // matched and pushrowifmissingsubrepeat is not false. That setting defaults to
                    // true.
                    if (!hasSubPath || (!handled && pushWithoutSub))
                        handle(context, handler, row);
                }
            }
        } catch (XPathExpressionException e) {
            throw new ConversionException("XPath", StringUtils.getMessage(e), e);
        }
    }

    private static Document post(String endpoint, Row output) throws ConversionException {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(endpoint))
                    .header("Content-Type", StringUtils.defaultIfEmpty(output.get("contenttype"), "text/xml"))
                    .method(StringUtils.defaultIfEmpty(output.get("method"), "POST"),
                            HttpRequest.BodyPublishers.ofString(StringUtils.defaultIfEmpty(output.get("data"), "")))
                    .build();
            HttpResponse<InputStream> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofInputStream());
            try (InputStream body = response.body()) {
                // Any status of 300 or more fails before the body is parsed. This client does not
                // follow redirects.
                if (response.statusCode() >= 300)
                    throw new ConversionException("HTTP", "The endpoint answered with HTTP status " + response.statusCode() + ".");
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // DOCTYPE declarations make the parse fail, so the answer cannot pull in external
                // entities.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                return factory.newDocumentBuilder().parse(body);
            }
        } catch (IOException | InterruptedException | IllegalArgumentException | ParserConfigurationException | SAXException e) {
            // Every failure, a malformed endpoint URI (IllegalArgumentException) included, becomes
            // one HTTP error.
            throw new ConversionException("HTTP", StringUtils.getMessage(e), e);
        }
    }

    /** The setting's value followed by those of its indexed forms "name#n". */
    private static List<String> paths(Row output, String name) {
        // Indexed forms come in the row's case-insensitive key order, so "name#10" comes before
        // "name#2".
        List<String> paths = new ArrayList<String>(Arrays.asList(output.getValues(name + "#*")));
        if (!StringUtils.isNullOrEmpty(output.get(name)))
            paths.add(0, output.get(name));
        return paths;
    }

    /** Adds the element's text under its name, or, when it has child elements, each of theirs. */
    private static void addColumns(Element element, String name, Row row) {
        Map<String, Integer> seen = new HashMap<String, Integer>();
        boolean leaf = true;
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            leaf = false;
            // Counts each child name. Three <item> children become item, item_1 and item_2, each
            // prefixed by the parent's column name and "_".
            int n = seen.merge(child.getNodeName(), 1, Integer::sum);
            // The row's own element adds no prefix, so its children's columns start with their own
            // names.
            addColumns((Element) child, (name == null ? "" : name + "_") + child.getNodeName() + (n > 1 ? "_" + (n - 1) : ""), row);
        }
        if (leaf)
            row.set(name == null ? element.getNodeName() : name, element.getTextContent());
    }

    private static void handle(RequestContext context, RowHandler handler, Row row) throws ConversionException {
        context.setRow(row);
        try {
            handler.processRow(row);
        } finally {
            // Cleared even when the handler fails, so later set calls do not reach a finished row.
            context.setRow(null);
        }
    }
}
