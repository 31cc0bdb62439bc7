/*
 * Interface for writing values to columns addressed by index or by name, with variants for
 * strings, text, nulls, plain values, skips and byte data.
 */
package SymeRia;

public interface ColumnWriter extends ColumnSink {
  public void writeString(int column, String value);
  public void writeText(int column, String value);
  public void writeNull(int column);
  public void writeValue(int column, String value);
  public void writeNamed(String name, String value);
  public void skip(int column);
  public void writeData(int column, long value, int refNum, byte[] value2);
  public void writeNamedData(String name, byte[] value);
  public void writeQualifiedData(String name, String qualifier, String name2,
        byte[] value);
}
