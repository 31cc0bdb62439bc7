package SymeRia;

/**
 * Substrings by index, as String.substring takes them: begin inclusive, end exclusive.
 */
final class TextUtils {
  private TextUtils() {
  }

  /**
   * Throws StringIndexOutOfBoundsException when begin > end or an index lies outside the text.
   */
  public static String substring(String s, int begin, int end) {
    return s.substring(begin, end);
  }

  public static String substringFrom(String s, int begin) {
    return s.substring(begin);
  }
}
