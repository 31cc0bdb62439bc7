/*
 * Orders string keys of a map by their Integer values, smallest first; the constructor copies
 * every map key into the inherited keys list.
 */
package SymeRia;

import java.util.HashMap;

class MapValueComparator extends AbstractKeyComparator {
  HashMap map = null;
  public MapValueComparator(HashMap map) {
    super(new String[0]);
    for (Object key : map.keySet()) {
      keys.add((String) key);
    }
    this.map = map;
  }
  public int compareValues(String key1, String key2) {
    // A key missing from the map throws NullPointerException here, and a value that is not an
    // Integer throws ClassCastException.
    final int val1 = ( (Integer) map.get(key1)).intValue();
    final int val2 = ( (Integer) map.get(key2)).intValue();
    if (val1 > val2) {
      return 1;
    }
    else if (val1 < val2) {
      return -1;
    }
    return 0;
  }
  protected String keyOf(String key) {
    return null;
  }
  @Override
  protected String getKey(Object key) {
    return keyOf( (String) key);
  }
  @Override
  public int compare(Object key1, Object key2) {
    return compareValues( (String) key1, (String) key2);
  }
}
