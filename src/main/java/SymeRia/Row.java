package SymeRia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Named text values, such as the columns of a result row or the settings of a request. Names are
 * matched without regard to case; an indexed setting is stored as "name#n".
 */
public class Row {
    final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    public void set(String name, String value) {
        values.put(name, value);
    }

    /** Returns the value, or null when the name is not set. */
    public String get(String name) {
        return values.get(name);
    }

    public void setIndexed(String name, String value, int index) {
        set(name + "#" + index, value);
    }

    /** Returns the values of every name that matches the pattern, where "*" matches any text. */
    public String[] getValues(String pattern) {
        // The pattern is quoted literally except for each "*", which becomes ".*". For example,
        // "Path#*" matches "path#1" and "PATH#12".
        Pattern names = Pattern.compile("\\Q" + pattern.replace("*", "\\E.*\\Q") + "\\E", Pattern.CASE_INSENSITIVE);
        List<String> found = new ArrayList<String>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (names.matcher(entry.getKey()).matches())
                found.add(entry.getValue());
        }
        // Values come in key order, and that order compares names without regard to case.
        return found.toArray(new String[0]);
    }
}
