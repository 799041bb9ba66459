// Stand-in for LiveSwitch's fm.liveswitch.HashMapExtensions (a commercial SDK no registry serves): C#'s dictionary indexer and key list on a HashMap.
package fm.liveswitch;

import java.util.ArrayList;
import java.util.HashMap;

public class HashMapExtensions {
    public static <K, V> HashMap<K, V> getItem(HashMap<K, V> map) {
        return map;
    }

    public static <K, V> void set(HashMap<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> ArrayList<K> getKeys(HashMap<K, V> map) {
        return new ArrayList<>(map.keySet());
    }
}
