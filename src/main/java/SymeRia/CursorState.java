package SymeRia;

/**
 * Where a cursor stands.
 */
class CursorState
{
}
