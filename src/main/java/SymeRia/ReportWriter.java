/*
 * Declares an output interface for reports: payload blocks and raw bytes under a group, flag
 * lists, text in three forms with a field width, headers, key-value pairs, and tables given as
 * arrays of alignments, names, widths and delimiters.
 */
package SymeRia;

public interface ReportWriter
{
    void writeBlock(String group, byte[] payload, String sourceLabel, String detail, String kind, boolean[] markers);

    void writeBytes(String group, byte[] payload, boolean fillerFlag);

    void writeFlagsList(String group, int fieldWidth, boolean[] markers);

    void writeNamedText(String group, int fieldWidth, String value);

    void writeText(String group, int fieldWidth, String value);

    void writeLabeledText(String group, int fieldWidth, String value);

    void writeHeader(String label);

    void writePair(String key, String value);

    void writeTable(String caption, String columnList, String viewName, int[] alignments, String[] names, String[] widths, String[] delims);
}
