/*
 * Cursor that also reports whether it is valid, resets, and exposes its state.
 */
package SymeRia;

interface ResultCursor extends Cursor
{
  boolean isValid();
  
  void reset();

  public CursorState getState();
}
