package SymeRia;

import java.sql.Types;

class ProcessorFactory
{
    public static Codec fallback;

    /**
     * Only the binary formats (LONGVARBINARY, VARBINARY, BINARY) with type VARCHAR get a new
     * StreamingCodec; every other combination shares the one static NullCodec instance.
     */
    public static Codec create(int format, int type) throws Exception {
        switch (format) {
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
            case Types.BINARY: {
                if (type == Types.VARCHAR) {
                    return new StreamingCodec();
                }
                return ProcessorFactory.fallback;
            }
            default:
                return fallback;
        }
    }

    static {
        ProcessorFactory.fallback = new NullCodec();
    }
}
