package SymeRia;

/**
 * Reads numbers given as text by the string functions and raises their error for a bad one.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** Puts the number the text holds into out[0] and returns true; returns false for text that holds none. */
    public static boolean tryParse(String text, double[] out) {
        // Null or empty text holds no number, so no conversion is tried.
        if (StringUtils.isNullOrEmpty(text)) {
            return false;
        }
        try {
            // out[0] is written only on success; when false is returned, it keeps its earlier
            // value.
            out[0] = StringUtils.toDouble(text, 0);
            return true;
        } catch (ConversionException ex) {
            return false;
        }
    }

    /** Always throws the function's error for a value that is not a valid number. */
    public static void reportInvalid(String function, String value) throws ConversionException {
        throw ErrorFactory.create(function, "Invalid numeric value '{0}' for {1}.", value, function);
    }
}
