/*
 * Declares a sink interface that receives record output one piece at a time: names, sizes, data
 * chunks with an offset and running totals, attributes, named values, options, rows, full and
 * short records, key-value pairs, ranges, counts, labels, flags and blobs. No behaviour is defined
 * here, and implementers decide how each piece is formatted or stored.
 */
package SymeRia;

public interface RecordSink
{
    void writeName(String name);
    
    void writeSize(int size);
    
    void writeData(int offset, long totalWritten, int total, byte[] data);
    
    void writeAttribute(String attributeName, String value);
    
    void writeNamedValue(int index, String value1, String value2);
    
    void writeOption(String optionName, String value);
    
    void writeRow(String node, String name, String kind, String filter);
    
    void writeFullRecord(String record, String caller, String attr1, long fileSize, String attr2, String typeId, String magic, String key, String sessionId, boolean isTls, boolean flag);
    
    void writeShortRecord(int index, String caller, String record, long entryTime, String path, String sizeStr, String longTime);
    
    void writeKeyValue(String key, String value);
    
    void writeRange(int index, long start, long end, int depth);
    
    void writeCount(int count);
    
    void writeLabel(int index, String label);
    
    void writeFlags(int index, int flags, boolean[] values);
    
    void writeBlob(byte[] blob, String optionalText, String text, String prefix, boolean[] items);
}
