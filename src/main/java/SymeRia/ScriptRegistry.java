/*
 * Holds a fixed set of XML script texts in memory, grouped by schema and looked up by file name,
 * so callers get table and procedure definitions without reading any file. A static initializer
 * builds every script once, when the class loads, and stores it under an upper-cased schema key
 * and an upper-cased file name. The only schema it fills is AuthorizeNet, with seventeen scripts.
 * forSchema and getDefault return instances whose lookup map is that static inner map itself, and
 * getScript, hasScript and getScriptNames all read from it. Names are upper-cased both when stored
 * and when looked up, so matching ignores case, and an unknown schema yields an instance with no
 * scripts instead of an error.
 */
package SymeRia;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps two levels of maps. The static schemas map goes from schema name to a map of file name to
 * script text, and each instance holds one such inner map in scripts. The constructor is private,
 * so every instance comes from forSchema or from getDefault. An instance has no mutators in the
 * shown code, so after creation it only answers lookups against the map it was given.
 */
public class ScriptRegistry {
    /**
     * The outer key is an upper-cased schema name, and the inner map goes from an upper-cased file
     * name with its .RSD or .RSB suffix to the whole script text. Hashtable rejects null keys and
     * values with a NullPointerException, so neither level can hold a null entry. In the shown
     * code only the static block writes to this map, and nothing removes from it.
     */
    static private Hashtable<String, Hashtable<String, String>> schemas = new Hashtable<String, Hashtable<String, String>>();

    static {
        // Schema: AuthorizeNet
        Hashtable<String, String> AuthorizeNet = new Hashtable<String, String>();
        // The inner map is registered before it holds any scripts. This works because the outer
        // map stores a reference to that same Hashtable object, so each later AuthorizeNet.put
        // shows up through schemas as well. The key becomes AUTHORIZENET, which is what forSchema
        // and isRegistered upper-case their argument to.
        schemas.put("AuthorizeNet".toUpperCase(), AuthorizeNet);

        // One builder is reused for every script, in a fixed cycle: append the pieces, store
        // sb.toString() under the file name, then call setLength(0). Each toString call makes an
        // independent String, so clearing the builder afterwards does not change the text already
        // stored.
        StringBuilder sb = new StringBuilder();
        // Every script in this block opens with this same root element and namespace declaration
        // and ends with the matching closing tag. None of the appended pieces contains a line
        // break, so each stored script is a single line of text. The tabs and runs of spaces are
        // only layout between elements and attributes.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // The title in rsb:info matches the file-name stem under which the text is stored,
        // upper-cased; here BatchStatistics goes to BATCHSTATISTICS.RSD. Inside the info element,
        // each attr element declares one column by name, with a type in xs:type, an optional key
        // flag, a desc text and, on some columns, other:xPath and values lists.
        sb.append("\t<rsb:info title=\"BatchStatistics\" description=\"Query BatchStatistics for an Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions -->");
        // BatchId and the AccountType column below both carry key="true", so this table declares a
        // two-part key. Only BatchId is also marked other:searchable.
        sb.append("\t\t<attr name=\"BatchId\"                    xs:type=\"string\"    key=\"true\"    \tdesc=\"The unique batch Id.\"       other:searchable=\"true\"  />");
        // The values attribute lists the allowed account types in the same order as the desc. The
        // path statistics/statistic/accountType begins with the same two steps that end the
        // SubRepeatElement path set after the info block.
        sb.append("\t\t<attr name=\"AccountType\"                xs:type=\"string\"\tkey=\"true\"    \tdesc=\"The card type for this transaction (including eCheck). Valid values are Visa, MasterCard, AmericanExpress, Discover, JCB, DinersClub, and eCheck. Note a batch will contain either credit card or eCheck statistics, because eCheck transactions go in their own batch.\"      values=\"Visa,MasterCard,AmericanExpress,Discover,JCB,DinersClub,eCheck\"  other:xPath=\"statistics/statistic/accountType\" /> ");
        // The column name and the response element differ here: SettlementTime points at
        // settlementTimeUTC through other:xPath. SettlementState, PaymentMethod, MarketType and
        // Product, which follow, name no path at all.
        sb.append("\t\t<attr name=\"SettlementTime\"             xs:type=\"datetime\"                  desc=\"Date and time the batch was settled.\"\t\t\tother:xPath=\"settlementTimeUTC\" />");
        sb.append("\t\t<attr name=\"SettlementState\"            xs:type=\"string\"                    desc=\"The status of the batch.  Valid values are settledSuccessfully or error.\"\t\t\t\t\t\tvalues=\"settledSuccessfully,error\"/>");
        sb.append("\t\t<attr name=\"PaymentMethod\"              xs:type=\"string\"                    desc=\"The payment method associated with the batch.  Valid values are creditCard or eCheck.\"\t\tvalues=\"creditCard,eCheck\"/>");
        // MarketType describes the codes 0, 1 and 2 in its desc but carries no values attribute,
        // unlike its neighbours, and it is typed as a string rather than an integer.
        sb.append("\t\t<attr name=\"MarketType\"                 xs:type=\"string\"                    desc=\"The market type associated with the batch. Valid values are 0 (eCommerce), 1 (MOTO), or 2 (Retail).\" />");
        sb.append("\t\t<attr name=\"Product\"                    xs:type=\"string\"                    desc=\"The product associated with the batch. Valid values are Card Not Present or Card Present.\"\tvalues=\"Card Not Present,Card Present\" />");
        // The string is cut in the middle of a word. StringBuilder.append adds no separator, so
        // this piece and the next join into the single word "transactions". Any edit must keep
        // both halves together, or the desc text changes.
        sb.append("\t\t<attr name=\"ReturnedItemAmount\"         xs:type=\"decimal\"                   desc=\"The total amount of all returned items.  Only applicable for eCheck transa");
        sb.append("ctions.\"\t\t\t\t\t\t\t\t\t\t\t\t\tother:xPath=\"statistics/statistic/returnedItemAmount\" />");
        // From here to ErrorCount, each amount column has xs:type decimal and each count column
        // has xs:type integer, and each one points under statistics/statistic, the same prefix the
        // sub-repeat path ends with.
        sb.append("\t\t<attr name=\"ReturnedItemCount\"          xs:type=\"integer\"                   desc=\"The total count of all returned items.  Only applicable for eCheck transactions.\"\t\t\t\t\t\t\t\t\t\t\t\t\tother:xPath=\"statistics/statistic/returnedItemCount\" />");
        sb.append("\t\t<attr name=\"ChargeBackAmount\"           xs:type=\"decimal\"                   desc=\"The total amount of all charge backs.  Only applicable for credit card transactions.\"\t\t\t\t\t\t\t\t\t\t\t\tother:xPath=\"statistics/statistic/chargebackAmount \" />");
        sb.append("\t\t<attr name=\"ChargeBackCount\"            xs:type=\"integer\"                   desc=\"The total count of all charge backs.  Only applicable for credit card transactions.\"                                                                 other:xPath=\"statistics/statistic/chargebackCount \" />");
        sb.append("\t\t<attr name=\"CorrectionNoticeCount\"      xs:type=\"integer\"                   desc=\"The total count of all correction notices.  Only applicable for credit card transactions.\"                                                            \t other:xPath=\"statistics/statistic/correctionNoticeCount\" />");
        sb.append("\t\t<attr name=\"ChargeChargeBackAmount\"     xs:type=\"decimal\"                   desc=\"Only applicable for credit card transactions.\"                                                                                                        other:xPath=\"statistics/statistic/chargechargebackAmount \" />");
        sb.append("\t\t<attr name=\"ChargeChargeBackCount\"      xs:type=\"integer\"                   desc=\"Only applicable for credit card transactions.\"                                                                                                        other:xPath=\"statistics/statistic/chargechargebackCount \" />");
        // This attr element is not closed on this piece. The desc ends here, and the next append
        // supplies the padding, the other:xPath attribute and the closing "/>".
        sb.append("\t\t<attr name=\"BatchStatisticsAmount\"      xs:type=\"decimal\"                   desc=\"The total amount of all transactions as returned in the response of a getBatchStatistics call.  Only applicable for credit card transactions.\"");
        sb.append("        other:xPath=\"statistics/statistic/getBatchStatisticsResponseAmount\" />");
        sb.append("\t\t<attr name=\"BatchStatisticsCount\"       xs:type=\"integer\"                   desc=\"The total count of all transactions as returned in the response of a getBatchStatistics call.  Only applicable for credit card transactions.\"         other:xPath=\"statistics/statistic/getBatchStatisticsResponseCount\" />");
        sb.append("\t\t<attr name=\"ChargeReturnedItemsAmount\"  xs:type=\"decimal\"                   desc=\"The total amount of returned items purchased using credit cards.\"                                                                                     other:xPath=\"statistics/statistic/chargeReturnedItemsAmount\" />");
        sb.append("\t\t<attr name=\"ChargeReturnedItemsCount\"   xs:type=\"integer\"                   desc=\"The total count of returned items purchased using credit cards.\"                                                                                      other:xPath=\"statistics/statistic/chargeReturnedItemsCount\" />");
        sb.append("\t\t<attr name=\"RefundReturnedItemsAmount\"  xs:type=\"decimal\"                   desc=\"The total amount of returned items that have been refunded.\"                                                                                          other:xPath=\"statistics/statistic/refundReturnedItemsAmount\" />");
        sb.append("\t\t<attr name=\"RefundReturnedItemsCount\"   xs:type=\"integer\"                   desc=\"The total count of returned items that have been refunded.\"                                                                                           other:xPath=\"statistics/statistic/refundReturnedItemsCount\" />");
        sb.append("\t\t<attr name=\"ChargeAmount\"               xs:type=\"decimal\"                   desc=\"The total amount of all charge (i.e., Sale) transactions.\"                                                                                            other:xPath=\"statistics/statistic/chargeAmount\" />");
        // The desc is split after "The total ". The next append begins with "count" and completes
        // both the text and the element, so the two pieces form one attr element.
        sb.append("\t\t<attr name=\"ChargeCount\"                xs:type=\"integer\"                   desc=\"The total ");
        sb.append("count of all charge transactions.\"                                                                                                          other:xPath=\"statistics/statistic/chargeCount\" />");
        sb.append("\t\t<attr name=\"RefundAmount\"               xs:type=\"decimal\"                   desc=\"The total amount of all refund transactions.\"                                                                                                         other:xPath=\"statistics/statistic/refundAmount\" />");
        sb.append("\t\t<attr name=\"RefundCount\"                xs:type=\"integer\"                   desc=\"The total count of all refund transactions.\"                                                                                                          other:xPath=\"statistics/statistic/refundCount\" />");
        sb.append("\t\t<attr name=\"VoidCount\"                  xs:type=\"integer\"                   desc=\"The total count of all voided transactions.\"                                                                                                          other:xPath=\"statistics/statistic/voidCount\" />");
        sb.append("\t\t<attr name=\"DeclineCount\"               xs:type=\"integer\"                   desc=\"The total count of all declined transactions.\"                                                                                                        other:xPath=\"statistics/statistic/declineCount\" />");
        sb.append("\t\t<attr name=\"ErrorCount\"                 xs:type=\"integer\"                   desc=\"The total count of all transactions that resulted in an error.\"                                                                                       other:xPath=\"statistics/statistic/errorCount\" />");
        // Closes the column list. The trailing spaces after the tag are whitespace between
        // elements.
        sb.append("\t</rsb:info>    ");
        // RepeatElement is an absolute path, starting at the response root. The two sets that
        // follow name a nested path, SubRepeatElement, and the root itself, ResponseXpath. The
        // column paths above are written relative, without a leading slash.
        sb.append("\t<rsb:set attr=\"RepeatElement\"             value=\"/getBatchStatisticsResponse/batch\" />");
        // The sub-repeat path extends RepeatElement by statistics/statistic, and that is exactly
        // the prefix shared by the statistic columns above.
        sb.append("\t<rsb:set attr=\"SubRepeatElement\"          value=\"/getBatchStatisticsResponse/batch/statistics/statistic\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"             value=\"/getBatchStatisticsResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        // The operation block is selected by method GET. It sets Operation to getBatchStatistics
        // and then calls the receive operation. Nine of the data scripts in this block follow this
        // same pattern and differ only in the Operation value and the paths above it.
        sb.append("\t<rsb:script method=\"GET\">   ");
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getBatchStatistics\" />");
        // The call names its result item toout, and the nested push sends that item on. The
        // ignoreprefix value is passed unchanged by every GET script here.
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");
        // Stored under the upper-cased file name with its suffix, because getScript upper-cases
        // the name it is given before looking it up. For example, "batchstatistics.rsd" finds this
        // text.
        AuthorizeNet.put("BATCHSTATISTICS.RSD", sb.toString());
        // Clears the builder for the next script while keeping its allocated capacity. Without
        // this step, the next stored text would begin with the whole of this script.
        sb.setLength(0);

        // CustomerProfileDetails declares CustomerProfileId as its only key. The billing and
        // payment columns below point under paymentProfiles/, the same element named by the
        // SubRepeatElement path set after the info block. Here the path attribute is spelled
        // other:xpath, in lower case.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        sb.append("\t<rsb:info title=\"CustomerProfileDetails\" description=\"Query Customer Profile Details for Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions -->");
        // MerchantCustomerId, Email and Description name no path, while every column from
        // FirstName onward gives one under paymentProfiles.
        sb.append("\t\t<attr name=\"MerchantCustomerId\"          xs:type=\"string\"                                     \t\t\t\t\t\t     \t\t\t\tdesc=\"Merchant-assigned customer reference ID. Must be unique among all of the customer IDs stored with profiles to be able to retrieve.\"  />");
        sb.append("\t\t<attr name=\"CustomerProfileId\"         \t xs:type=\"string\"  \t key=\"true\"\t\t\t\t\t\t\t\t\t\t  \t\t\t\t\t\t\tdesc=\"Payment gateway-assigned ID associated with the customer profile.This output is present only for successful requests.\"  />");
        sb.append("\t\t<attr name=\"Email\"    \t\t\t\t\t xs:type=\"string\"  \t\t\t\t\t\t\t\t\t\t\t\t\t  \t\t\t\t\t\t\tdesc=\"Email address associated with the customer profile.\"  />");
        sb.append("\t\t<attr name=\"Description\"        \t\t xs:type=\"string\"      \t\t\t\t\t\t\t\t\t\t\t\t\t      \t\t\t\t\tdesc=\"Description of the customer or customer profile. Required only when no values for merchantCustomerId and email are submitted.\"  />");
        sb.append("\t\t<attr name=\"FirstName\"         \t\t\t xs:type=\"string\" \t   other:xpath=\"paymentProfiles/billTo/firstName\"\t\t\t\t\t\t\tdesc=\"First name associated with customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"LastName\"        \t\t\t xs:type=\"string\"  \t   other:xpath=\"paymentProfiles/billTo/lastName\"\t\t\t\t\t\t\tdesc=\"Last name associated with customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"Company\"                     xs:type=\"string\" \t   other:xpath=\"paymentProfiles/billTo/company\"\t\t\t\t\t\t\t\tdesc=\"Company associated with customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"Address\"         \t\t\t xs:type=\"string\"  \t   other:xpath=\"paymentProfiles/billTo/address\"\t\t\t\t\t\t\t\tdesc=\"Customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"City\"         \t\t\t\t xs:type=\"string\" \t   other:xpath=\"paymentProfiles/billTo/city\"\t\t\t\t\t\t\t\tdesc=\"City of customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"State\"         \t\t\t\t xs:type=\"string\"  \t   other:xpath=\"paymentProfiles/billTo/state\"\t\t\t\t\t\t\t\tdesc=\"State of customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"Zip\"         \t\t\t\t xs:type=\"string\" \t   other:xpath=\"paymentProfiles/billTo/zip\"\t\t\t\t\t\t\t\t\tdesc=\"The postal code of customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"Country\"         \t\t\t xs:type=\"string\" \t   other:xpath=\"paymentProfiles/billTo/country\"\t\t\t\t\t\t\t\tdesc=\"Country of customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"PhoneNumber\"         \t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/billTo/phoneNumber\"\t\t\t\t\t\t\tdesc=\"Phone number associated with customer's billing address.\"  />");
        sb.append("\t\t<attr name=\"FaxNumber\"         \t\t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/billTo/faxNumber\"\t\t\t\t\t\t\tdesc=\"Fax number associated with customer's billing address.\"  />");
        // This desc runs over three appends and the element closes only at the end of the third.
        // Because append adds nothing between pieces, the sentences meet with no space between
        // them.
        sb.append("\t\t<attr name=\"DefaultPaymentProfile\"       xs:type=\"boolean\"     other:xpath=\"paymentProfiles/defaultPaymentProfile\"\t\t\t\t\t\tdesc=\"Indicates whether this profile is the default.");
        sb.append("If a customer profile does not have a default payment profile, then the defaultPaymentProfile element is not displayed in the getCustomerProfileResponse.");
        sb.append("If a profile has multiple payment profiles, the default profile returns defaultPaymentProfile set to true. Non-default profiles do not return defaultPaymentProfile.\"  />");
        sb.append("\t\t<attr name=\"CustomerPaymentProfileId\"    xs:type=\"string\"  \t   other:xpath=\"paymentProfiles/customerPaymentProfileId\"\t\t\t\t\tdesc=\"Payment gateway assigned ID associated with the customer payment profile.\"  />");
        // The card columns point under payment/creditCard and the bank columns further down point
        // under payment/bankAccount, so both groups share the paymentProfiles prefix used by the
        // sub-repeat path.
        sb.append("\t\t<attr name=\"CardNumber\"         \t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/creditCard/cardNumber\"\t\t\t\tdesc=\"The customer's masked credit card number. All sensitive payment information in the output is masked.\"  />");
        sb.append("\t\t<attr name=\"ExpirationDate\"              xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/creditCard/expirationDate\"\t\t\tdesc=\"The expiration date for the customer's credit card.\"  />");
        sb.append("\t\t<attr name=\"CardType\"         \t\t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/creditCard/cardType\"\t\t\t\tdesc=\"Type of credit card. Possible values: Visa, Mastercard, AmericanExpress, Discover, JCB, or DinersClub. \"  />");
        sb.append("\t\t<attr name=\"IssuerNumber\"         \t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/creditCard/issuerNumber\"\t\t\tdesc=\"Unique identifier (IIN) for the issuer of the card. This element is only returned if you set the includeIssuerInfo field to true in the request.\"  />");
        sb.append("\t\t<attr name=\"IsPaymentToken\"         \t xs:type=\"boolean\"     other:xpath=\"paymentProfiles/payment/creditCard/isPaymentToken\"\t\t\tdesc=\"Indicates whether the payment method used an encrypted token.\"  />");
        sb.append("\t\t<attr name=\"AccountType\"         \t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/bankAccount/accountType\"   \t\t\tdesc=\"The type of bank account used for the eCheck.net transaction. Possible values: checking, savings, or businessChecking.\"  />");
        sb.append("\t\t<attr name=\"RoutingNumber\"         \t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/bankAccount/routingNumber\"\t\t\tdesc=\"The ABA routing number.\"  />");
        sb.append("\t\t<attr name=\"AccountNumber\"\t\t         xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/bankAccount/accountNumber\"  \t\tdesc=\"The bank account number.\"  />");
        sb.append("\t\t<attr name=\"NameOnAccount\"        \t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/bankAccount/nameOnAccount\"\t\t\tdesc=\"Name of the person who holds the bank account.\"  />");
        // The desc is split before its list of values. The next piece supplies "PPD, WEB, or CCD."
        // and closes the element.
        sb.append("\t\t<attr name=\"EcheckType\"        \t\t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/bankAccount/echeckType\"\t\t\t\tdesc=\"The type of eCheck transaction. Do not use TEL, ARC, or BOC for recurring charges. Possible values:");
        sb.append("PPD, WEB, or CCD.\"  />");
        sb.append("\t\t<attr name=\"BankName\"         \t\t\t xs:type=\"string\"      other:xpath=\"paymentProfiles/payment/bankAccount/bankName\"\t\t\t\tdesc=\"The name of the bank.\"  />");
        sb.append("\t</rsb:info>    ");
        // Repeats over each profile, with payment profiles as the nested repeat. ResponseXpath
        // names the response root that both paths start from.
        sb.append("\t<rsb:set attr=\"RepeatElement\"           value=\"/getCustomerProfileResponse/profile\" />");
        sb.append("\t<rsb:set attr=\"SubRepeatElement\"        value=\"/getCustomerProfileResponse/profile/paymentProfiles\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"           value=\"/getCustomerProfileResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        sb.append("\t<rsb:script method=\"GET\">   ");
        // getCustomerProfile is the Operation value for this table. The receive call and push are
        // identical to those in the other GET scripts.
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getCustomerProfile\" />");
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("CUSTOMERPROFILEDETAILS.RSD", sb.toString());
        sb.setLength(0);

        // CustomerProfiles has a single column and no key flag.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        sb.append("\t<rsb:info title=\"CustomerProfiles\" description=\"Query Customer Profile IDs for Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions -->");
        // Unlike the other tables, this column's path is absolute and equals the RepeatElement
        // path set below, so the column and the repeat point at the same numericString element.
        sb.append("\t\t<attr name=\"CustomerProfileId\"     \t  \t  xs:type=\"string\"           other:xPath=\"/getCustomerProfileIdsResponse/ids/numericString\"     desc=\"The ID number associated with a customer profile.\" />");
        sb.append("\t</rsb:info>    ");
        sb.append("\t<rsb:set attr=\"RepeatElement\"           value=\"/getCustomerProfileIdsResponse/ids/numericString\" />");
        // This script sets no SubRepeatElement. Only RepeatElement and ResponseXpath are given.
        sb.append("\t<rsb:set attr=\"ResponseXpath\"           value=\"/getCustomerProfileIdsResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        sb.append("\t<rsb:script method=\"GET\">   ");
        // The Operation value is written with "IDs", while the response root in the paths is
        // getCustomerProfileIdsResponse with "Ids". The text is kept as it stands.
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getCustomerProfileIDs\" />");
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("CUSTOMERPROFILES.RSD", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // CustomerProfileTransactionList uses the same RepeatElement and ResponseXpath as
        // TransactionList further down, but sets Operation to getTransactionListForCustomer. It
        // adds the two profile columns at the end and drops BatchId.
        sb.append("\t<rsb:info title=\"CustomerProfileTransactionList\" description=\"Query Transactions in a batch for an Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions -->");
        // TransId is the only key column here, and no column is marked searchable.
        sb.append("\t\t<attr name=\"TransId\"                  xs:type=\"string\"      key=\"true\"   desc=\"The unique transaction Id.\"  />");
        sb.append("\t\t<attr name=\"SubmitTime\"               xs:type=\"datetime\"                 desc=\"Date and time the transaction was submitted.\"            other:xPath=\"submitTimeUTC\"  />");
        sb.append("\t\t<attr name=\"SettlementTimeLocal\"      xs:type=\"datetime\"                 desc=\"Date and time the transaction was submitted in local format: YYYY-MM-DDTHH:MM:SS.mmm\" />  ");
        sb.append("\t\t<attr name=\"TransactionStatus\"        xs:type=\"string\"                   desc=\"The status of the transaction.\"  />");
        sb.append("\t\t<attr name=\"InvoiceNumber\"            xs:type=\"string\"                   desc=\"The invoice number for the transaction.\"  /> ");
        sb.append("\t\t<attr name=\"FirstName\"                xs:type=\"string\"                   desc=\"The first name of the customer for the transaction.\"  />");
        sb.append("\t\t<attr name=\"LastName\"                 xs:type=\"string\"                   desc=\"The last name of the customer for the transaction.\"  />");
        sb.append("\t\t<attr name=\"AccountType\"              xs:type=\"string\"                   desc=\"The card type for this transaction (including eCheck). Valid values are: Visa, MasterCard, AmericanExpress, Discover, JCB, DinersClub, eCheck.\"                      values=\"Visa,MasterCard,AmericanExpress,Discover,JCB,DinersClub,eCheck\"/>");
        sb.append("\t\t<attr name=\"AccountNumber\"            xs:type=\"string\"                   desc=\"The account number for the transaction.\"    />");
        sb.append("\t\t<attr name=\"SettleAmount\"             xs:type=\"decimal\"                  desc=\"The amount that was submitted for settlement.\"     />");
        sb.append("\t\t<attr name=\"HasReturnedItems\"         xs:type=\"boolean\"                  desc=\"Indicates that this transaction contains returned items.\"     />");
        sb.append("\t\t<attr name=\"SubscriptionId\"           xs:type=\"string\"                   desc=\"The subscription Id.\"                                                                                                                                                other:xPath=\"subscription/id\" />");
        // numericprecision="3" is set on this integer column, and the same value appears on the
        // column of the same name in TransactionList.
        sb.append("\t\t<attr name=\"SubscriptionPayNum\"       xs:type=\"integer\"                  desc=\"Identifies the number of this transaction, in terms of how many transactions have been submitted for this subscription.\"                numericprecision=\"3\"               other:xPath=\"subscription/payNum\" />");
        sb.append("\t\t<attr name=\"MarketType\"               xs:type=\"string\"                   desc=\"The market type used to process the transaction.  Valid values: 0 (eCommerce), 1 (MOTO), 2 (Retail).\"/>");
        sb.append("\t\t<attr name=\"Product\"                  xs:type=\"string\"                   desc=\"The product method used to process the transaction.  Valid values: Card Not Present, Card Present.\"                                                                  values=\"Card Not Present,Card Present\"/>");
        // columnsize="60" limits MobileDeviceId, and TransactionDetails and TransactionList give
        // the same size to their columns of that name.
        sb.append("\t\t<attr name=\"MobileDeviceId\"           xs:type=\"string\"                   desc=\"The unique identifier of the mobile device.\"                                                                                            columnsize=\"60\"/>");
        // These two columns point under profile/, a path no other column in this script uses.
        sb.append("\t\t<attr name=\"CustomerProfileId\"        xs:type=\"string\"        other:xPath=\"profile/customerProfileId\"                   desc=\"The ID number associated with the customer profile.\"              />");
        sb.append("\t\t<attr name=\"CustomerPaymentProfileId\" xs:type=\"string\"        other:xPath=\"profile/customerPaymentProfileId\"            desc=\"The ID of the customer payment profile used to charge this transaction.\"              />");
        sb.append("\t</rsb:info>     ");
        sb.append("\t<rsb:set attr=\"RepeatElement\"           value=\"/getTransactionListResponse/transactions/transaction\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"           value=\"/getTransactionListResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        sb.append("\t<rsb:script method=\"GET\">   ");
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getTransactionListForCustomer\" />");
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("CUSTOMERPROFILETRANSACTIONLIST.RSD", sb.toString());
        sb.setLength(0);

        // SettledBatchList keys on BatchId alone. Its statistic columns, TotalCharge and
        // TotalRefund, point under statistics/statistic, but this script sets no sub-repeat path.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        sb.append("\t<rsb:info title=\"SettledBatchList\" description=\"Query settled batches for an Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions -->");
        sb.append("\t\t<attr name=\"BatchId\"                    xs:type=\"string\"     key=\"true\"   desc=\"The unique batch Id.\"  />                                                                                  ");
        // SettlementTime is the searchable column in this table, while in BatchStatistics the
        // searchable one is BatchId.
        sb.append("\t\t<attr name=\"SettlementTime\"             xs:type=\"datetime\"                desc=\"Date and time the batch was settled.\"                                                                      other:searchable=\"true\"     other:xPath=\"settlementTimeUTC\"/>                               ");
        sb.append("\t\t<attr name=\"SettlementState\"            xs:type=\"string\"                  desc=\"The status of the batch.  Valid values are settledSuccessfully or error.\"                                                                                                                               values=\"settledSuccessfully,error\"/>");
        sb.append("\t\t<attr name=\"PaymentMethod\"              xs:type=\"string\"                  desc=\"The payment method associated with the batch.  Valid values are creditCard or eCheck.\"                                                                                                                  values=\"creditCard,eCheck\"/>");
        sb.append("\t\t<attr name=\"MarketType\"                 xs:type=\"string\"                  desc=\"The market type associated with the batch. Valid values are 0 (eCommerce), 1 (MOTO), or 2 (Retail).\"/>                                                                                                 ");
        sb.append("\t\t<attr name=\"Product\"                    xs:type=\"string\"                  desc=\"The product associated with the batch. Valid values are Card Not Present or Card Present.\"                                                                                                              values=\"Card Not Present,Card Present\"/> ");
        // The element name and its attributes are split over two appends. The next piece begins
        // with a space before xs:type, which keeps the attributes separated.
        sb.append("\t\t<attr name=\"TotalCharge\"               ");
        // precision 17 with scale 2 allows up to 15 digits before the decimal point and 2 after;
        // for example, 1234.50 fits. This column and TotalRefund both carry
        // other:statistic="True".
        sb.append(" xs:type=\"decimal\"                 desc=\"The total charged amount.\"                                                                                 other:statistic=\"True\"      other:xPath=\"statistics/statistic/chargeAmount\" \tprecision=\"17\"  scale=\"2\" />");
        sb.append("\t\t<attr name=\"TotalRefund\"                xs:type=\"decimal\"                 desc=\"The total refunded amount.\"                                                                                 other:statistic=\"True\"      other:xPath=\"statistics/statistic/refundAmount\"     precision=\"17\"  scale=\"2\" />");
        // IncludeStatistics is declared as an input inside the info block, next to the columns. It
        // is the only input among the scripts that have a GET operation block.
        sb.append("\t\t<input name=\"IncludeStatistics\"         desc=\"Identifies whether to retrieve the batch statistics in addition to the basic batch details.  The default value is false.\"          xs:type=\"boolean\" />  ");
        sb.append("\t</rsb:info>");
        sb.append("\t<rsb:set attr=\"RepeatElement\"             value=\"/getSettledBatchListResponse/batchList/batch\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"             value=\"/getSettledBatchListResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        sb.append("\t<rsb:script method=\"GET\">   ");
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getSettledBatchList\" />");
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");

        // Stored as SETTLEDBATCHLIST.RSD. The same one-builder cycle applies: put first, then
        // reset.
        AuthorizeNet.put("SETTLEDBATCHLIST.RSD", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // Sys_Connect has an empty info block, no columns and no GET operation block. It runs the
        // call directly at script level.
        sb.append("\t<rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\">");
        sb.append("\t</rsb:info>");
        // This call names no output item and has no nested push, unlike the receive calls in the
        // data tables.
        sb.append("\t<rsb:call op=\"authorizedotnetadoTestConnection\"/>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("SYS_CONNECT.RSD", sb.toString());
        sb.setLength(0);

        // Sys_Indexes is indented with spaces. Most of its attr elements carry no xs:type; only
        // IsUnique and IsPrimary are typed, as boolean.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        sb.append("  <rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\">");
        sb.append("    <attr name=\"IndexName\"                    desc=\"The name of the index.\" />");
        sb.append("    <attr name=\"ColumnName\"                   desc=\"The name of the column.\" />");
        sb.append("    <attr name=\"CatalogName\"                  desc=\"The name of the catalog.\" />");
        sb.append("    <attr name=\"SchemaName\"                   desc=\"The name of the schema.\" />");
        sb.append("    <attr name=\"TableName\"                    desc=\"The name of the table.\" />");
        sb.append("    <attr name=\"IsUnique\"   xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\"/>");
        sb.append("    <attr name=\"IsPrimary\"  xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\"  />");
        sb.append("    <attr name=\"Type\"                         desc=\"The type of the column.\" />");
        sb.append("    <attr name=\"SortOrder\"                    desc=\"The order used in the collation of the index.\" />");
        sb.append("    ");
        // The input TableName has the same name as the TableName column declared above it. The
        // preceding append adds only spaces.
        sb.append("    <input name=\"TableName\" desc=\"The name of the table to list indexes for.\" />");
        sb.append("  </rsb:info>");
        // Pushes the result of coreListIndexes directly, without setting an Operation value or
        // calling a receive operation.
        sb.append("  <rsb:push op=\"coreListIndexes\" />");
        sb.append("</rsb:script>");

        AuthorizeNet.put("SYS_INDEXES.RSD", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // TransactionDetailItems declares a two-part key, TransId plus ItemId. ItemId points under
        // lineItems/lineItem.
        sb.append("\t<rsb:info title=\"TransactionDetailItems\" description=\"Query TransactionDetails to retrieve Items for an Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions -->");
        sb.append("\t\t<attr name=\"TransId\"                        xs:type=\"string\"       key=\"true\"  desc=\"The unique transaction Id.\"    other:searchable=\"true\" />");
        sb.append("\t\t<attr name=\"ItemId\"                         xs:type=\"string\"       key=\"true\"  desc=\"The Id assigned to an item.\"                                                                                                                                    other:xPath=\"lineItems/lineItem/itemId\"  /> ");
        // BatchId, SettlementTime and SettlementState point under batch/ in the transaction
        // element, not under the line-item paths.
        sb.append("\t\t<attr name=\"BatchId\"                        xs:type=\"string\"                   desc=\"The Id of the batch the transaction is in.\"                                                                                                                     other:xPath=\"batch/batchId\" />");
        sb.append("\t\t<attr name=\"SettlementTime\"                 xs:type=\"datetime\"                 desc=\"Date and time the transaction was settled.\"                                                                                                                     other:xPath=\"batch/settlementTimeUTC\" />");
        sb.append("\t\t<attr name=\"SettlementState\"                xs:type=\"string\"                   desc=\"Status of the batch. Valid values: settledSuccessfully, settlementError, pendingSettlement.\"                                                                    other:xPath=\"batch/settlementState\" />");
        // Here values="1,2,3,4" lists the response codes given in the desc. The column is typed as
        // an integer.
        sb.append("\t\t<attr name=\"ResponseCode\"                   xs:type=\"integer\"                  desc=\"The overall status of the transaction.  Valid values: 1 (Approved), 2 (Declined), 3 (Error), 4 (Held for review).\"                                              values=\"1,2,3,4\"/>");
        sb.append("\t\t<attr name=\"InvoiceNumber\"                  xs:type=\"string\"                   desc=\"The invoice number for the transaction.\"                                ");
        sb.append("                                                                                        other:xPath=\"order/invoiceNumber\" />");
        sb.append("\t\t<attr name=\"PurchaseOrderNumber\"            xs:type=\"string\"                   desc=\"The purchase order number for the transaction.\"                                                                                                                 other:xPath=\"order/purchaseOrderNumber\" />");
        sb.append("\t\t<attr name=\"AuthAmount\"                     xs:type=\"decimal\"                  desc=\"The amount authorized or refunded.\"   />                                                                                                                 ");
        sb.append("\t\t<attr name=\"CustomerId\"                     xs:type=\"string\"                   desc=\"The merchant-assigned customer Id.\"                                                                                                                             other:xPath=\"customer/id\" />");
        sb.append("\t\t<attr name=\"CustomerEmail\"                  xs:type=\"string\"                   desc=\"The email address of the customer.\"                                                                                                                             other:xPath=\"customer/email\" />   ");
        // other:outputname="ItemId" ties the returned item's id to the ItemId key name. Both item
        // kinds therefore report under one key column.
        sb.append("\t\t<attr name=\"ReturnedItemId\"                 xs:type=\"string\"                   desc=\"The transaction ID for returned item.\"  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t     other:outputname=\"ItemId\"                                                       other:xPath=\"returnedItems/returnedItem/id\" />");
        sb.append("\t\t<attr name=\"ReturnedItemDate\"               xs:type=\"datetime\"                 desc=\"Date the item was returned.\"  \t\t\t\t                                                                                                                           other:xPath=\"returnedItems/returnedItem/dateUTC\" />");
        // The attr element is split after the desc. The next piece supplies the path under
        // returnedItems/returnedItem and the closing tag.
        sb.append("\t\t<attr name=\"ReturnedItemCode\"               xs:type=\"string\"  \t               desc=\"The ACH return code.\"  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t                                 ");
        sb.append("                                                            other:xPath=\"returnedItems/returnedItem/code\" />");
        sb.append("\t\t<attr name=\"ReturnedItemDescription\"        xs:type=\"string\"  \t               desc=\"A text description of the reason for the return.\"  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t                                                                               other:xPath=\"returnedItems/returnedItem/description\" />");
        // columnsize limits ItemName to 31 and ItemDescription to 255, per the attributes on these
        // two columns.
        sb.append("\t\t<attr name=\"ItemName\"                       xs:type=\"string\"                   desc=\"The short description of the item.\"                                                                                                columnsize=\"31\"              other:xPath=\"lineItems/lineItem/name\" />");
        sb.append("\t\t<attr name=\"ItemDescription\"                xs:type=\"string\"                   desc=\"The detailed description of the item.\"                                                                                             columnsize=\"255\"             other:xPath=\"lineItems/lineItem/description\" />");
        sb.append("\t\t<attr name=\"ItemQuantity\"                   xs:type=\"double\"                   desc=\"The number of items sold.\"                                                                                                                                      other:xPath=\"lineItems/lineItem/quantity\" />");
        sb.append("\t\t<attr name=\"ItemUnitPrice\"                  xs:type=\"decimal\"                  desc=\"The cost of the item per unit, excluding tax, freight, and duty.\"                                                                                               other:xPath=\"lineItems/lineItem/unitPrice\"  />");
        sb.append("\t\t<attr name=\"ItemTaxable\"                    xs:type=\"boolean\"                  desc=\"Indicates whether the item is subject to tax.\"                                                                                                                  other:xPath=\"lineItems/lineItem/taxable\" />");
        sb.append("\t</rsb:info>");
        sb.append("\t<rsb:set attr=\"RepeatElement\"               value=\"/getTransactionDetailsResponse/transaction\" />");
        // SubRepeatElementItem holds two absolute paths joined by a semicolon: one for line items
        // and one for returned items. These match the two column groups that point under lineItems
        // and returnedItems.
        sb.append("\t<rsb:set attr=\"SubRepeatElementItem\"        value=\"/getTransactionDetailsResponse/transaction/lineItems/lineItem;/getTransactionDetailsResponse/transaction/returnedItems/returnedItem\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"               value=\"/getTransactionDetailsResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        sb.append("\t<rsb:script method=\"GET\">   ");
        // The Operation value getTransactionDetails and the RepeatElement path are the same as in
        // TransactionDetails. This script differs by its item columns and the two-part sub-repeat.
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getTransactionDetails\" />");
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("TRANSACTIONDETAILITEMS.RSD", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // TransactionDetails keys on TransId alone and marks it searchable. It sets no sub-repeat
        // path, and it uses the same Operation value as TransactionDetailItems.
        sb.append("\t<rsb:info title=\"TransactionDetails\" description=\"Query TransactionDetails for an Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions -->");
        sb.append("\t\t<attr name=\"TransId\"                        xs:type=\"string\"    key=\"true\"      desc=\"The unique transaction Id.\"     other:searchable=\"true\"  />");
        sb.append("\t\t<attr name=\"RefTransId\"                     xs:type=\"string\"                    desc=\"The transaction Id of the original transaction. This only appears for linked credits (transaction type refundTransaction).\"  />");
        sb.append("\t\t<attr name=\"SplitTenderId\"                  xs:type=\"string\"                    desc=\"Identifies the split tender order, if applicable. This only appears for transactions that are part of a larger partial authorization order.\"  />");
        sb.append("\t\t<attr name=\"SubmitTime\"                     xs:type=\"datetime\"                  desc=\"Date and time the transaction was submitted.\"                                                                                                                                                                                                 other:xPath=\"submitTimeUTC\"/>");
        sb.append("\t\t<attr name=\"TransactionType\"                xs:type=\"string\"                    desc=\"The type of transaction that was originally submitted. Valid values: authCaptureTransaction, authOnlyTransaction, captureOnlyTransaction, refundTransaction.\"         values=\"authCaptureTransaction,authOnlyTransaction,captureOnlyTransaction,refundTransaction\"/>");
        sb.append("\t\t<attr name=\"TransactionStatus\"              xs:type=\"string\"                    desc=\"The status of the transaction.\"  />");
        sb.append("\t\t<attr name=\"ResponseCode\"                   xs:type=\"integer\"                   desc=\"The overall status of the transaction.  Valid values: 1 (Approved), 2 (Declined), 3 (Error), 4 (Held for review).\"                                                    values=\"1,2,3,4\"/>");
        // Only the element name is on this piece. The next append supplies xs:type integer, the
        // desc and the closing tag.
        sb.append("\t\t<attr name=\"ResponseReasonCode\"         ");
        sb.append("    xs:type=\"integer\"                   desc=\"A code that represents more details about the result of the transaction.\"  />");
        sb.append("\t\t<attr name=\"ResponseReasonDescription\"      xs:type=\"string\"                    desc=\"A brief description of the result, which corresponds with the response reason code.\"  />");
        // AuthCode is limited to six characters by its columnsize attribute.
        sb.append("\t\t<attr name=\"AuthCode\"                       xs:type=\"string\"                    desc=\"The authorization or approval code.\"                          columnsize=\"6\" />");
        sb.append("\t\t<attr name=\"AVSResponse\"                    xs:type=\"string\"                    desc=\"Response from the AVS security check. Indicates the result of the AVS filter.\"  />");
        sb.append("\t\t<attr name=\"CardCodeResponse\"               xs:type=\"string\"                    desc=\"Response from the card code security check. Indicates the result of the CCV filter.\"  />");
        sb.append("\t\t<attr name=\"CAVVResponse\"                   xs:type=\"string\"                    desc=\"The cardholder authentication verification response code.\"  />");
        sb.append("\t\t<attr name=\"FDSFilterAction\"                xs:type=\"string\"                    desc=\"The action taken for a transaction that triggered one or more of the Advanced Fraud Detection Suite filters. Valid values: reject, decline, hold, authAndHold, report.\"  />");
        // FDSFiltersName and FDSFiltersAction point into the repeated FDSFilter elements and carry
        // other:valueformat="delimited". Their descs call each value a comma-separated list.
        sb.append("\t\t<attr name=\"FDSFiltersName\"                 xs:type=\"string\"                    desc=\"A comma-separated list of fraud filter names.\"                                                                                                                                                                                                other:xPath=\"FDSFilters/FDSFilter/name\"     other:valueformat=\"delimited\"  />");
        // The desc ends this piece, and the next piece gives the path and the valueformat
        // attribute.
        sb.append("\t\t<attr name=\"FDSFiltersAction\"               xs:type=\"string\"                    desc=\"A comma-separated list of fraud filter settings.\"                                                                                                                                                                                     ");
        sb.append("        other:xPath=\"FDSFilters/FDSFilter/action\"   other:valueformat=\"delimited\" />");
        sb.append("\t\t<attr name=\"BatchId\"                        xs:type=\"string\"                    desc=\"The Id of the batch the transaction is in.\"                                                                                                                                                                                                   other:xPath=\"batch/batchId\" />");
        sb.append("\t\t<attr name=\"SettlementTime\"                 xs:type=\"datetime\"                  desc=\"Date and time the transaction was settled.\"                                                                                                                                                                                                   other:xPath=\"batch/settlementTimeUTC\" />");
        sb.append("\t\t<attr name=\"SettlementState\"                xs:type=\"string\"                    desc=\"Status of the batch. Valid values: settledSuccessfully, settlementError, pendingSettlement.\"                                                                          values=\"settledSuccessfully,settlementError,pendingSettlement\"          other:xPath=\"batch/settlementState\" />");
        sb.append("\t\t<attr name=\"InvoiceNumber\"                  xs:type=\"string\"                    desc=\"The invoice number for the transaction.\"                                                                                                                                                                                                      other:xPath=\"order/invoiceNumber\" />");
        sb.append("\t\t<attr name=\"Description\"                    xs:type=\"string\"                    desc=\"The description of the transaction.\"                                                                                                                                                                                                          other:xPath=\"order/description\" />");
        // The type value is cut inside the word. "stri" and the next piece's "ng" join into
        // "string", so both pieces must be edited together.
        sb.append("\t\t<attr name=\"PurchaseOrderNumber\"            xs:type=\"stri");
        sb.append("ng\"                    desc=\"The purchase order number for the transaction.\"                                                                                                                                                                                               other:xPath=\"order/purchaseOrderNumber\" />");
        // RequestedAmount, AuthAmount and SettleAmount name no path, while the tax, shipping and
        // duty columns point under their own elements.
        sb.append("\t\t<attr name=\"RequestedAmount\"                xs:type=\"decimal\"                   desc=\"The amount requested. This will only be present for partial authorization transactions.  For other transactions it is not listed because it is always the same as AuthAmount.\"   />");
        sb.append("\t\t<attr name=\"AuthAmount\"                     xs:type=\"decimal\"                   desc=\"The amount authorized or refunded.\"   />");
        sb.append("\t\t<attr name=\"SettleAmount\"                   xs:type=\"decimal\"                   desc=\"The amount that was submitted for settlement.\"   />");
        sb.append("\t\t<attr name=\"TaxAmount\"                      xs:type=\"decimal\"                   desc=\"The amount of the tax.\"                                                                                                                                                                                                                       other:xPath=\"tax/amount\" />");
        sb.append("\t\t<attr name=\"TaxName\"                        xs:type=\"string\"                    desc=\"The name of the tax.\"                                                                                                                                                                                                                         other:xPath=\"tax/name\" />");
        sb.append("\t\t<attr name=\"TaxDescription\"                 xs:type=\"string\"                    desc=\"The description of the tax.\"                                                                                                                                                                                                                  other:xPath=\"tax/description\" />");
        // The element name is alone on this piece. The decimal type, desc and path under
        // shipping/amount follow in the next append.
        sb.append("\t\t<attr name=\"ShippingAmount\"                 ");
        sb.append("xs:type=\"decimal\"                   desc=\"The amount charged for shipping.\"                                                                                                                                                                                                             other:xPath=\"shipping/amount\" />");
        sb.append("\t\t<attr name=\"ShippingName\"                   xs:type=\"string\"                    desc=\"The name of the shipping charges.\"                                                                                                                                                                                                            other:xPath=\"shipping/name\" />");
        sb.append("\t\t<attr name=\"ShippingDescription\"            xs:type=\"string\"                    desc=\"The description of the shipping charges.\"                                                                                                                                                                                                     other:xPath=\"shipping/description\" />");
        sb.append("\t\t<attr name=\"DutyAmount\"                     xs:type=\"decimal\"                   desc=\"The amount of the duty.\"                                                                                                                                                                                                                      other:xPath=\"duty/amount\" />");
        sb.append("\t\t<attr name=\"DutyName\"                       xs:type=\"string\"                    desc=\"The name of the duty.\"                                                                                                                                                                                                                        other:xPath=\"duty/name\" />");
        // The desc is closed here, and the next piece supplies only padding, the duty/description
        // path and "/>".
        sb.append("\t\t<attr name=\"DutyDescription\"                xs:type=\"string\"                    desc=\"The description of the duty.\"                                                                                                      ");
        sb.append("                                                                                                           other:xPath=\"duty/description\" />");
        sb.append("\t\t<attr name=\"PrepaidBalanceRemaining\"        xs:type=\"decimal\"                   desc=\"The amount remaining on the prepaid card at the time of the transaction.\" />                                                                                                                              ");
        // TaxExempt and PrepaidBalanceRemaining, just above, name no path.
        sb.append("\t\t<attr name=\"TaxExempt\"        \t\t\t\t      xs:type=\"boolean\"                   desc=\"Indicates whether the item is tax exempt.\" />                                                                                                                             ");
        sb.append("\t\t<attr name=\"CardNumber\"                     xs:type=\"string\"                    desc=\"The credit card number.\"                                                                                                                                                                                                                      other:xPath=\"payment/creditCard/cardNumber\" />");
        sb.append("\t\t<attr name=\"CardExpirationDate\"             xs:type=\"string\"                    desc=\"The expiration date.\"                                                                                                                                                                                                                         other:xPath=\"payment/creditCard/expirationDate\" />");
        // values lists six card types. eCheck is not among them, unlike the AccountType lists in
        // the list tables.
        sb.append("\t\t<attr name=\"CardAccountType\"                xs:type=\"string\"                    desc=\"The type of credit card.  Valid values: Visa, MasterCard, AmericanExpress, Discover, JCB, DinersClub.\"                                                                values=\"Visa,MasterCard,AmericanExpress,Discover,JCB,DinersClub\"        other:xPath=\"payment/creditCard/cardType\" />");
        // The routing-number element is split after its desc. The next piece carries the
        // payment/bankAccount/routingNumber path.
        sb.append("\t\t<attr name=\"BankRoutingNumber\"              xs:type=\"string\"                    desc=\"The routing number of the bank.\"                                ");
        sb.append("                                                                                                                                                                              other:xPath=\"payment/bankAccount/routingNumber\" />");
        sb.append("\t\t<attr name=\"BankAccountNumber\"              xs:type=\"string\"                    desc=\"The masked bank account number.\"                                                                                                                                                                                                              other:xPath=\"payment/bankAccount/accountNumber\" />");
        sb.append("\t\t<attr name=\"BankNameOnAccount\"              xs:type=\"string\"                    desc=\"The name on the bank account.\"                                                                                                                                                                                                                other:xPath=\"payment/bankAccount/nameOnAccount\" />");
        sb.append("\t\t<attr name=\"BankEcheckType\"                 xs:type=\"string\"                    desc=\"The echeck type used for the transaction.  Valid values: PPD, WEB, CCD, TEL.\"                                                                                         values=\"PPD,WEB,CCD,TEL\"                                                other:xPath=\"payment/bankAccount/echeckType\" />");
        sb.append("\t\t<attr name=\"CustomerType\"                   xs:type=\"string\"                    desc=\"The customer type.  Valid values: individual, business.\"                                                                                                              values=\"individual,business\"                                            other:xPath=\"customer/type\" />");
        // CustomerId continues onto the next append, which adds the customer/id path and closes
        // the element.
        sb.append("\t\t<attr name=\"CustomerId\"                     xs:type=\"string\"                    desc=\"The merchant-assigned customer Id.\"                                                                                                                                ");
        sb.append("                                                                           other:xPath=\"customer/id\" />");
        sb.append("\t\t<attr name=\"CustomerEmail\"                  xs:type=\"string\"                    desc=\"The email address of the customer.\"                                                                                                                                                                                                           other:xPath=\"customer/email\" />   ");
        sb.append("\t\t<attr name=\"BillToFirstName\"                xs:type=\"string\"                    desc=\"The first name associated with the billing address of the customer.\"                                                                                                                                                                          other:xPath=\"billTo/firstName\" />");
        sb.append("\t\t<attr name=\"BillToLastName\"                 xs:type=\"string\"                    desc=\"The last name associated with the billing address of the customer.\"                                                                                                                                                                           other:xPath=\"billTo/lastName\" />");
        sb.append("\t\t<attr name=\"BillToCompany\"                  xs:type=\"string\"                    desc=\"The company name associated with the billing address of the customer.\"                                                                                                                                                                        other:xPath=\"billTo/company\" />");
        sb.append("\t\t<attr name=\"BillToAddress\"                  xs:type=\"string\"                    desc=\"The billing address of the customer.\"                                                                                                                                                                                                         other:xPath=\"billTo/address\" />");
        // The split falls inside the xs:type value. This piece ends with "string" and the next
        // begins with the closing quote, so the attribute stays well formed only while both are
        // kept.
        sb.append("\t\t<attr name=\"BillToCity\"                     xs:type=\"string");
        sb.append("\"                    desc=\"The city of the billing address of the customer.\"                                                                                                                                                                                             other:xPath=\"billTo/city\" />");
        sb.append("\t\t<attr name=\"BillToState\"                    xs:type=\"string\"                    desc=\"The state of the billing address of the customer.\"                                                                                                                                                                                            other:xPath=\"billTo/state\" />");
        sb.append("\t\t<attr name=\"BillToZip\"                      xs:type=\"string\"                    desc=\"The ZIP of the billing address of the customer.\"                                                                                                                                                                                              other:xPath=\"billTo/zip\" />");
        sb.append("\t\t<attr name=\"BillToCountry\"                  xs:type=\"string\"                    desc=\"The country of the billing address of the customer.\"                                                                                                                                                                                          other:xPath=\"billTo/country\" />");
        sb.append("\t\t<attr name=\"BillToPhoneNumber\"              xs:type=\"string\"                    desc=\"The phone number for the billing address of the customer.\"                                                                                                                                                                                    other:xPath=\"billTo/phoneNumber\" />");
        // The fax-number element continues on the next piece with its billTo/faxNumber path.
        sb.append("\t\t<attr name=\"BillToFaxNumber\"                xs:type=\"string\"                    desc=\"The fax number for the billing address of the customer.\"                                                                                              ");
        sb.append("                                                                                        other:xPath=\"billTo/faxNumber\" /> ");
        sb.append("\t\t<attr name=\"ShipToFirstName\"                xs:type=\"string\"                    desc=\"The first name associated with the shipping address of the customer.\"                                                                                                                                                                         other:xPath=\"shipTo/firstName\" />");
        sb.append("\t\t<attr name=\"ShipToLastName\"                 xs:type=\"string\"                    desc=\"The last name associated with the shipping address of the customer.\"                                                                                                                                                                          other:xPath=\"shipTo/lastName\" />");
        sb.append("\t\t<attr name=\"ShipToCompany\"                  xs:type=\"string\"                    desc=\"The company name associated with the shipping address of the customer.\"                                                                                                                                                                       other:xPath=\"shipTo/company\" />");
        sb.append("\t\t<attr name=\"ShipToAddress\"                  xs:type=\"string\"                    desc=\"The shipping address of the customer.\"                                                                                                                                                                                                        other:xPath=\"shipTo/address\" />");
        sb.append("\t\t<attr name=\"ShipToCity\"                     xs:type=\"string\"                    desc=\"The city of the shipping address of the customer.\"                                                                                                                                                                                            other:xPath=\"shipTo/city\" />");
        // The cut here falls between "xs:" and "type", so the two pieces together form the
        // attribute name xs:type.
        sb.append("\t\t<attr name=\"ShipToState\"                    xs:");
        sb.append("type=\"string\"                    desc=\"The state of the shipping address of the customer.\"                                                                                                                                                                                           other:xPath=\"shipTo/state\" />");
        sb.append("\t\t<attr name=\"ShipToZip\"                      xs:type=\"string\"                    desc=\"The ZIP of the shipping address of the customer.\"                                                                                                                                                                                             other:xPath=\"shipTo/zip\" />");
        sb.append("\t\t<attr name=\"ShipToCountry\"                  xs:type=\"string\"                    desc=\"The country of the shipping address of the customer.\"                                                                                                                                                                                         other:xPath=\"shipTo/country\" />");
        sb.append("\t\t<attr name=\"SubscriptionId\"                 xs:type=\"string\"                    desc=\"The subscription Id.\"                                                                                                                                                                                                                         other:xPath=\"subscription/id\" />");
        sb.append("\t\t<attr name=\"SubscriptionPayNum\"             xs:type=\"integer\"                   desc=\"Identifies the number of this transaction, in terms of how many transactions have been submitted for this subscription.\"                                                                                                                      other:xPath=\"subscription/payNum\" />");
        // The desc ends this piece. The next one gives columnsize="50" and the solution/id path.
        sb.append("\t\t<attr name=\"SolutionId\"                     xs:type=\"string\"                    desc=\"The solution Id generated by Authorize.net and provided to the solution provider.\"                                                  ");
        sb.append("  columnsize=\"50\"                                                                                         other:xPath=\"solution/id\" />");
        sb.append("\t\t<attr name=\"SolutionName\"                   xs:type=\"string\"                    desc=\"The name generated by the solution provider and provided to Authorize.net.\"                                                           columnsize=\"255\"                                                                                        other:xPath=\"solution/name\" />");
        sb.append("\t\t<attr name=\"CustomerIP\"                     xs:type=\"string\"                    desc=\"The IP address for the customer.\" />");
        sb.append("\t\t<attr name=\"MobileDeviceId\"                 xs:type=\"string\"                    desc=\"The unique identifier of the mobile device.\"                                                                                          columnsize=\"60\"/>");
        sb.append("\t\t<attr name=\"MarketType\"                     xs:type=\"string\"                    desc=\"The market type used to process the transaction.  Valid values: 0 (eCommerce), 1 (MOTO), 2 (Retail).\"/>");
        sb.append("\t\t<attr name=\"Product\"                        xs:type=\"string\"                    desc=\"The product method used to process the transaction.  Valid values: Card Not Present, Card Present.\"                                                                   values=\"Card Not Present,Card Present\"/>");
        sb.append("\t</rsb:info>");
        // RepeatElement and ResponseXpath are identical to those in TransactionDetailItems, so
        // both tables read the same response shape.
        sb.append("\t<rsb:set attr=\"RepeatElement\"                 value=\"/getTransactionDetailsResponse/transaction\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"                 value=\"/getTransactionDetailsResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        sb.append("\t<rsb:script method=\"GET\">   ");
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getTransactionDetails\" />");
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("TRANSACTIONDETAILS.RSD", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // TransactionList keys on TransId. BatchId is marked searchable but is not part of the
        // key.
        sb.append("\t<rsb:info title=\"TransactionList\" description=\"Query Transactions in a batch for an Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions -->");
        sb.append("\t\t<attr name=\"TransId\"                  xs:type=\"string\"      key=\"true\"   desc=\"The unique transaction Id.\"  />");
        sb.append("\t\t<attr name=\"BatchId\"                  xs:type=\"string\"                   desc=\"The unique batch Id.\"   other:searchable=\"true\"   />");
        sb.append("\t\t<attr name=\"SubmitTime\"               xs:type=\"datetime\"                 desc=\"Date and time the transaction was submitted.\"            other:xPath=\"submitTimeUTC\"  />");
        // SettlementTimeLocal names no path and, like the other columns without one, gives only
        // name, type and desc.
        sb.append("\t\t<attr name=\"SettlementTimeLocal\"      xs:type=\"datetime\"                 desc=\"Date and time the transaction was submitted in local format: YYYY-MM-DDTHH:MM:SS.mmm\"  />  ");
        sb.append("\t\t<attr name=\"TransactionStatus\"        xs:type=\"string\"                   desc=\"The status of the transaction.\"  />");
        sb.append("\t\t<attr name=\"InvoiceNumber\"            xs:type=\"string\"                   desc=\"The invoice number for the transaction.\"  /> ");
        sb.append("\t\t<attr name=\"FirstName\"                xs:type=\"string\"                   desc=\"The first name of the customer for the transaction.\"  />");
        sb.append("\t\t<attr name=\"LastName\"                 xs:type=\"string\"                   desc=\"The last name of the customer for the transaction.\"  />");
        sb.append("\t\t<attr name=\"AccountType\"              xs:type=\"string\"                   desc=\"The card type for this transaction (including eCheck). Valid values are: Visa, MasterCard, AmericanExpress, Discover, JCB, DinersClub, eCheck.\"                      values=\"Visa,MasterCard,AmericanExpress,Discover,JCB,DinersClub,eCheck\"/>");
        sb.append("\t\t<attr name=\"AccountNumber\"            xs:type=\"string\"                   desc=\"The account number for the transaction.\"    />");
        sb.append("\t\t<attr name=\"SettleAmount\"             xs:type=\"decimal\"                  desc=\"The amount that was submitted for settlement.\"     />");
        // The element name is split before its closing quote. The next piece starts with that
        // quote and completes the attributes.
        sb.append("\t\t<attr name=\"HasReturnedItems");
        sb.append("\"         xs:type=\"boolean\"                  desc=\"Indicates that this transaction contains returned items.\"     />");
        sb.append("\t\t<attr name=\"SubscriptionId\"           xs:type=\"string\"                   desc=\"The subscription Id.\"                                                                                                                                                other:xPath=\"subscription/id\" />");
        sb.append("\t\t<attr name=\"SubscriptionPayNum\"       xs:type=\"integer\"                  desc=\"Identifies the number of this transaction, in terms of how many transactions have been submitted for this subscription.\"         numericprecision=\"3\"       other:xPath=\"subscription/payNum\" />");
        sb.append("\t\t<attr name=\"MarketType\"               xs:type=\"string\"                   desc=\"The market type used to process the transaction.  Valid values: 0 (eCommerce), 1 (MOTO), 2 (Retail).\"/>");
        sb.append("\t\t<attr name=\"Product\"                  xs:type=\"string\"                   desc=\"The product method used to process the transaction.  Valid values: Card Not Present, Card Present.\"                                                                  values=\"Card Not Present,Card Present\"/>");
        sb.append("\t\t<attr name=\"MobileDeviceId\"           xs:type=\"string\"                   desc=\"The unique identifier of the mobile device.\"                                                                     columnsize=\"60\"/>");
        sb.append("\t</rsb:info>    ");
        sb.append("\t<rsb:set attr=\"RepeatElement\"           value=\"/getTransactionListResponse/transactions/transaction\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"           value=\"/getTransactionListResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        sb.append("\t<rsb:script method=\"GET\">   ");
        // getTransactionList is this table's Operation value, and it shares its response paths
        // with CustomerProfileTransactionList.
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getTransactionList\" />");
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("TRANSACTIONLIST.RSD", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // UnsettledTransactionList has no BatchId and no SettlementTimeLocal column, and it keys
        // on TransId alone.
        sb.append("\t<rsb:info title=\"UnsettledTransactionList\" description=\"Query Unsettled Transactions for an Authorize.net merchant account.\">");
        sb.append("\t\t<!-- Column definitions --> ");
        sb.append("\t\t<attr name=\"TransId\"                  xs:type=\"string\"    key=\"true\"     desc=\"The unique transaction Id.\"  />");
        sb.append("\t\t<attr name=\"SubmitTime\"               xs:type=\"datetime\"                 desc=\"Date and time the transaction was submitted.\"            other:xPath=\"submitTimeUTC\" />");
        sb.append("\t\t<attr name=\"TransactionStatus\"        xs:type=\"string\"                   desc=\"The status of the transaction.\"  />");
        sb.append("\t\t<attr name=\"InvoiceNumber\"            xs:type=\"string\"                   desc=\"The invoice number for the transaction.\"  /> ");
        sb.append("\t\t<attr name=\"FirstName\"                xs:type=\"string\"                   desc=\"The first name of the customer for the transaction.\"  />");
        sb.append("\t\t<attr name=\"LastName\"                 xs:type=\"string\"                   desc=\"The last name of the customer for the transaction.\"  />");
        // This AccountType column has no values attribute, unlike the AccountType columns in
        // TransactionList and CustomerProfileTransactionList.
        sb.append("\t\t<attr name=\"AccountType\"              xs:type=\"string\"                   desc=\"The card type for this transaction (including eCheck). Valid values are: Visa, MasterCard, AmericanExpress, Discover, JCB, DinersClub, eCheck.\"  />");
        sb.append("\t\t<attr name=\"AccountNumber\"            xs:type=\"string\"                   desc=\"The account number for the transaction.\"    />");
        sb.append("\t\t<attr name=\"SettleAmount\"             xs:type=\"decimal\"                  desc=\"The amount that was submitted for settlement.\"     />");
        sb.append("\t\t<attr name=\"HasReturnedItems\"         xs:type=\"boolean\"                  desc=\"Indicates that this transaction contains returned items.\"     />");
        sb.append("\t\t<attr name=\"SubscriptionId\"           xs:type=\"string\"                   desc=\"The subscription Id.\"                                                                                                     other:xPath=\"subscription/id\" />");
        // The element name is on this piece. The type, desc and path under subscription/payNum
        // follow in the next append, where the type is given as string.
        sb.append("\t\t<attr name=\"SubscriptionPayNum\"      ");
        sb.append(" xs:type=\"string\"                   desc=\"Identifies the number of this transaction, in terms of how many transactions have been submitted for this subscription.\"  other:xPath=\"subscription/payNum\" />");
        sb.append("\t\t<attr name=\"MarketType\"               xs:type=\"string\"                   desc=\"The market type used to process the transaction.  Valid values: 0 (eCommerce), 1 (MOTO), 2 (Retail).\"/>");
        sb.append("\t\t<attr name=\"Product\"                  xs:type=\"string\"                   desc=\"The product method used to process the transaction.  Valid values: Card Not Present, Card Present.\"          values=\"Card Not Present,Card Present\"/>");
        sb.append("\t</rsb:info>    ");
        // The repeat path is under getUnsettledTransactionListResponse, matching the Operation
        // value set in the GET block.
        sb.append("\t<rsb:set attr=\"RepeatElement\"           value=\"/getUnsettledTransactionListResponse/transactions/transaction\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"           value=\"/getUnsettledTransactionListResponse\"/>");
        sb.append("\t<!-- Operation definitions -->");
        sb.append("\t<rsb:script method=\"GET\">   ");
        sb.append("\t\t<rsb:set attr=\"Operation\"     value=\"getUnsettledTransactionList\" />");
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoReceiveData\" output=\"toout\" ignoreprefix=\"authorizedotnetops\">           ");
        sb.append("\t\t\t<rsb:push item=\"toout\"/>");
        sb.append("\t\t</rsb:call>");
        sb.append("\t</rsb:script>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("UNSETTLEDTRANSACTIONLIST.RSD", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // CaptureTransaction is stored with an .RSB suffix and has a different shape from the data
        // tables. Its info block declares inputs and outputs instead of columns, and the script
        // calls the send operation at top level, with no GET block.
        sb.append("\t\t<rsb:info title=\"CaptureTransaction\" description=\"Use this procedure to capture funds for a transaction that was previously authorized using the ChargeCreditCard stored procedure.\">");
        // TransId and Amount are the inputs marked required="true". InvoiceNumber and
        // Orderdescription carry no required flag.
        sb.append("\t\t<input name=\"TransId\"\t\t\tdesc=\"The unique transaction Id.\"\t\trequired=\"true\"/>");
        sb.append("\t\t<input name=\"Amount\"\t\t\tdesc=\"Amount of the transaction. This is the total amount and must include tax, shipping, and any other charges. The amount can either be hard coded or posted to a script.\"\t\t\trequired=\"true\"/>");
        sb.append("\t\t<input name=\"InvoiceNumber\"     desc=\"Merchant-defined invoice number associated with the order. \"/>");
        sb.append("\t\t<input name=\"Orderdescription\"  desc=\"Description of the item purchased. \"/>");
        // The output elements name the result fields: ResponseCode, AvsResultCode, TransId,
        // RefTransID, Code and Description.
        sb.append("\t\t<output name=\"ResponseCode\"     desc=\"Overall status of the transaction.Possible values are : 1 = Approved ,2 = Declined ,3 = Error ,4 = Held for Review\"/>");
        sb.append("\t\t<output name=\"AvsResultCode\"    desc=\"Address Verification Service (AVS) response code. Indicates the result of the AVS filter.\"/>");
        sb.append("\t\t<output name=\"TransId\"          desc=\"The payment gateway assigned identification number for transaction. The transId value must be used for any follow-on transactions such as a credit, prior authorization and capture, or void.\"/>");
        sb.append("\t\t<output name=\"RefTransID\"       desc=\"The transaction ID of a related, previously settled transaction.\"/>");
        sb.append("\t\t<output name=\"Code\"             desc=\"Response code that represents the status. \"/>");
        sb.append("\t\t<output name=\"Description\"      desc=\"Text description of the status.\"/>");
        sb.append("\t</rsb:info>");
        // This script sets the attribute in lower case, "operation", with the lower-case value
        // capturetransaction. The data scripts use "Operation" inside their GET blocks.
        sb.append("\t\t<rsb:set attr=\"operation\"           value=\"capturetransaction\" />");
        // Both procedure scripts set this same ResponseXpath, which points one level below the
        // response root, at transactionResponse.
        sb.append("\t<rsb:set attr=\"ResponseXpath\"       value=\"/createTransactionResponse/transactionResponse\"/>");
        // The send call names its result with out="out", not output="toout" as in the receive
        // calls, and the push that follows uses the same item name.
        sb.append("\t<rsb:call op=\"authorizedotnetadoSendData\" out=\"out\">");
        sb.append("\t\t<rsb:push item=\"out\"/>");
        sb.append("\t</rsb:call>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("CAPTURETRANSACTION.RSB", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // ChargeCreditCard follows the same layout as CaptureTransaction but declares many more
        // inputs. Its six required inputs are TransId, Amount, CardNumber, ExpirationMonth,
        // ExpirationYear and CardCode.
        sb.append("\t\t<rsb:info title=\"ChargeCreditCard\" description=\"Use this method to authorize and capture a credit card payment.\">");
        sb.append("\t\t<input name=\"TransId\"\t\t\t\t\t\tdesc=\"The unique transaction Id.\"                                                                                                                                                required=\"true\" />");
        sb.append("\t\t<input name=\"Amount\"\t\t\t\t\t\tdesc=\"Amount of the transaction. This is the total amount and must include tax, shipping, and any other charges. The amount can either be hard coded or posted to a script.\"     required=\"true\"  />");
        sb.append("\t\t<input name=\"CardNumber\"\t\t            desc=\"The customer's credit card number. Optional for Card Present.\"                                                                                                             required=\"true\"  />");
        sb.append("\t\t<input name=\"ExpirationMonth\"\t\t        desc=\"The customer's credit card expiration month. \"                                                                                                                             required=\"true\"  />");
        sb.append("\t\t<input name=\"ExpirationYear\"\t\t        desc=\"The customer's credit card expiration year. \"                                                                                                                              required=\"true\"  />");
        sb.append("\t\t<input name=\"CardCode\"\t\t\t\t\t\tdesc=\"The customer's card code. The three- or four-digit number on the back of a credit card (on the front for American Express).\"                                               required=\"true\"  />  ");
        sb.append("\t\t<input name=\"InvoiceNumber\"\t\t            desc=\"Merchant-defined invoice number associated with the order.\"/>");
        sb.append("\t\t<input name=\"TransactionDescription\"\t\tdesc=\"Description of the item purchased. \"/>");
        // The five line-item inputs, from ItemId# to UnitPrice#, have names ending in "#". The
        // names are kept exactly as written.
        sb.append("\t\t<input name=\"ItemId#\"\t\t                desc=\"Item identification.\"/>");
        sb.append("\t\t<input name=\"Name#\"\t\t        \t\t\tdesc=\"Name of the item.\"/>");
        sb.append("\t\t<input name=\"Description#\"\t\t\t\t\tdesc=\"Description of the item.\"/>");
        sb.append("\t\t<input name=\"Quantity#\"\t\t    \t\t\tdesc=\"Quantity purchased.\"/>");
        sb.append("\t\t<input name=\"UnitPrice#\"\t\t            desc=\"Price of one item. Price of an item per unit, excluding tax, freight, and duty.\"/>");
        sb.append("\t\t<input name=\"CustomerId\"\t\t            desc=\"Merchant assigned customer ID. Unique identifier to represent the customer associated with the transaction. \"/>");
        // The shipping inputs and the customer billing inputs below carry no required flag. Their
        // descs state when they are needed.
        sb.append("\t\t<input name=\"ShippingAddress\"\t\t        desc=\"Customer's shipping address. \"/>");
        sb.append("\t\t<input name=\"ShippingFirstName\"\t\t       \tdesc=\"First name associated with customer's shipping address.\"/>");
        sb.append("\t\t<input name=\"ShippingLastName\"\t\t       \tdesc=\"Last name associated with customer's shipping address.\"/>");
        sb.append("\t\t<input name=\"ShippingState\"\t\t           \tdesc=\"State of customer's shipping address.\"/>");
        sb.append("\t\t<input name=\"ShippingZip\"\t\t            desc=\"ZIP code of customer's shipping address.\"/>");
        sb.append("\t\t<input name=\"ShippingCountry\"\t\t        desc=\"Country of customer's shipping address. \"/>");
        sb.append("\t\t<input name=\"ShippingCity\"\t\t\t\t\tdesc=\"City of customer's shipping address. \"/>");
        sb.append("\t\t<input name=\"CustomerAddress\"\t\t        desc=\"Customer's billing address. Required if merchant would like to use the Address Verification Service security feature. Required when using GPN Canada or Worldpay Streamline Processing Platform.\"/>");
        sb.append("\t\t<input name=\"CustomerFirstName\"\t\t       \tdesc=\"First name associated with customer's billing address. Required only when using a European Payment Processor.\"/>");
        sb.append("\t\t<input name=\"CustomerLastName\"\t\t       \tdesc=\"Last name associated with customer's billing address. Required only when using a European Payment Processor.\"/>");
        sb.append("\t\t<input name=\"CustomerState\"\t\t           \tdesc=\"State of customer's billing address. Required only when using a European Payment Processor.\"/>");
        sb.append("\t\t<input name=\"CustomerZip\"\t\t            desc=\"ZIP code of customer's billing address. Required if merchant would like to use the Address Verification Service security feature. Required when using GPN Canada or Worldpay Streamline Processing Platform.\"/>");
        sb.append("\t\t<input name=\"CustomerCountry\"\t\t        desc=\"Country of customer's billing address. Required only when using a European Payment Processor.\"/>");
        sb.append("\t\t<input name=\"CustomerCity\"\t\t           \tdesc=\"City of customer's billing address. Required only when using a European Payment Processor.\"/>");
        // The outputs here are a subset of CaptureTransaction's, without RefTransID.
        sb.append("\t\t<output name=\"ResponseCode\"              \tdesc=\"Overall status of the transaction.Possible values are : 1 = Approved ,2 = Declined ,3 = Error ,4 = Held for Review\"/>");
        sb.append("\t\t<output name=\"Code\"                      \tdesc=\"Response code that represents the status. \"/>");
        sb.append("\t\t<output name=\"Description\"               \tdesc=\"Text description of the status.\"/>");
        sb.append("\t\t<output name=\"TransId\"                   \tdesc=\"The payment gateway assigned identification number for transaction. The transId value must be used for any follow-on transactions such as a credit, prior authorization and capture, or void.\"/>");
        sb.append("\t\t<output name=\"AvsResultCode\"             \tdesc=\"Address Verification Service (AVS) response code. Indicates the result of the AVS filter.\"/>");
        sb.append("\t</rsb:info>");
        // Sets the lower-case operation attribute to chargecreditcard, the counterpart of
        // capturetransaction above.
        sb.append("\t\t<rsb:set attr=\"operation\"           value=\"chargecreditcard\" />");
        sb.append("\t<rsb:set attr=\"ResponseXpath\"       value=\"/createTransactionResponse/transactionResponse\"/>");
        // Same send call and push as in CaptureTransaction. The tab indentation differs, but the
        // elements are the same.
        sb.append("\t\t<rsb:call op=\"authorizedotnetadoSendData\" out=\"out\">");
        sb.append("\t\t<rsb:push item=\"out\"/>");
        sb.append("\t</rsb:call>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("CHARGECREDITCARD.RSB", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // SYS_ACTIVATELICENSE has an empty description and is flagged other:ishidden="true", the
        // same as the other two SYS_ procedure scripts that follow.
        sb.append("  <rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">");
        // ProductKey and FileLocation are both marked required. The spacing before the equals sign
        // in "required =" is valid XML.
        sb.append("    <input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>");
        sb.append("    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>");
        sb.append("  </rsb:info>");
        // Pushes coreInstallLicense, the same op that SYS_INSTALLTRIALLICENSE pushes. The two
        // scripts differ only in title and inputs.
        sb.append("  <rsb:push op=\"coreInstallLicense\"/>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("SYS_ACTIVATELICENSE.RSB", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        sb.append("  <rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">");
        // CacheType offers six values, from All down to ProcedureParameters. Name is a free-form
        // input with no values list.
        sb.append("    <input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />");
        sb.append("    <input name=\"Name\" desc=\"The table or procedure name.\"/>");
        sb.append("  </rsb:info>");
        // Pushes coreClearMetadataCache with no other statements, so the script consists of its
        // info block and this push.
        sb.append("  <rsb:push op=\"coreClearMetadataCache\"/>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("SYS_CLEARMETADATACACHE.RSB", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        sb.append("  <rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">");
        // Name, Email and FileLocation are all required inputs for this hidden script.
        sb.append("    <input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>");
        sb.append("    <input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>");
        sb.append("    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>");
        sb.append("  </rsb:info>");
        sb.append("  <rsb:push op=\"coreInstallLicense\"/>");
        sb.append("</rsb:script>");

        AuthorizeNet.put("SYS_INSTALLTRIALLICENSE.RSB", sb.toString());
        sb.setLength(0);

        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // The title is written in lower case, "sys_extensionColumns", while the stored key is
        // upper-cased to SYS_EXTENSIONCOLUMNS.RSD. The script is flagged other:isinternal="true".
        sb.append("  <rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">");
        // Declares one column, NextPageToken, with columnsize 255 and other:extension="api_call".
        // Its text is in a description attribute rather than desc.
        sb.append("    <attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />");
        sb.append("  </rsb:info>");
        sb.append("</rsb:script>");

        // The script has an info block only, with no call or push, and it is still stored with the
        // .RSD suffix.
        AuthorizeNet.put("SYS_EXTENSIONCOLUMNS.RSD", sb.toString());
        sb.setLength(0);

    }

    /**
     * Per-instance map from upper-cased file name to script text. For a registered schema,
     * forSchema replaces it with the static inner map itself, with no copy, so every instance for
     * that schema reads the same Hashtable object.
     */
    private Hashtable<String, String> scripts;

    /**
     * The empty Hashtable made here survives only when forSchema gets an unknown schema. In that
     * case, every lookup on the instance returns null and getScriptNames returns a zero-length
     * array.
     */
    private ScriptRegistry() {
        this.scripts = new Hashtable<String, String>();
    }

    /**
     * Looks up a script by file name, ignoring case. It returns the stored text, or null when the
     * name is null, empty or not present. For example, "TransactionList.rsd" is upper-cased to
     * TRANSACTIONLIST.RSD and finds that script.
     */
    public String getScript(String fileName) {
        String res = null;
        // Checking for null first avoids the NullPointerException that toUpperCase would throw,
        // and the length check makes "" behave like null. Both return null.
        if (fileName != null && fileName.length() > 0) {
            // The name must include its suffix. "TRANSACTIONLIST" without ".RSD" matches no key
            // and yields null.
            String key = fileName.toUpperCase();
            // The map cannot hold null values, so containsKey followed by get gives the same
            // result as get alone: the text, or null when the key is absent.
            if (scripts.containsKey(key)) {
                res = scripts.get(key);
            }
        }
        // A single null return covers three cases: a bad name, a missing script, or a registry for
        // an unknown schema.
        return res;


    }

    /**
     * Returns true exactly when getScript finds text. It shares getScript's rules: null or empty
     * names give false, and the match ignores case.
     */
    public boolean hasScript(String fileName) {
        return getScript(fileName) != null;
    }

    /**
     * Lists the keys of this instance's map, that is, upper-cased file names with their suffixes,
     * such as CHARGECREDITCARD.RSB. The order follows the Hashtable's internal order, not the
     * order in which scripts were added. Each call builds a new array, so changing the array does
     * not change the registry.
     */
    public String[] getScriptNames() {
        Enumeration<String> allKeys = scripts.keys();
        // The array is sized from the map's current entry count before the keys are walked. With
        // the AuthorizeNet scripts this gives seventeen slots.
        String[] scriptNames = new String[scripts.size()];

        int i = 0;
        // Walks the Enumeration and fills the array from index 0 upward. For an empty map,
        // hasMoreElements is false at once and the zero-length array is returned as is.
        while (allKeys.hasMoreElements())
            scriptNames[i++] = allKeys.nextElement();

        return scriptNames;
    }

    /**
     * Returns the registry for "AuthorizeNet", the only fileName added in the static block.
     */
    static public ScriptRegistry getDefault() throws ConversionException {
        // Passes the mixed-case name, which forSchema upper-cases to AUTHORIZENET, the key
        // registered in the static block. The result therefore holds that schema's seventeen
        // scripts.
        return forSchema("AuthorizeNet");
    }

    /**
     * Reports whether a schema name was registered, ignoring case: "authorizenet" and
     * "AuthorizeNet" both give true. A null argument throws a NullPointerException from
     * toUpperCase.
     */
    static public boolean isRegistered(String schema) {
        String key = schema.toUpperCase();
        return schemas.containsKey(key);
    }

    /**
     * Builds a new instance on each call. For a registered name, its map is the shared static
     * inner map; for any other name, it keeps the empty map from the constructor. A null schema
     * throws a NullPointerException before any instance is made.
     */
    static public ScriptRegistry forSchema(String schema) throws ConversionException {
        String key = schema.toUpperCase();

        // The instance is created before the lookup, so an unregistered name still returns a
        // usable, empty registry instead of null.
        ScriptRegistry res = new ScriptRegistry();

        // Assigns the stored map by reference. Any instance for the same schema therefore sees the
        // same entries, and a change made to that map through one instance would be seen by all of
        // them.
        if (schemas.containsKey(key))
            res.scripts = schemas.get(key);

        return res;
    }
}
