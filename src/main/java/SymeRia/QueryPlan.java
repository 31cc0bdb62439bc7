package SymeRia;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What a connector needs from a query: the table and its row limit, the endpoint to send to, the
 * values the WHERE clause sets by column, and the lower and upper bounds it puts on the
 * settlement time.
 */
public class QueryPlan {
    /**
     * Stands for a missing bound. Both bounds start as this shared instance until a condition
     * replaces them.
     */
    private static final SqlStatement.Condition NONE = new SqlStatement.Condition(null, "", null);

    public SqlStatement.Table table;
    public String endpoint;
    private final Map<String, String> criteria = new HashMap<String, String>();
    private SqlStatement.Condition start = NONE, end = NONE;

    /** Takes the parameters that ParamResolver resolves: table, maxrows and endpoint. */
    public void setParameters(Map<String, String> parameters) {
        // A missing or non-numeric maxrows becomes -1.
        table = new SqlStatement.Table(parameters.get("table"), StringUtils.parseInt(parameters.get("maxrows"), -1));
        endpoint = parameters.get("endpoint");
    }

    /**
     * Takes the WHERE conditions: those on SettlementTime become the start (>, >=, =) and end
     * (<, <=, =) bounds; the others are criteria keyed by the lower-cased column name.
     */
    public void setConditions(List<SqlStatement.Condition> conditions) {
        for (SqlStatement.Condition c : conditions) {
            if (!c.column.equalsIgnoreCase("SettlementTime"))
                criteria.put(c.column.toLowerCase(Locale.ROOT), c.value);
            else {
                // An = condition matches both patterns, so it sets both bounds. A later condition
                // of the same kind replaces an earlier one.
                if (c.operator.matches(">=?|="))
                    start = c;
                if (c.operator.matches("<=?|="))
                    end = c;
            }
        }
    }

    public Map<String, String> getCriteria() {
        return criteria;
    }

    public String getIncludeStatistics() {
        return criteria.get("includestatistics");
    }

    /** The lower bound on the settlement time; its value is null when there is none. */
    public SqlStatement.Condition getStartCondition() {
        return start;
    }

    /** The upper bound on the settlement time; its value is null when there is none. */
    public SqlStatement.Condition getEndCondition() {
        return end;
    }
}
