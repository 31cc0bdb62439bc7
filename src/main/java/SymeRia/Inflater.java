package SymeRia;

/**
 * A raw DEFLATE inflater (java.util.zip.Inflater with nowrap), for a stream whose zlib header and
 * trailer are read by the caller.
 */
class Inflater extends java.util.zip.Inflater
{
    public Inflater() {
        // nowrap: no zlib header or Adler-32 trailer is read or checked here.
        super(true);
    }
}
