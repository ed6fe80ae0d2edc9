/*
 * Weak reference to a cached item. Its matching and equality compare the items' a() results, so
 * references to two distinct items are equal when those results match. Once the item is collected,
 * get returns null and equals returns false against any reference.
 */
package app.weakcache;

import app.cache.CachedItem;

import java.lang.ref.WeakReference;

class WeakValueRef extends WeakReference<CachedItem> {

    public interface ValueRefFactory {
        WeakValueRef create(CachedItem value);
    }

    WeakValueRef(CachedItem value) {
        super(value);
    }

    boolean hasSameId(Object o) {
        CachedItem cachedItem = this.get();
        if (!(o instanceof CachedItem) || cachedItem == null) {
            return false;
        }
        CachedItem other = (CachedItem) o;
        return cachedItem.a().equals(other.a());
    }

    public boolean isCleared() {
        return this.get() == null;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof WeakReference<?>)) {
            return false;
        }
        WeakReference<?> other = (WeakReference<?>)o;
        Object value1 = this.get();
        Object value2 = other.get();
        if(value1 instanceof CachedItem &&
                value2 instanceof CachedItem &&
                ((CachedItem)value1).a().equals(((CachedItem)value2).a())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash follows the item's own hashCode and becomes 0 once the item is collected.
        return this.get() != null ? this.get().hashCode() : 0;
    }

}
