package SymeRia;

import java.math.BigInteger;
import java.util.HashMap;

/**
 * Numbered slots, each holding one value. A slot is present while it holds a value; reading an
 * absent slot, or one whose value is of another kind, gives the default.
 */
abstract class AbstractFieldBuffer {
  /**
   * A slot is absent when it has no entry or holds null, so setAt with null clears it.
   */
  private final HashMap<Integer, ObjectValue> slots = new HashMap<Integer, ObjectValue>();
  private ObjectValue type;
  private int flags;

  protected ObjectValue valueAt(int slot) {
    return slots.get(slot);
  }
  protected boolean isPresent(int slot) {
    return slots.get(slot) != null;
  }
  protected void setAt(ObjectValue value, int slot) {
    slots.put(slot, value);
  }
  protected ObjectValue wrapString(String value) {
    return new ObjectValue(value);
  }
  protected ObjectValue wrapLong(long value) {
    return new ObjectValue(value);
  }
  protected ObjectValue wrapBoolean(boolean value) {
    return new ObjectValue(value);
  }
  protected ObjectValue wrapInt(int value) {
    return new ObjectValue(value);
  }
  /**
   * The 64 bits are read as unsigned, so -1 is held as 2^64 - 1.
   */
  protected ObjectValue wrapUnsignedLong(long value) {
    // Goes through the unsigned decimal text, so -1 becomes 18446744073709551615 and not a
    // negative BigInteger.
    return new ObjectValue(new BigInteger(Long.toUnsignedString(value)));
  }
  protected String readString(ObjectValue v, String dflt) {
    return (v != null) && (v.value instanceof String) ? (String) v.value : dflt;
  }
  protected long readLong(ObjectValue v, long dflt) {
    // A value stored by wrapUnsignedLong is a BigInteger, not a Long, so it reads as the default
    // here.
    return (v != null) && (v.value instanceof Long) ? (Long) v.value : dflt;
  }
  protected boolean readBoolean(ObjectValue v, boolean dflt) {
    return (v != null) && (v.value instanceof Boolean) ? (Boolean) v.value : dflt;
  }
  /**
   * An absent slot reads as 0.
   */
  protected int readInt(ObjectValue v) {
    return (v != null) && (v.value instanceof Integer) ? (Integer) v.value : 0;
  }
  /**
   * Gives back the 64 bits of an unsigned value, so 2^64 - 1 reads as -1.
   */
  protected long readUnsignedLong(ObjectValue v, long dflt) {
    // longValue keeps only the low 64 bits of the number.
    return (v != null) && (v.value instanceof BigInteger) ? ((BigInteger) v.value).longValue() : dflt;
  }
  public ObjectValue getType() {
    return type;
  }
  protected void setType(ObjectValue type) {
    this.type = type;
  }
  public int getFlags() {
    return flags;
  }
  protected void setFlags(int flags) {
    this.flags = flags;
  }
}
