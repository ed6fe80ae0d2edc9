/*
 * Read-only map entry that WeakValueMap returns from entrySet. It pairs a key with a weak
 * reference, so getValue returns null once the item has been collected, and setValue throws.
 */
package app.weakcache;

import app.cache.CachedItem;

import java.util.Map;

class WeakCacheEntry implements Map.Entry<String, CachedItem> {

    private final String key;
    private final WeakValueRef valueRef;

    /** Used by WeakValueMap only. **/
    WeakCacheEntry(String key, WeakValueRef valueRef) {
        this.key = key;
        this.valueRef = valueRef;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public CachedItem getValue() {
        return this.valueRef.get();
    }

    @Override
    public CachedItem setValue(CachedItem value) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /** Two WeakCacheEntry objects are equal if they have the same key and their value
     *  references are equal. **/
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if (!(o instanceof WeakCacheEntry)) {
            return false;
        }

        WeakCacheEntry other = (WeakCacheEntry) o;
        if(this.key.equals(other.getKey()) && this.valueRef.equals(other.valueRef)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the key and reference hashes, matching equals, which needs both to match; the
        // reference's hash becomes 0 once its item is collected.
        return this.key.hashCode()*31 + this.valueRef.hashCode();
    }

}
