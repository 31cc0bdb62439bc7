/*
 * Wraps numbered slots of the base buffer in typed getters and setters: slot 0 string, 1 long, 2
 * boolean, 3 and 4 ints, 5 binary, 6 object, 9 long, 10 unsigned long. Setters wrap each value
 * before storing it with setAt, getters read it back through valueAt, and the has-methods check
 * isPresent on the same slot number.
 */
package SymeRia;

class FieldBuffer extends AbstractFieldBuffer {
  public String getStringField() {
    return readString(valueAt(0), null);
  }
  public long getLongField() {
    return readLong(valueAt(1), 0L);
  }
  public boolean getBooleanField() {
    return readBoolean(valueAt(2), false);
  }
  /**
   * Unlike the string, long and boolean getters, this passes no fallback value to the reader.
   */
  public int getIntField() {
    return readInt(valueAt(3));
  }
  public int getSecondIntField() {
    return readInt(valueAt(4));
  }
  public long getSecondLongField() {
    return readLong(valueAt(9), 0L);
  }
  public long getUnsignedLongField() {
    return readUnsignedLong(valueAt(10), 0L);
  }
  public boolean hasIntField() {
    return isPresent(3);
  }
  public boolean hasSecondIntField() {
    return isPresent(4);
  }
  public boolean hasBinaryField() {
    return isPresent(5);
  }
  public boolean hasSecondLongField() {
    return isPresent(9);
  }
  public boolean hasUnsignedLongField() {
    return isPresent(10);
  }
  public void setStringField(String value) {
    setAt(wrapString(value), 0);
  }
  public void setLongField(long value) {
    setAt(wrapLong(value), 1);
  }
  public void setBooleanField(boolean value) {
    setAt(wrapBoolean(value), 2);
  }
  public void setIntField(int value) {
    setAt(wrapInt(value), 3);
  }
  public void setSecondIntField(int value) {
    setAt(wrapInt(value), 4);
  }
  /**
   * Binary and object values are stored as given, without a wrap call.
   */
  public void setBinaryField(BinaryValue value) {
    setAt(value, 5);
  }
  public void setObjectField(ObjectValue value) {
    setAt(value, 6);
  }
  public void setSecondLongField(long value) {
    setAt(wrapLong(value), 9);
  }
  public void setUnsignedLongField(long value) {
    setAt(wrapUnsignedLong(value), 10);
  }
  /**
   * The constructor sets the type and flags before any field can be set.
   */
  public FieldBuffer() {
    super();
    setType(wrapUnsignedLong(18L));
    setFlags(192);
  }
}
