/*
 * Map from strings to cached items that holds each item only through a weak reference, so entries
 * whose items are garbage collected drop out. Cleared references are purged on put, remove, size
 * and isEmpty, while get and containsKey treat a cleared reference as absent. The package-private
 * constructor takes a reference factory, which put and entrySet use to wrap values; the public
 * constructor builds plain WeakValueRef objects.
 */
package app.weakcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.CachedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WeakValueMap implements Map<String, CachedItem> {

    private final HashMap<String, WeakValueRef> entries;
    private final WeakValueRef.ValueRefFactory factory;

    public WeakValueMap() {
        this(new WeakValueRef.ValueRefFactory() {
            @Override public WeakValueRef create(CachedItem value) {
                return new WeakValueRef(value);
            }
        });
    }

    WeakValueMap(WeakValueRef.ValueRefFactory factory) {
        entries = new HashMap<>();
        this.factory = factory;
    }

    /**
     * Scans every entry, so each put, remove, size or isEmpty call takes time linear in the map's
     * size.
     */
    private void purgeCleared() {
        Iterator<Entry<String, WeakValueRef>> it = entries.entrySet().iterator();
        while(it.hasNext()) {
            if(it.next().getValue().isCleared()) {
                it.remove();
            }
        }
    }

    @Override
    @Nullable
    public CachedItem get(Object key) {
        WeakValueRef valueRef = entries.get(key);
        if(valueRef != null) {
            return valueRef.get();
        }
        return null;
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        // A key whose item was collected stays in the map until a purge, so the value check keeps
        // it from counting as present.
        return entries.containsKey(key) && this.get(key) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        for(WeakValueRef v: entries.values()) {
            // Matching compares a() results rather than identity, so a distinct item with an equal
            // a() result counts as contained.
            if(v.hasSameId(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CachedItem put(String key, CachedItem value) {
        // Stores a new reference and returns the previous value, or null if there was none.
        WeakValueRef previous = entries.put(key, factory.create(value));
        purgeCleared();
        // The previous reference may already be cleared; then null is returned, just as for a new
        // key.
        return previous != null ? previous.get() : null;
    }

    @Override
    public CachedItem remove(Object key) {
        WeakValueRef valueRef = entries.remove(key);
        purgeCleared();
        if(valueRef != null) {
            return valueRef.get();
        }
        return null;
    }

    @Override
    @NonNull
    public Set<Map.Entry<String, CachedItem>> entrySet() {
        Set<Map.Entry<String, CachedItem>> safeSet = new HashSet<>();
        for(Entry<String, WeakValueRef> entry: entries.entrySet()) {
            WeakValueRef valueRef = entry.getValue();
            if(!valueRef.isCleared()) {
                // Each returned entry wraps a new reference from the factory, so the set holds no
                // strong references to the items.
                safeSet.add(new WeakCacheEntry(entry.getKey(), factory.create(valueRef.get())));
            }
        }
        return safeSet;
    }

    @Override
    public boolean isEmpty() {
        purgeCleared();
        return entries.isEmpty();
    }

    @Override
    @NonNull
    public Set<String> keySet() {
        return entries.keySet();
    }

    @Override
    public void putAll(@NonNull Map<? extends String, ? extends CachedItem> m) {
        for(Entry<? extends String, ? extends CachedItem> entry: m.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int size() {
        purgeCleared();
        return entries.size();
    }

    @Override
    @NonNull
    public Collection<CachedItem> values() {
        List<CachedItem> values = new ArrayList<>();
        for(WeakValueRef ref: entries.values()) {
            if(!ref.isCleared()) {
                values.add(ref.get());
            }
        }
        return values;
    }

}
