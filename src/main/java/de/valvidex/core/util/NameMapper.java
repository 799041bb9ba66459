package de.valvidex.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps class names to display names.
 */
public abstract class NameMapper {
    /**
     * Shared, mutable and static; every caller sees the same map, and HashMap gives no thread
     * safety for concurrent writes.
     */
    public static Map<String, String> mappings = new HashMap<>();

    // Returns the mapped name, or the simple class name when there is no mapping.
    public static String resolveName(String className) {
        if (mappings != null && !mappings.isEmpty() && mappings.containsKey(className)) {
            return mappings.get(className);
        }
        // Without a mapping the last dot-separated segment is used, e.g. "a.b.Foo" gives "Foo"; a
        // name with no dot comes back whole.
        return className.substring(className.lastIndexOf(".") + 1);
    }

    public static String resolveNameOr(String className, String defaultValue) {
        if (mappings != null && !mappings.isEmpty() && mappings.containsKey(className)) {
            return mappings.get(className);
        }
        return defaultValue;
    }
}
