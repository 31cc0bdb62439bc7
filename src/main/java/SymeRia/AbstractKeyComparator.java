package SymeRia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Holds a set of keys and hands them back in the order the subclass's compare gives.
 */
abstract class AbstractKeyComparator implements Comparator<Object> {
  protected List<String> keys;
  protected AbstractKeyComparator(String[] keys) {
    // Copies the array, so later changes to the caller's array do not reach keys.
    this.keys = new ArrayList<String>(Arrays.asList(keys));
  }
  /** Returns the keys sorted by compare, leaving the held list as it is. */
  public String[] getSortedKeys() {
    final String[] sorted = keys.toArray(new String[keys.size()]);
    // The sort is stable, so keys that compare equal keep their held order.
    Arrays.sort(sorted, this);
    return sorted;
  }
  protected abstract String getKey(Object key);
}
