/*
 * Produces an id as the hex hash of a random UUID.
 */
package SymeRia;

import java.util.UUID;

class UniqueIdGenerator {
  public static String newId() {
    UUID uuid = UUID.randomUUID();
    return Integer.toHexString(uuid.hashCode());
  }
}
