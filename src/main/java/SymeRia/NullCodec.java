package SymeRia;

/**
 * The codec for every other format and type; one instance is shared.
 */
class NullCodec implements Codec
{
}
