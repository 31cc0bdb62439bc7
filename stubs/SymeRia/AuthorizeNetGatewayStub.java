// Stand-in for the payment gateway, for tests only: this is NOT the real service. A JDK HTTP server
// on 127.0.0.1 (any free port) answers the eight XML request kinds the connector builds from a small
// data set of its own, filtered by the batch, transaction or profile id and the settlement dates in
// each request. Wrong credentials get an ErrorResponse; an unknown id gets "The record cannot be found."
package SymeRia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class AuthorizeNetGatewayStub implements AutoCloseable {
    public static final String LOGIN_ID = "stub-login", TRANSACTION_KEY = "stub-key";

    /** Settled batches: id, days before start-up it settled, statistics as "accountType:chargeAmount:refundAmount". */
    private static final String[][] BATCHES = {
        {"1000", "80", "Visa:5.00:0.00"},
        {"1001", "50", "Visa:100.00:10.00", "MasterCard:50.50:2.50"},
        {"1002", "45", "Visa:20.00:5.00"},
        {"1003", "10", "eCheck:70.00:0.00"}};
    /** Transactions: id, batch id ("" while unsettled), status, amount, customer profile id, line items as "itemId:name:quantity:unitPrice". */
    private static final String[][] TRANSACTIONS = {
        {"2001", "1001", "settledSuccessfully", "40.00", "3001", "A1:Widget:2:10.00", "A2:Gadget:1:20.00"},
        {"2002", "1001", "refundSettledSuccessfully", "10.00", "", "A3:Cable:1:10.00"},
        {"2003", "1003", "settledSuccessfully", "70.00", "3001"},
        {"2009", "", "capturedPendingSettlement", "15.00", "3002", "B1:Book:1:15.00"}};
    /** Customer profiles: id, merchant customer id, email, payment profiles as "id:firstName:lastName:cardNumber". */
    private static final String[][] PROFILES = {
        {"3001", "M-1", "ann@example.com", "4001:Ann:Lee:XXXX1111"},
        {"3002", "M-2", "bob@example.com", "4002:Bob:Ray:XXXX2222", "4003:Bob:Ray:XXXX3333"}};

    private final Instant started = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    private final HttpServer server;

    public AuthorizeNetGatewayStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/xml/v1/request.api";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            answer = answer(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } catch (Exception e) {
            answer = response("ErrorResponse", "Error", "E00003", "The request could not be read.", "");
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(Element request) {
        if (!LOGIN_ID.equals(text(request, "name")) || !TRANSACTION_KEY.equals(text(request, "transactionKey")))
            return response("ErrorResponse", "Error", "E00007", "User authentication failed due to invalid authentication values.", "");
        String kind = request.getNodeName().replace("Request", ""), batchId = text(request, "batchId");
        String profileId = text(request, "customerProfileId");
        StringBuilder body = new StringBuilder();
        switch (kind) {
            case "getSettledBatchList":
                // Unlike the real gateway, which caps the span between the two dates at 31 days
                // and falls back to the last 24 hours when they are missing, this stub checks no
                // span, and a missing or unparsable date makes Instant.parse throw, so handle
                // answers E00003.
                Instant first = Instant.parse(text(request, "firstSettlementDate")), last = Instant.parse(text(request, "lastSettlementDate"));
                for (String[] b : BATCHES)
                    if (!settled(b).isBefore(first) && !settled(b).isAfter(last))
                        body.append(batch(b, "true".equals(text(request, "includeStatistics"))));
                return ok(kind, body.length() == 0 ? "" : el("batchList", body));
            case "getBatchStatistics":
                return find(BATCHES, batchId) == null ? notFound(kind) : ok(kind, batch(find(BATCHES, batchId), true));
            case "getTransactionDetails":
                String[] t = find(TRANSACTIONS, text(request, "transId"));
                return t == null ? notFound(kind) : ok(kind, transaction(t, true));
            case "getCustomerProfile":
                return find(PROFILES, profileId) == null ? notFound(kind) : ok(kind, profile(find(PROFILES, profileId)));
            case "getCustomerProfileIds":
                for (String[] p : PROFILES)
                    body.append(el("numericString", p[0]));
                return ok(kind, el("ids", body));
            case "getTransactionList":
            case "getUnsettledTransactionList":
            case "getTransactionListForCustomer":
                // As at the real gateway, the list for a customer comes back as a getTransactionListResponse.
                int column = kind.endsWith("Customer") ? 4 : 1;
                kind = kind.replace("ForCustomer", "");
                String id = column == 4 ? profileId : batchId;
                if (id.length() > 0 && find(column == 4 ? PROFILES : BATCHES, id) == null)
                    return notFound(kind);
                // The stub ignores paging and sorting and returns every matching transaction at
                // once, while the gateway returns lists in pages of at most 1000.
                for (String[] tr : TRANSACTIONS)
                    if (tr[column].equals(id))
                        body.append(transaction(tr, false));
                return ok(kind, el("transactions", body));
            default:
                return response("ErrorResponse", "Error", "E00003", "The request kind is not supported.", "");
        }
    }

    private Instant settled(String[] batch) {
        return started.minus(Long.parseLong(batch[1]), ChronoUnit.DAYS);
    }

    private String batch(String[] b, boolean statistics) {
        StringBuilder s = new StringBuilder(el("batchId", b[0]) + el("settlementTimeUTC", settled(b).toString())
                + el("settlementState", "settledSuccessfully"));
        if (statistics) {
            StringBuilder list = new StringBuilder();
            for (int i = 2; i < b.length; i++) {
                String[] f = b[i].split(":");
                list.append(el("statistic", el("accountType", f[0]) + el("chargeAmount", f[1]) + el("refundAmount", f[2])));
            }
            s.append(el("statistics", list));
        }
        return el("batch", s);
    }

    private static String transaction(String[] t, boolean details) {
        StringBuilder s = new StringBuilder(el("transId", t[0]) + el("transactionStatus", t[2]) + el("settleAmount", t[3]));
        if (t[4].length() > 0)
            s.append(el("profile", el("customerProfileId", t[4])));
        if (details && t[1].length() > 0)
            s.append(el("batch", el("batchId", t[1])));
        StringBuilder items = new StringBuilder();
        for (int i = 5; details && i < t.length; i++) {
            String[] f = t[i].split(":");
            items.append(el("lineItem", el("itemId", f[0]) + el("name", f[1]) + el("quantity", f[2]) + el("unitPrice", f[3])));
        }
        return el("transaction", items.length() == 0 ? s : s.append(el("lineItems", items)));
    }

    private static String profile(String[] p) {
        StringBuilder s = new StringBuilder(el("merchantCustomerId", p[1]) + el("email", p[2]) + el("customerProfileId", p[0]));
        for (int i = 3; i < p.length; i++) {
            String[] f = p[i].split(":");
            s.append(el("paymentProfiles", el("customerPaymentProfileId", f[0]) + el("billTo", el("firstName", f[1]) + el("lastName", f[2]))
                    + el("payment", el("creditCard", el("cardNumber", f[3])))));
        }
        return el("profile", s);
    }

    private static String[] find(String[][] table, String id) {
        for (String[] row : table)
            if (row[0].equals(id))
                return row;
        return null;
    }

    private static String text(Element request, String tag) {
        NodeList found = request.getElementsByTagName(tag);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent();
    }

    private static String el(String name, CharSequence content) {
        return "<" + name + ">" + content + "</" + name + ">";
    }

    private static String ok(String kind, String body) {
        return response(kind + "Response", "Ok", "I00001", "Successful.", body);
    }

    private static String notFound(String kind) {
        return response(kind + "Response", "Error", "E00040", "The record cannot be found.", "");
    }

    private static String response(String root, String result, String code, String text, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><" + root + " xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\"><messages><resultCode>"
                + result + "</resultCode><message><code>" + code + "</code><text>" + text + "</text></message></messages>" + body + "</" + root + ">";
    }
}
