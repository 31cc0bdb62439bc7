package SymeRia;

/**
 * What ProcessorFactory hands out for a value format and type.
 */
interface Codec
{
}
