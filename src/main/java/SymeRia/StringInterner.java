/*
 * Deduplicates strings cut from a StringBuilder. intern hashes a range of characters and returns
 * an equal String stored earlier if there is one; otherwise it copies the range and stores the
 * copy. Entries live in a chained hash table whose bucket count is always mask + 1, a power of
 * two. The table doubles when the number of entries reaches the number of buckets.
 */
package SymeRia;

class StringInterner
{
    private Entry[] buckets;
    private int mask;
    /**
     * Taken from Clock.ticks at construction, so hash values differ between instances; the seed
     * only affects where entries are placed.
     */
    private int seed;

    /**
     * Counts the stored entries; insert compares it with mask to decide when to resize.
     */
    private int size;

    public String intern(final StringBuilder sb, final int startIndex, final int endIndex) {
        final int length = endIndex - startIndex;
        // An empty or reversed range returns "" without touching the table.
        if (length <= 0) {
            return "";
        }
        // seeded hash over the character range, with a final bit scramble
        int hash = this.seed + length;
        hash += (sb.charAt(startIndex) ^ hash << 7);
        for (int i = startIndex + 1; i < endIndex; ++i) {
            hash += (sb.charAt(i) ^ hash << 7);
        }
        hash -= (hash >> 17);
        hash -= (hash >> 11);
        hash -= (hash >> 5);
        for (Entry p = this.buckets[hash & this.mask]; p != null; p = p.next) {
            // The stored hash is compared first, so most non-matching entries skip the
            // character-by-character check.
            if (p.hash == hash && matches(p.value, sb, startIndex, endIndex)) {
                return p.value;
            }
        }
        return this.insert(sb.substring(startIndex, endIndex), hash);
    }
    
    private String insert(final String value, final int hash) {
        final int index = hash & this.mask;
        // The new entry goes at the head of its chain.
        this.buckets[index] = new Entry(value, hash, this.buckets[index]);
        // grow once there are as many entries as buckets
        if (this.size++ == this.mask) {
            // With mask 31, the 32nd insert finds size at 31 here, so the table grows to 64
            // buckets.
            this.resize();
        }
        return value;
    }
    
    private void resize() {
        // For mask 31 this gives newMask = 63 and 64 new buckets; entries rehash using their stored
        // hash.
        final int newMask = (this.mask << 1) + 1;
        final Entry[] newBuckets = new Entry[newMask + 1];
        final Entry[] old = this.buckets;
        for (int j = 0; j < old.length; ++j) {
            Entry next;
            for (Entry p = old[j]; p != null; p = next) {
                final int index = p.hash & newMask;
                next = p.next;
                // Each entry is moved to the head of its new chain; no strings are copied or
                // hashed again.
                p.next = newBuckets[index];
                newBuckets[index] = p;
            }
        }
        this.buckets = newBuckets;
        this.mask = newMask;
    }
    
    /**
     * Compares the lengths first and then each character, so strings of different lengths never
     * reach the loop.
     */
    public static boolean matches(final String value, final StringBuilder sb, final int i, final int j) {
        final int length = j - i;
        if (length != value.length()) {
            return false;
        }
        for (int k = 0; k < length; ++k) {
            if (value.charAt(k) != sb.charAt(i + k)) {
                return false;
            }
        }
        return true;
    }
    
    public StringInterner() {
        this.mask = 31;
        this.buckets = new Entry[this.mask + 1];
        this.seed = (int)Clock.ticks();
    }
    
    class Entry
    {
        public String value;
        public int hash;
        public Entry next;
        
        public Entry(final String value, final int hash, final Entry next) {
            this.value = value;
            this.hash = hash;
            this.next = next;
        }
    }
}
