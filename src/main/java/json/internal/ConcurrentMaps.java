/*
 * Creates a ConcurrentHashMap with the given initial capacity and returns it as a plain Map.
 */
package json.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMaps {
    public static final <K, V> Map<K, V> newConcurrentMap(int capacity) {
        return new ConcurrentHashMap(capacity);
    }
}
