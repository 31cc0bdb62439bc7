package SymeRia;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed query of the form SELECT * FROM table [WHERE column op 'value' [AND ...]] [LIMIT n].
 */
public class SqlStatement {
    /**
     * Group 1 is the verb, 2 the table (brackets optional), 3 the WHERE text and 4 the LIMIT.
     * FROM, WHERE and LIMIT are each optional, and a trailing semicolon is allowed. The lazy WHERE
     * group stops before a LIMIT.
     */
    private static final Pattern STATEMENT = Pattern.compile(
            "\\s*(SELECT)\\s+\\*(?:\\s+FROM\\s+\\[?(\\w+)\\]?)?(?:\\s+WHERE\\s+(.+?))?(?:\\s+LIMIT\\s+(\\d+))?\\s*;?\\s*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * One condition: a column, an operator, and a quoted value in which '' stands for a quote. It
     * must be followed by AND and more text, or by the end. Two-character operators come first so
     * that <= is not read as <.
     */
    private static final Pattern CONDITION = Pattern.compile(
            "\\s*\\[?(\\w+)\\]?\\s*(<=|>=|<>|!=|=|<|>)\\s*'((?:[^']|'')*)'\\s*(?:AND\\s+(?=\\S)|$)",
            Pattern.CASE_INSENSITIVE);

    private final String text;
    private final StatementType type;
    private final Table table;
    private final List<Condition> conditions = new ArrayList<Condition>();

    private SqlStatement(String text, StatementType type, Table table) {
        this.text = text;
        this.type = type;
        this.table = table;
    }

    /** Parses the statement; any other text is an error. */
    public static SqlStatement parse(String sql) throws ConversionException {
        Matcher m = sql == null ? null : STATEMENT.matcher(sql);
        if (m == null || !m.matches())
            throw ErrorFactory.create("500", "The SQL statement '{0}' is not supported.", sql);
        Table table = m.group(2) == null ? null
                : new Table(m.group(2), m.group(4) == null ? -1 : Integer.parseInt(m.group(4)));
        SqlStatement statement = new SqlStatement(sql, StatementType.valueOf(m.group(1).toUpperCase()), table);
        String where = m.group(3) == null ? "" : m.group(3);
        Matcher c = CONDITION.matcher(where);
        // Each condition must start where the previous one ended, so stray text anywhere raises
        // the error. An empty WHERE gives no conditions, and a trailing AND fails.
        for (int at = 0; at < where.length(); at = c.end()) {
            if (!c.region(at, where.length()).lookingAt())
                throw ErrorFactory.create("500", "The WHERE clause '{0}' is not supported.", where);
            // Undoes the quote escape: 'O''Brien' gives O'Brien.
            statement.conditions.add(new Condition(c.group(1), c.group(2), c.group(3).replace("''", "'")));
        }
        return statement;
    }

    public String getText() {
        return text;
    }

    public StatementType getType() {
        return type;
    }

    /** The table the statement reads, or null when it names none. */
    public Table getTable() {
        return table;
    }

    /** The WHERE conditions, in the order they are written. */
    public List<Condition> getConditions() {
        // The list itself is returned, not a copy.
        return conditions;
    }

    /** A table and the most rows to read from it (-1 for no limit). */
    public static class Table {
        private final String name;
        private final int maxRows;

        public Table(String name, int maxRows) {
            this.name = name;
            this.maxRows = maxRows;
        }

        public String getName() {
            return name;
        }

        public int getMaxRows() {
            return maxRows;
        }
    }

    /** One comparison of a column with a value. */
    public static class Condition {
        public final String column, operator, value;

        public Condition(String column, String operator, String value) {
            this.column = column;
            this.operator = operator;
            this.value = value;
        }
    }
}
