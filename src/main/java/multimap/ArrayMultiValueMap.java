package multimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MultiValueMap whose lists are ArrayLists, in the order the values were added.
 */
public class ArrayMultiValueMap<K, V> extends HashMap<K, List<V>> implements MultiValueMap<K, V> {
    @Override
    public void add(K key, V value) {
        computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
}
