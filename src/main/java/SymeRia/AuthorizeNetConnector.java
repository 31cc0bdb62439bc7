package SymeRia;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Runs one Authorize.Net operation per execute call and receives each parsed response row back
 * through processRow. For getsettledbatchlist it pages over 30-day date windows and resumes from
 * the rows@next value.
 */
public class AuthorizeNetConnector implements Connector, RowHandler {
    private RequestContext settings;
    private QueryPlan query;
    /**
     * Rows seen by processRow in this execute call. It is compared against maxRows, where -1 means
     * no limit.
     */
    private int count = 0;
    private int maxRows = -1;
    private int windowIndex = 0;
    private Hashtable<String,String> extraParams;
    /**
     * Batch ids returned during this fetch. After the fetch they become previousBatchIds, so a
     * batch already pushed is not pushed again on the next fetch.
     */
    private Hashtable<String,String> currentBatchIds = new Hashtable<String, String>();
    private Hashtable<String,String> previousBatchIds = new Hashtable<String, String>();
    private String operation;
    /**
     * Set by processRow when a new batch is pushed. It stops the date-window loop in execute so
     * that each fetch ends after the first window that yields a new batch.
     */
    private boolean hasMore = false;
    private String tableName = "";
    private Row output;
    private boolean includeStatistics = false;

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void execute(RequestContext pSettings) throws ConversionException {

        settings = pSettings;
        output = pSettings.getOutput();
        count = 0;

        //copy the options and base settings to the Row object
        StringUtils.copyOptions(pSettings.getOptions(), output, false);
        ConnectorSupport.applyDefaults(settings, output);

        // Must run before the paging setup below, because query is read right after it.
        parseQuery(pSettings);

        //Automatically Handle Paging
        maxRows = query.table.getMaxRows();
        tableName = query.table.getName().toLowerCase();
        includeStatistics = StringUtils.parseBoolean(query.getIncludeStatistics(), false);

        //use the test table name when one is given
        if(StringUtils.isNullOrEmpty(pSettings.get("test")))
            output.set(QUERY_TABLE, tableName);
        else
            output.set(QUERY_TABLE, pSettings.get("test"));

        output.set("useIRSBXmlBase", "TRUE");

        output.set("getallelements", "TRUE");

        output.set("useArrays","TRUE");

        //Used to store extra columns to insert into output Row
        extraParams = new Hashtable<String, String>();

        //Handle Operation Value
        operation = StringUtils.defaultIfEmpty(pSettings.get("operation"), "").toLowerCase();
        // The operation is lower-cased above, so later comparisons are case-insensitive. An empty
        // value fails here before any request is built.
        if(operation.length()==0)
            throw new ConversionException("AuthorizeDotNetOps", "An Operation must be specified within the rsd file.");

        //Set up the auto settings
        output.set("resultcodexpath", pSettings.get("ResponseXpath")+"/messages/resultCode");
        output.set("errormsgxpath", pSettings.get("ResponseXpath")+"/messages/message/text");
        output.set("resultsuccesscode","Ok");
        // The error response element is registered as repeat element 1, so an error reply still
        // produces a row and processRow can raise the error.
        output.setIndexed("RepeatElement","/ErrorResponse/messages",1);
        output.set("method","POST");
        output.set("contenttype","text/xml");
        output.set("pushrowifmissingsubrepeat", "false");

        //Handle SubRepeat Elements
        if(!StringUtils.isNullOrEmpty(pSettings.get("SubRepeatElementItem"))) {
            String[] subrepeatItem = StringUtils.split(pSettings.get("SubRepeatElementItem"), true, ';');
            for(int i = 0; i < subrepeatItem.length; i++) {
                output.set("subrepeatelement#" + (i + 1), subrepeatItem[i]);
            }
        }

        try{
            // Every operation except the settled batch list sends one request. The batch list
            // sends one request per date window.
            if(!operation.equals("getsettledbatchlist")) {
                output.set(HTTP_DATA, buildRequest(operation, output, null));
                new RequestSender().send(settings, query.endpoint, output, this);
            }
            else {
                ArrayList<DateRange> dateRanges = getBatchDateRanges();

                //set offset incase a fetch is being performed
                if(!StringUtils.isNullOrEmpty(pSettings.get("rows@next"))) {
                    // rows@next has the form "windowIndex|rowCount", as written by processRow. For
                    // example, "3|40" resumes at window 3 after 40 rows.
                    String[] rowPageItems = StringUtils.split(pSettings.get("rows@next"), true, '|');
                    windowIndex = StringUtils.parseInt(rowPageItems[0], 0);
                    //do not fetch after the offset if the amount of rows returned is at or greater than the amount requested
                    if(StringUtils.parseInt(rowPageItems[1], 0) >= maxRows && maxRows > 0) {
                        return;
                    }
                }
                else {
                    // A new query starts at the first window, with no batches seen yet.
                    windowIndex = 0;
                    previousBatchIds = new Hashtable<String, String>();
                }

                //run first request and loop the others until a new batch is found
                if(windowIndex < dateRanges.size()) {
                    output.set(HTTP_DATA, buildRequest(operation, output, dateRanges.get(windowIndex)));
                    windowIndex++;
                    new RequestSender().send(settings, query.endpoint, output, this);

                    // Further windows are sent only while no new batch has been pushed, so empty
                    // windows are skipped within a single fetch.
                    while (windowIndex < dateRanges.size() && !hasMore) {
                        output.set(HTTP_DATA, buildRequest(operation, output, dateRanges.get(windowIndex)));
                        windowIndex++;
                        new RequestSender().send(settings, query.endpoint, output, this);
                    }
                    // The ids seen in this fetch become the skip set for the next fetch.
                    previousBatchIds = currentBatchIds;
                    currentBatchIds = new Hashtable<String, String>();
                }
                //reset the seen batch ids at the first or the last date range
                if(windowIndex == 0 || windowIndex == dateRanges.size()) {
                    previousBatchIds = new Hashtable<String, String>();
                }
                hasMore = false;
            }
        }
        catch(ConversionException ex){
            // A "record cannot be found" reply is treated as an empty result instead of an error.
            // Its comparison ignores case.
            if(!StringUtils.equalsIgnoreCase("The record cannot be found.",StringUtils.getMessage(ex)))
                throw new ConversionException(ex.getCode(), StringUtils.getMessage(ex));
        }
    }

    protected void parseQuery(RequestContext pSettings) throws ConversionException {
        SqlStatement statement = (SqlStatement) pSettings.getObject("query");
        if (statement == null) {
            // With no parsed statement, the "test" setting names a table and a select-all is built
            // from it.
            String testTable = pSettings.get("test");
            if(StringUtils.isNullOrEmpty(testTable))
                throw ErrorFactory.create("500", "The SQL statement must not be empty.", new Object[0]);
            statement = SqlStatement.parse("Select * from " + testTable);
        }
        // Only SELECT statements that name a table are accepted.
        if (statement.getTable() == null || statement.getType() != StatementType.SELECT) {
            throw ErrorFactory.create("500", "The SQL statement '{0}' is not supported.", statement.getText());
        }

        query = new QueryPlan();
        query.setParameters(ParamResolver.resolve(pSettings, statement.getTable().getName()));
        query.setConditions(statement.getConditions());
    }

    @Override
    public void processRow(Row pOutput) throws ConversionException {
        //fail on an error response
        if(StringUtils.equalsIgnoreCase(pOutput.get("resultCode"),"Error"))
            throw new ConversionException("AuthorizeDotNetOps",pOutput.get("message_code")+" "+pOutput.get("message_text"));

        // The counter is raised before the limit check, so the limit test below uses a 1-based
        // count.
        count++;
        //push any extra data into the resulting row for data not in the returned XML
        Enumeration keyEnum = extraParams.keys();
        while(keyEnum.hasMoreElements()) {
            String key = String.valueOf(keyEnum.nextElement());
            pOutput.set("pxml:"+key,extraParams.get(key));
        }

        //process rows until the max # of rows is reached (-1 means no limit)
        if((maxRows > 0 && count <= maxRows) || maxRows == -1 ) {
            if(operation.equals("getsettledbatchlist")){
                double totalCharge = 0, totalRefund = 0;
                String refundColumn = "statistics_statistic_{0}refundamount", chargeColumn = "statistics_statistic_{0}chargeamount", suffix;
                if(includeStatistics) {
                    // Statistic columns are suffixed per entry: the first has no suffix and later
                    // ones use "1_", "2_" and so on. For example, entry 2 reads
                    // statistics_statistic_2_refundamount. Unparsable amounts count as 0.
                    for (int i = 0; i < pOutput.getValues("statistics_statistic*_accounttype").length; i++) {
                        suffix = (i == 0) ? "" : i + "_";
                        totalRefund += StringUtils.parseDouble(pOutput.get(StringUtils.replace(refundColumn, "{0}", suffix)), 0d);
                        totalCharge += StringUtils.parseDouble(pOutput.get(StringUtils.replace(chargeColumn, "{0}", suffix)), 0d);
                    }
                    settings.set(TOTAL_REFUND_COLUMN, totalRefund + "");
                    settings.set(TOTAL_CHARGE_COLUMN, totalCharge + "");
                }
                String batchId = pOutput.get(BATCH_ID_COLUMN);
                //a batch not returned on the previous fetch is pushed and marks where the next fetch resumes
                if(StringUtils.isNullOrEmpty(previousBatchIds.get(batchId))) {
                    settings.set(ROW_NEXT_INDICATOR, windowIndex + "|" + count);
                    hasMore = true;
                    settings.pushRow();
                }
                currentBatchIds.put(batchId,batchId);
            }
            else {
                //insert the ItemId from the returned item id when it is missing
                if(tableName.equals("transactiondetailitems") && StringUtils.isNullOrEmpty(pOutput.get("ItemId")))
                    settings.set("ItemId",pOutput.get("returneditemid"));
                if(!StringUtils.isNullOrEmpty(query.getCriteria().get("batchid")))
                    settings.set("batchid",query.getCriteria().get("batchid"));
                settings.pushRow();
            }
        }
    }

    /**
     * Builds the Request XML for AuthorizeNET based on the passed in operation and the files in the rsd file
     * @param operationName the operation that is going to be performed in Authorize.NET api
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String XML for a specific Authorize.NET Operation
     */
    private String buildRequest(String operationName, Row settings, DateRange range) throws ConversionException {
        // If the operation matches none of the branches, an empty request body is returned.
        String request = "";
        //get a batch statistics
        if(operationName.toLowerCase().equals("getbatchstatistics")) {
            request = buildBatchStatisticsRequest(settings);
        }

        //get settled batch list request
        if(operationName.toLowerCase().equals("getsettledbatchlist")) {
            request = buildSettledBatchListRequest(settings, range);
        }

        //get transaction details
        else if(operationName.toLowerCase().equals("gettransactiondetails")) {
            request = buildTransactionDetailsRequest(settings);
        }

        //get all of the transactions
        else if(operationName.toLowerCase().equals("gettransactionlist")) {
            request = buildTransactionListRequest(settings);
        }

        //get unsettled transaction list
        else if(operationName.toLowerCase().equals("getunsettledtransactionlist")) {
            request = buildUnsettledTransactionListRequest(settings);
        }

        //get all of the customer profile ids request
        else if(operationName.toLowerCase().equals("getcustomerprofileids")) {
            request = buildCustomerProfileIdsRequest(settings);
        }

        //gets a single customer profile
        else if(operationName.toLowerCase().equals("getcustomerprofile")) {
            request = buildCustomerProfileRequest(settings);
        }

        else if(operationName.toLowerCase().equals("gettransactionlistforcustomer")) {
            request = buildTransactionListForCustomerRequest(settings);
        }
        return request;
    }

    /**
     * Builds the Merchant Authentication XML Segement for AuthorizeNET based on the passed in settings
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String merchantAuthentication XML needed for Authorize.NET Operation
     */
    private String buildMerchantAuthentication(Row settings) throws ConversionException {
        StringBuilder sb = new StringBuilder();
        sb.append("<merchantAuthentication>");
        sb.append("<name>"+escapeXml(settings.get(LOGIN_ID_COLUMN))+"</name>");
        sb.append("<transactionKey>"+escapeXml(settings.get(TRANSACTION_KEY))+"</transactionKey>");
        sb.append("</merchantAuthentication>");

        return sb.toString();
    }

    /**
     * Builds the Statistics Request XML for AuthorizeNET based on the passed in batch id
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String XML for a specific Authorize.NET getbatchstatistics Operation
     */
    private String buildBatchStatisticsRequest(Row settings) throws ConversionException {
        // The value is checked for emptiness here and escaped again when it is written into the
        // element below.
        String batchId = StringUtils.defaultIfEmpty(query.getCriteria().get("batchid"), "");
        if(batchId.length()==0)
            throw new ConversionException("AuthorizeDotNetOps", "BatchId must be specified to retrieve the statistics for a batch.");

        StringBuilder sb = new StringBuilder();
        sb.append("<getBatchStatisticsRequest xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\">");
        sb.append(buildMerchantAuthentication(settings));
        sb.append("<batchId>"+escapeXml(query.getCriteria().get("batchid"))+"</batchId>");
        sb.append("</getBatchStatisticsRequest>");

        return sb.toString();
    }

    private String buildCustomerProfileRequest(Row settings) throws ConversionException {
        String customerProfileId = StringUtils.defaultIfEmpty(query.getCriteria().get("customerprofileid"), "");
        if(customerProfileId.length()==0)
            throw new ConversionException("AuthorizeDotNetOps", "CustomerProfileId must be specified to retrieve CustomerProfile.");

        StringBuilder sb = new StringBuilder();
        sb.append("<getCustomerProfileRequest xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\">");
        sb.append(buildMerchantAuthentication(settings));
        sb.append("<customerProfileId>"+escapeXml(query.getCriteria().get("customerprofileid"))+"</customerProfileId>");
        sb.append("</getCustomerProfileRequest>");

        return sb.toString();
    }

    /**
     * Builds the CustomerProfileIds Request XML for AuthorizeNET
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String XML for a specific Authorize.NET getcustomerprofileids Operation
     */
    private String buildCustomerProfileIdsRequest(Row settings) throws ConversionException {
        StringBuilder sb = new StringBuilder();
        sb.append("<getCustomerProfileIdsRequest xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\">");
        sb.append(buildMerchantAuthentication(settings));
        sb.append("</getCustomerProfileIdsRequest>");
        return sb.toString();
    }

    /**
     * Builds the Transaction Detail Request XML for AuthorizeNET based on the passed in Transaction Id
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String XML for a specific Authorize.NET gettransactiondetails Operation
     */
    private String buildTransactionDetailsRequest(Row settings) throws ConversionException {
        String transId = StringUtils.defaultIfEmpty(query.getCriteria().get("transid"), "");
        if(transId.length()==0)
            throw new ConversionException("AuthorizeDotNetOps", "TransId must be specified to retrieve the details for a transaction.");

        StringBuilder sb = new StringBuilder();
        sb.append("<getTransactionDetailsRequest xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\">");
        sb.append(buildMerchantAuthentication(settings));
        sb.append("<transId>"+escapeXml(query.getCriteria().get("transid"))+"</transId>");
        sb.append("</getTransactionDetailsRequest>");

        return sb.toString();
    }

    /**
     * Builds the Transaction List Request XML for AuthorizeNET based on the passed in Batch Id
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String XML for a specific Authorize.NET gettransactionlist Operation
     */
    private String buildTransactionListRequest(Row settings) throws ConversionException {
        String batchId = StringUtils.defaultIfEmpty(query.getCriteria().get("batchid"), "");
        if(batchId.length()==0)
            throw new ConversionException("AuthorizeDotNetOps", "BatchId must be specified to retrieve transaction list for a batch.");
        // BatchId is also added to every returned row through extraParams, because the response
        // XML does not carry it.
        extraParams.put("BatchId",query.getCriteria().get("batchid"));

        StringBuilder sb = new StringBuilder();
        sb.append("<getTransactionListRequest xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\">");
        sb.append(buildMerchantAuthentication(settings));
        sb.append("<batchId>"+escapeXml(query.getCriteria().get("batchid"))+"</batchId>");
        sb.append("</getTransactionListRequest>");

        return sb.toString();
    }

    /**
     * Builds the Transaction List Request XML for A SPECIFIC CUSTOMER in Authorize.NET
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String XML for a specific Authorize.NET getTransactionListForCustomer Operation
     * @throws ConversionException
     */
    private String buildTransactionListForCustomerRequest(Row settings) throws ConversionException {
        String customerProfileId = StringUtils.defaultIfEmpty(query.getCriteria().get("customerprofileid"), "");
        if(customerProfileId.length()==0)
            throw new ConversionException("AuthorizeDotNetOps", "CustomerProfileId must be specified to retrieve transaction list for a customer profile.");
        // CustomerProfileId is added to returned rows in the same way as BatchId.
        extraParams.put("CustomerProfileId",query.getCriteria().get("customerprofileid"));

        StringBuilder sb = new StringBuilder();
        sb.append("<getTransactionListForCustomerRequest xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\">");
        sb.append(buildMerchantAuthentication(settings));
        sb.append("<customerProfileId>"+escapeXml(query.getCriteria().get("customerprofileid"))+"</customerProfileId>");
        sb.append("</getTransactionListForCustomerRequest>");

        return sb.toString();
    }

    /**
     * Builds the Unsettled Transaction List Request XML for AuthorizeNET
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String XML for a specific Authorize.NET getUnsettledTransactionList Operation
     */
    private String buildUnsettledTransactionListRequest(Row settings) throws ConversionException {
        StringBuilder sb = new StringBuilder();
        sb.append("<getUnsettledTransactionListRequest xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\">");
        sb.append(buildMerchantAuthentication(settings));
        sb.append("</getUnsettledTransactionListRequest>");
        return sb.toString();
    }

    /**
     *  Builds the Settled Batch List Request XML for AuthorizeNET
     * @param settings the Test/ConfigFile Settings that path over the baseline data and settings from the rsd
     * @return String XML for a specific Authorize.NET getSettledBatchList Operation
     */
    private String buildSettledBatchListRequest(Row settings, DateRange range) throws ConversionException {
        StringBuilder sb = new StringBuilder();
        sb.append("<getSettledBatchListRequest xmlns=\"AnetApi/xml/v1/schema/AnetApiSchema.xsd\">");
        sb.append(buildMerchantAuthentication(settings));
        // includeStatistics also enables the total summing in processRow.
        if(includeStatistics)
            sb.append("<includeStatistics>true</includeStatistics>");
        // range.start and range.end are already formatted as UTC REQ_DATE_FORMAT strings, so they
        // are not escaped.
        sb.append("<firstSettlementDate>").append(range.start).append("</firstSettlementDate>");
        sb.append("<lastSettlementDate>").append(range.end).append("</lastSettlementDate>");
        sb.append("</getSettledBatchListRequest>");
        return sb.toString();
    }

    //escapes the XML special characters of a value placed into a request
    private static String escapeXml(String value) {
        // A null value stays null, so an absent credential is concatenated as "null".
        if (value == null)
            return null;
        // "&" must be replaced first, or the entities added by the later replacements would be
        // escaped twice.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    private ArrayList<DateRange> getBatchDateRanges() throws ConversionException {
        DateTime start = null, end = null;
        String startOperator = "", endOperator = "";

        if(!StringUtils.isNullOrEmpty(query.getStartCondition().value)) {
            start = parseDateTime(query.getStartCondition().value);
            startOperator = query.getStartCondition().operator;
        }

        if(!StringUtils.isNullOrEmpty(query.getEndCondition().value)) {
            end = parseDateTime(query.getEndCondition().value);
            endOperator = query.getEndCondition().operator;
        }

        return buildDateRanges(start, end, startOperator, endOperator);
    }

    private ArrayList<DateRange> buildDateRanges(DateTime start, DateTime end,
                                                 String startOperator, String endOperator) throws ConversionException {
        DateTime now = DateTime.nowTimestamp();
        // The earliest allowed date is January 1 of two years ago in UTC. Running in 2024 gives
        // 2022-01-01T00:00:00Z.
        DateTime twoYear = DateTime.parse((DateTime.nowTimestamp().getYear() - 2) + "-01-01T00:00:00Z").toUtc();
        ArrayList<DateRange> dateRanges = new ArrayList<DateRange>();

        //if both start and end are null
        if(start == null && end == null) {
            addDateRanges(dateRanges, twoYear, now);
        }
        else if(start != null && end == null) {
            //start date cannot be higher than the current date
            if(start.toUtc().compareTo(now) >= 0)
                throw ErrorFactory.create("DateTime", "Start date cannot be higher than current date", new Object[0]);

            // A start earlier than the two-year floor is clamped to that floor without the
            // operator adjustment.
            start = start.toUtc().compareTo(twoYear) < 0 ? twoYear : adjustDate(start, startOperator);
            addDateRanges(dateRanges, start, now);
        }
        else if(start == null) {
            if(end.toUtc().compareTo(twoYear) < 0)
                throw ErrorFactory.create("DateTime", "End date cannot be older than the year of "+twoYear.getYear(), new Object[0]);
            end = adjustDate(end, endOperator);
            // Ends in the future are clamped to now.
            end = end.compareTo(now) > 0 ? now : end;
            addDateRanges(dateRanges, twoYear, end);
        }
        else {
            //the range is only validated when no test file is used
            if(StringUtils.isNullOrEmpty(output.get(HTTP_TESTFILE_COLUMN))) {
                if(end.compareTo(start) < 0)
                    throw ErrorFactory.create("DateTime", "First date cannot be greater than last date", new Object[0]);
                if(start.toUtc().compareTo(twoYear) < 0)
                    throw ErrorFactory.create("DateTime", "Start date cannot be older than the year of "+twoYear.getYear(), new Object[0]);
            }
            start = adjustDate(start, startOperator);
            end = adjustDate(end, endOperator);
            end = end.compareTo(now) > 0 ? now : end;

            //if the start is after the end date then there's no batches to return
            if(end.compareTo(start) >= 0)
                addDateRanges(dateRanges, start, end);
        }
        return dateRanges;
    }

    /**
     * Add the range(s) to the provided date range list by adding 30 days to the start date until it reaches
     * the end date passed in
     * @param dateRanges the existing list of date ranges
     * @param start the startDate at which the range is added
     * @param end the end date used to build the ranges
     */
    private void addDateRanges(ArrayList<DateRange> dateRanges, DateTime start, DateTime end) throws DateTimeFormatException {
        // Splits [start, end] into consecutive 30-day windows, and the final window may be
        // shorter. This mutates the start argument. For example, a 70-day span gives windows of
        // 30, 30 and the remaining days plus a second.
        do{
            DateRange range = new DateRange();

            //Add just a single range when less than 30 days (2592000 seconds)
            if(end.difference(start, 3) < 2592000L){
                dateRanges.add(new DateRange(start, end));
                return;
            }

            range.start = start.format(REQ_DATE_FORMAT);
            start.addSeconds(2592000);

            //required to move to the next day if the time is 00:00:00 which is the 1st second of the next day
            if(start.getHour() == 0 && start.getMinute() == 0 && start.getSecond() == 0)
                start.addSeconds(1);

            range.end = start.format(REQ_DATE_FORMAT);

            dateRanges.add(range);
            // The loop ends once a window reaches or passes the end. Otherwise the next iteration
            // closes the remainder.
            if (start.compareTo(end) >= 0) {
                break;
            }
        } while(true);
    }

    private static DateTime parseDateTime(String stringValue) throws ConversionException {
        try {
            // Any parse failure is rethrown with the offending WHERE value.
            return DateTime.parse(stringValue, false, true);
        } catch (ConversionException e) {
            throw ErrorFactory.create("AuthorizeNet", "Invalid Datetime format specified in WHERE clause (' {0} ')", stringValue);
        }
    }

    /**
     * Based on the Operation and Timezone, reformats the times to be utc as to pick up the appropriate batch ids and
     * returns the datetime objects
     * @param date the date needing the operation performed
     * @param operator the operation i.e. <=/>=/</>/=
     * @return the adjusted DateTime Object
     * @throws DateTimeFormatException
     */
    private DateTime adjustDate(DateTime date, String operator) throws DateTimeFormatException {
        // offsetHours is nonzero when the date is not already UTC. The adjustment differs for dates
        // that carry a time zone.
        long offsetHours = date.difference(date.toUtc(), 1);

        // The sum is zero only at exactly midnight.
        int dateParts = date.getHour() + date.getMinute() + date.getSecond();

        if(dateParts == 0) {
            if(offsetHours == 0) {
                if (operator.equals("<"))
                    date.addDays(-1);
                else if(operator.equals(">"))
                    date.addDays(1);
            }
            else{
                if(operator.equals(">"))
                    date.addDays(1);
                else if(operator.equals("<"))
                    date.addSeconds(-1);
                else if(operator.equals("<="))
                    date.addDays(1);
                else if(operator.equals(">="))
                    date.addDays(-1);
            }
        }
        else {
            // A time of day turns the exclusive ">" and inclusive "<=" into inclusive bounds by
            // moving one second.
            if(operator.equals(">"))
                date.addSeconds(1);
            else if(operator.equals("<=")){
                //if 23:59:59 fast forward to next day at 00:00:00 else just add the second
                date.addSeconds(date.getHour() == 23 && date.getMinute() == 59 && date.getSecond() == 59 ? 2 : 1);
            }
        }

        DateTime utcDate = date.toUtc();
        dateParts = utcDate.getHour() + utcDate.getMinute() + utcDate.getSecond();

        //if the UTC value lands on midnight after a timezone shift
        if(dateParts == 0 && offsetHours != 0) {
            if (operator.equals("<"))
                utcDate.addDays(-1);
            else if (operator.equals("<="))
                utcDate.addSeconds(1);
        }

        return utcDate;
    }

    /**
     * Holds preformatted UTC strings for one request window.
     */
    public class DateRange{
        public String start;
        public String end;

        public DateRange(){}
        public DateRange(DateTime start, DateTime end){
            this.start = start.format(REQ_DATE_FORMAT);
            this.end = end.format(REQ_DATE_FORMAT);
        }
    }

    //*************************** Variable Section ********************
    //columns that are used in auto-settings options, bases or throughout the lifespan
    private static final String
            HTTP_TESTFILE_COLUMN = "__httptestfile",
            //merchant credentials needed in order to make a request
            LOGIN_ID_COLUMN = "loginid",
            TRANSACTION_KEY = "transactionkey",
            QUERY_TABLE = "query:table",
            HTTP_DATA = "data",
            ROW_NEXT_INDICATOR = "rows@next",
            //batch identifier column of the response
            BATCH_ID_COLUMN = "BatchId",
            //columns holding the summed statistics totals
            TOTAL_REFUND_COLUMN = "TotalRefund", TOTAL_CHARGE_COLUMN = "TotalCharge";

    //required date format string for authorize.net
    private static final String REQ_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

}
