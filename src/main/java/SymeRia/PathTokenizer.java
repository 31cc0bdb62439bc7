/*
 * Splits a path string into tokens on reset, then hands them out in order through next and
 * hasNext; next returns null before any reset or after the last token.
 */
package SymeRia;

import java.util.Vector;

class PathTokenizer {
  private Vector<String> tokens = null;
  private int index = 0;

  public PathTokenizer() {
  }

  public void reset(String path) {
    tokens = split(path);
    index = 0;
  }

  public String next() {
    if ( (tokens != null) && hasNext()) {
      return tokens.get(index++);
    }
    return null;
  }

  public boolean hasNext() {
    return (tokens != null) && (index < tokens.size());
  }

  private static Vector<String> split(String str) {
    Vector<String> tokens = new Vector<String>();
    int start = 0;
    int len = str.length();
    int previous = -1;
    int i;
    if (len <= 0) {
      return tokens;
    }
    for (i = 0; i < len; i++) {
      int ch = str.charAt(i);
      switch (ch) {
        case '[':
          if (i - start > 0) {
            tokens.add(TextUtils.substring(str, start, i));
          }
          start = i;
          break;
        case ']':
          //quoted names like ['name'] are added without the brackets and quotes
          if (previous == '\'') {
            // Cuts from start + 2 to i - 1, skipping the opening bracket and quote and stopping
            // before the closing quote.
            tokens.add(TextUtils.substring(str, start + 2, i - 1));
          }
          else {
            // Unquoted brackets stay in the token, as in [0].
            tokens.add(TextUtils.substring(str, start, i + 1));
          }
          start = i + 1;
          break;
        case '.':
          // A second consecutive dot adds a '..' token, so a..b yields a, .., b.
          if (previous == '.') {
            tokens.add("..");
          }
          else if (i - start > 0) {
            tokens.add(TextUtils.substring(str, start, i));
          }
          start = i + 1;
          break;
        default:
          break;
      }
      previous = ch;
    }
    // Text after the last separator becomes the final token.
    if (start < len) {
      tokens.add(TextUtils.substringFrom(str, start));
    }
    return tokens;
  }
}
