package SymeRia;

/**
 * Walks through results.
 */
interface Cursor
{
}
