package SymeRia;

import java.util.Base64;

/**
 * Base64 for JOSE values, with the raw bytes held one per char (0-255) in a TextBuilder. Encoding
 * writes base64url without padding; decoding reads either alphabet, padded or not.
 */
final class Base64Codec
{
    private Base64Codec() {
    }
    
    /**
     * Appends the base64url text of data[off, off + len), each char taken as one byte.
     */
    public static void encodeTo(final char[] data, final int off, final int len, final TextBuilder out) {
        final byte[] bytes = new byte[len];
        for (int i = 0; i < len; ++i) {
            // The cast keeps the low 8 bits, so a char above 255 loses its high bits.
            bytes[i] = (byte)data[off + i];
        }
        out.append(Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
    }
    
    /**
     * Appends the decoded bytes, one char each; null appends nothing, and text that is not base64
     * throws IllegalArgumentException.
     */
    public static void decodeTo(final String base64, final TextBuilder out) {
        if (base64 == null) {
            return;
        }
        // Maps the standard alphabet to base64url first; whitespace inside the text still throws.
        for (final byte b : Base64.getUrlDecoder().decode(base64.trim().replace('+', '-').replace('/', '_'))) {
            // The mask keeps each byte in 0-255 rather than a sign-extended char.
            out.append((char)(b & 0xFF));
        }
    }
}
