/*
 * Null-tolerant helpers: toNullIfEmpty maps both null and empty strings to null, otherwise returns
 * the input.
 */
package de.zalvenex.eid.core.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String toNullIfEmpty(String s) {
        return isNullOrEmpty(s) ? null : s;
    }
}
