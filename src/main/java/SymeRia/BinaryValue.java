package SymeRia;

/**
 * A field value holding bytes.
 */
class BinaryValue extends ObjectValue {
  public BinaryValue(byte[] bytes) {
    // The byte array becomes the value that ObjectValue holds.
    super(bytes);
  }
}
