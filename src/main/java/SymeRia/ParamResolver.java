package SymeRia;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves the parameters of a request for a table: the table's name, its row limit from the
 * query's LIMIT (-1 when there is none) and the endpoint from the connection's options.
 */
public final class ParamResolver {
    private ParamResolver() {
    }

    public static Map<String, String> resolve(RequestContext context, String tableName) throws ConversionException {
        String endpoint = context.getOptions().get("endpoint");
        // Checked first, so no parameters are built without an endpoint.
        if (StringUtils.isNullOrEmpty(endpoint))
            throw ErrorFactory.create("500", "The endpoint option must give the URL to send requests to.");
        Object query = context.getObject("query");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("table", tableName);
        parameters.put("endpoint", endpoint);
        // When "query" holds no parsed SqlStatement, maxrows is "-1", meaning no limit.
        parameters.put("maxrows", query instanceof SqlStatement ? ((SqlStatement) query).getTable().getMaxRows() + "" : "-1");
        return parameters;
    }
}
