package SymeRia;

/**
 * One value held in a field slot; null when the slot holds nothing.
 */
class ObjectValue {
  final Object value;

  public ObjectValue(Object value) {
    this.value = value;
  }
}
