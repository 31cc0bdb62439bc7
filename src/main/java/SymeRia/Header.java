package SymeRia;

/**
 * Base of the message header types; a header gives its text through toString().
 */
abstract class Header
{
}
