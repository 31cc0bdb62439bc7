package SymeRia;

/**
 * The codec for binary formats (-4 to -2) read as text (type 12); each caller gets its own.
 */
class StreamingCodec implements Codec
{
}
