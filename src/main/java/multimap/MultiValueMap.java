package multimap;

import java.util.List;
import java.util.Map;

/**
 * A map that keeps a list of values under each key.
 */
public interface MultiValueMap<K, V> extends Map<K, List<V>> {
    void add(K key, V value);
}
