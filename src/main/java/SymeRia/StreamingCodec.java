package SymeRia;

/**
 * The codec for binary formats (LONGVARBINARY, VARBINARY, BINARY) read as text (VARCHAR); each
 * caller gets its own.
 */
class StreamingCodec implements Codec
{
}
