/*
 * Holds a concurrent map from f_2 keys to per-key object maps.
 */
package json.internal;

import java.util.Map;

import xa.f_2;

public final class KeyedCache {
    private final Map<f_2, Map<Object, Object>> cache = ConcurrentMaps.newConcurrentMap(1);
}
