package SymeRia;

/**
 * A field of a fixed size.
 */
class BaseField
{
  /**
   * The field's size; nothing in this class sets or checks it.
   */
  protected int size;
}
