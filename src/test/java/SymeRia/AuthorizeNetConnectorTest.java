/*
 * Tests the connector end to end. Each test builds a RequestContext the way the script engine
 * would: it parses the SQL with SqlStatement.parse, puts the login, key and endpoint into the
 * options, and copies the rsb:set attributes of the table's .rsd script into the context. It then
 * runs AuthorizeNetConnector.execute and checks the rows left in the context. One
 * AuthorizeNetGatewayStub serves every test; it is started once before them and closed after, so
 * all tests read the same fixed data.
 */
package SymeRia;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs each table's query through execute as the script engine does, against the gateway stand-in. */
class AuthorizeNetConnectorTest {
    /**
     * Static and shared by all tests; its URL is the endpoint option of every context.
     */
    private static AuthorizeNetGatewayStub gateway;

    @BeforeAll
    static void start() throws Exception {
        gateway = new AuthorizeNetGatewayStub();
    }

    @AfterAll
    static void stop() {
        gateway.close();
    }

    /** The engine's part: the table script's settings, the connection's options and the parsed query. */
    private static RequestContext context(String sql, String transactionKey) throws ConversionException {
        RequestContext context = new RequestContext();
        context.getOptions().put("loginid", AuthorizeNetGatewayStub.LOGIN_ID);
        context.getOptions().put("transactionkey", transactionKey);
        context.getOptions().put("endpoint", gateway.getUrl());
        SqlStatement query = SqlStatement.parse(sql);
        context.setObject("query", query);
        // A statement without FROM has no table, so no script is read and only the options and the
        // query reach execute.
        if (query.getTable() != null) {
            String script = ScriptRegistry.getDefault().getScript(query.getTable().getName() + ".rsd");
            // Takes each attr and value pair from the script's rsb:set lines; a value is read up
            // to the next double quote, as written, and set on the context as a setting.
            Matcher set = Pattern.compile("rsb:set attr=\"(\\w+)\"\\s+value=\"([^\"]*)\"").matcher(script);
            while (set.find())
                context.set(set.group(1), set.group(2));
        }
        return context;
    }

    private static List<Row> query(String sql) throws ConversionException {
        RequestContext context = context(sql, AuthorizeNetGatewayStub.TRANSACTION_KEY);
        new AuthorizeNetConnector().execute(context);
        return context.getRows();
    }

    /**
     * Gives the UTC date the given number of days back as yyyy-MM-dd; a negative count gives a
     * future date.
     */
    private static String daysAgo(int days) {
        return LocalDate.now(ZoneOffset.UTC).minusDays(days).toString();
    }

    @Test
    void settledBatchListPagesOverThirtyDayWindowsWithStatistics() throws Exception {
        // With the start 55 days back, the first execute yields batches 1001 and 1002. The last
        // row carries rows@next "1|2", which the second execute on this same context uses to add
        // batch 1003.
        RequestContext context = context("SELECT * FROM SettledBatchList WHERE SettlementTime >= '" + daysAgo(55)
                + "' AND IncludeStatistics = 'true'", AuthorizeNetGatewayStub.TRANSACTION_KEY);
        new AuthorizeNetConnector().execute(context);
        List<Row> rows = context.getRows();
        assertEquals(2, rows.size());
        assertEquals("1001", rows.get(0).get("BatchId"));
        assertEquals("150.5", rows.get(0).get("TotalCharge"));
        assertEquals("12.5", rows.get(0).get("TotalRefund"));
        assertEquals("1002", rows.get(1).get("BatchId"));
        assertEquals("1|2", rows.get(1).get("rows@next"));
        // rows is the list the context holds, so the row this call appends shows in it and the
        // size goes from 2 to 3.
        new AuthorizeNetConnector().execute(context);
        assertEquals(3, rows.size());
        assertEquals("1003", rows.get(2).get("BatchId"));
        assertEquals("70.0", rows.get(2).get("TotalCharge"));
    }

    @Test
    void aReusedConnectorStartsEachNewQueryAfresh() throws Exception {
        // One connector runs several contexts in turn; each must again end with 3 batches after
        // two calls and 2 transactions after one. This holds only if nothing from an earlier
        // context carries into a new one.
        AuthorizeNetConnector connector = new AuthorizeNetConnector();
        String batches = "SELECT * FROM SettledBatchList WHERE SettlementTime >= '" + daysAgo(55) + "'";
        for (int run = 0; run < 2; run++) {
            RequestContext context = context(batches, AuthorizeNetGatewayStub.TRANSACTION_KEY);
            connector.execute(context);
            connector.execute(context);
            assertEquals(3, context.getRows().size());
        }
        for (int run = 0; run < 2; run++) {
            // LIMIT 2 becomes a maxRows of 2 on the parsed table, which caps the transactions of
            // batch 1001 at two rows.
            RequestContext context = context("SELECT * FROM TransactionList WHERE BatchId = '1001' LIMIT 2",
                    AuthorizeNetGatewayStub.TRANSACTION_KEY);
            connector.execute(context);
            assertEquals(2, context.getRows().size());
        }
    }

    @Test
    void batchStatistics() throws Exception {
        List<Row> rows = query("SELECT * FROM BatchStatistics WHERE BatchId = '1001'");
        assertEquals(2, rows.size());
        assertEquals("1001", rows.get(1).get("BatchId"));
        assertEquals("MasterCard", rows.get(1).get("AccountType"));
        assertEquals("50.50", rows.get(1).get("ChargeAmount"));
    }

    @Test
    void transactionListCarriesTheBatchId() throws Exception {
        List<Row> rows = query("SELECT * FROM TransactionList WHERE BatchId = '1001'");
        assertEquals(2, rows.size());
        assertEquals("2002", rows.get(1).get("TransId"));
        assertEquals("1001", rows.get(1).get("BatchId"));
    }

    @Test
    void transactionDetailsNumberRepeatedElements() throws Exception {
        List<Row> rows = query("SELECT * FROM TransactionDetails WHERE TransId = '2001'");
        assertEquals(1, rows.size());
        assertEquals("1001", rows.get(0).get("batch_batchId"));
        // A repeated element keeps its plain path for the first occurrence, while the second gets
        // _1 after the element name.
        assertEquals("A1", rows.get(0).get("lineItems_lineItem_itemId"));
        assertEquals("A2", rows.get(0).get("lineItems_lineItem_1_itemId"));
    }

    @Test
    void transactionDetailItemsGiveOneRowPerItem() throws Exception {
        List<Row> rows = query("SELECT * FROM TransactionDetailItems WHERE TransId = '2001'");
        assertEquals(2, rows.size());
        assertEquals("A2", rows.get(1).get("ItemId"));
        assertEquals("Gadget", rows.get(1).get("name"));
        assertEquals("2001", rows.get(1).get("TransId"));
    }

    @Test
    void unsettledTransactions() throws Exception {
        List<Row> rows = query("SELECT * FROM UnsettledTransactionList");
        assertEquals(1, rows.size());
        assertEquals("2009", rows.get(0).get("TransId"));
    }

    @Test
    void customerProfileIds() throws Exception {
        List<Row> rows = query("SELECT * FROM CustomerProfiles");
        assertEquals(2, rows.size());
        assertEquals("3002", rows.get(1).get("numericString"));
    }

    @Test
    void customerProfileGivesOneRowPerPaymentProfile() throws Exception {
        // One row per payment profile, each repeating the customer's own fields such as Email.
        List<Row> rows = query("SELECT * FROM CustomerProfileDetails WHERE CustomerProfileId = '3002'");
        assertEquals(2, rows.size());
        assertEquals("bob@example.com", rows.get(1).get("Email"));
        assertEquals("4003", rows.get(1).get("CustomerPaymentProfileId"));
        assertEquals("XXXX3333", rows.get(1).get("payment_creditCard_cardNumber"));
    }

    @Test
    void transactionsForCustomerCarryTheProfileId() throws Exception {
        List<Row> rows = query("SELECT * FROM CustomerProfileTransactionList WHERE CustomerProfileId = '3001'");
        assertEquals(2, rows.size());
        assertEquals("2003", rows.get(1).get("TransId"));
        assertEquals("3001", rows.get(1).get("CustomerProfileId"));
    }

    @Test
    void errorsOfTheQueryAndTheGateway() throws Exception {
        // Without a BatchId condition the connector refuses the query before any request is sent.
        assertEquals("BatchId must be specified to retrieve the statistics for a batch.",
                assertThrows(ConversionException.class, () -> query("SELECT * FROM BatchStatistics")).getMessage());
        // An unknown TransId gives an empty row list rather than an error.
        assertTrue(query("SELECT * FROM TransactionDetails WHERE TransId = '9999'").isEmpty());
        RequestContext wrongKey = context("SELECT * FROM UnsettledTransactionList", "wrong-key");
        // The gateway's error code and text, joined by a space, become the exception message.
        assertEquals("E00007 User authentication failed due to invalid authentication values.", assertThrows(
                ConversionException.class, () -> new AuthorizeNetConnector().execute(wrongKey)).getMessage());
        // A start five days ahead is passed on, and the gateway's message is raised as it stands.
        assertEquals("Start date cannot be higher than current date", assertThrows(ConversionException.class,
                () -> query("SELECT * FROM SettledBatchList WHERE SettlementTime > '" + daysAgo(-5) + "'")).getMessage());
        // "SELECT *" parses with no table, so the refusal comes from execute, with the statement
        // text in the message.
        assertEquals("The SQL statement 'SELECT *' is not supported.",
                assertThrows(ConversionException.class, () -> query("SELECT *")).getMessage());
    }
}
