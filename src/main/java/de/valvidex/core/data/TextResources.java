/*
 * Process-wide lookup of translated strings from a static map that callers fill or replace.
 */
package de.valvidex.core.data;

import java.util.HashMap;
import java.util.Map;

public abstract class TextResources {
    public static Map translations = new HashMap();

    /**
     * A null or empty map, or a missing key, gives an empty string, while a key mapped to null
     * still returns null.
     */
    public static String translate(String key) {
        if (translations == null || translations.isEmpty() || !translations.containsKey(key)) {
            return "";
        }
        return (String) translations.get(key);
    }
}
