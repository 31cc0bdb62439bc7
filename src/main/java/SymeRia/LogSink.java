/*
 * Declares a callback interface that receives log output: plain lines, records, notes, warnings,
 * errors, events, entries, messages, details, codes and traces, along with flush. Only the
 * signatures are given here, and implementers decide what is done with each call.
 */
package SymeRia;

public interface LogSink
{
    void writeLine(String content);
    
    void writeRecord(String node, String prefix, String line, String path);
    
    void flush();
    
    void writeNote(String prefix, String value, String suffix);
    
    void writeWarning(String prefix, String value, int level, String suffix);
    
    void writeError(String prefix, String value, String suffix, String path);
    
    void writeEvent(int code, String prefix, int level, String rawMessage, String loggerName, String prefix2, String suffix, int value);
    
    void writeEntry(String node, String path);
    
    void writeMessage(String node, String prefix, int value, String path);
    
    void writeDetail(String node, String prefix, String suffix);
    
    void writeCode(int count, String prefix);
    
    void writeTrace(String node, String prefix, String suffix);
}
