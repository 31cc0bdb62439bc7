package SymeRia;

import java.util.Vector;

/**
 * Splits a path into segments on dots and brackets. reset must be called before next, otherwise
 * next returns null.
 */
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

  /**
   * For example, a.b['c'][0] yields "a", "b", "c" and "[0]". Two dots in a row add a ".." token,
   * and an empty string yields no tokens.
   */
  private static Vector<String> split(String str) {
    Vector<String> v = new Vector<String>();
    int p = 0;
    int len = str.length();
    int state = -1;
    int i;
    if (len <= 0) {
      return v;
    }
    for (i = 0; i < len; i++) {
      int ch = str.charAt(i);
      switch (ch) {
        case '[':
          if (i - p > 0) {
            v.add(TextUtils.substring(str, p, i));
          }
          p = i;
          break;
        case ']':
          //quoted names like ['name'] are added without the brackets and quotes
          if (state == '\'') {
            v.add(TextUtils.substring(str, p + 2, i - 1));
          }
          else {
            v.add(TextUtils.substring(str, p, i + 1));
          }
          p = i + 1;
          break;
        case '.':
          if (state == '.') {
            v.add("..");
          }
          else if (i - p > 0) {
            v.add(TextUtils.substring(str, p, i));
          }
          p = i + 1;
          break;
        default:
          break;
      }
      state = ch;
    }
    if (p < len) {
      v.add(TextUtils.substringFrom(str, p));
    }
    return v;
  }
}
