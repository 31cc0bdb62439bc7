package SymeRia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the script engine hands a connector for one request: the table script's settings and the
 * connection's options (both looked up without regard to case), named objects such as the parsed
 * query, the output row that carries the request's settings, and the rows the connector pushes.
 */
public class RequestContext {
    final Map<String, String> settings = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> options = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Case-insensitive, so "Query" and "query" name the same object.
     */
    private final Map<String, Object> objects = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
    private final Row output = new Row();
    private final List<Row> rows = new ArrayList<Row>();
    private Row current;

    /** The connection's options, such as loginid, transactionkey and endpoint. */
    public Map<String, String> getOptions() {
        return options;
    }

    public Row getOutput() {
        return output;
    }

    public String get(String name) {
        return settings.get(name);
    }

    /** Sets a setting; while a row is handled, the value also becomes a column of that row. */
    public void set(String name, String value) {
        settings.put(name, value);
        // With no current row, the value goes to the settings alone.
        if (current != null)
            current.set(name, value);
    }

    public Object getObject(String name) {
        return objects.get(name);
    }

    public void setObject(String name, Object value) {
        objects.put(name, value);
    }

    /** Makes the row the one being handled (null when none is). */
    void setRow(Row row) {
        current = row;
    }

    /** Adds a copy of the row being handled to the pushed rows; a "pxml:" name prefix is dropped. */
    public void pushRow() throws ConversionException {
        if (current == null)
            throw new ConversionException("500", "There is no row to push.");
        Row row = new Row();
        for (Map.Entry<String, String> entry : current.values.entrySet())
            row.set(entry.getKey().startsWith("pxml:") ? entry.getKey().substring(5) : entry.getKey(), entry.getValue());
        rows.add(row);
    }

    /** The rows pushed so far, in the order they were pushed. */
    public List<Row> getRows() {
        return rows;
    }
}
