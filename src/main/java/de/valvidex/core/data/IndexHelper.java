/*
 * Turns a 1-based channel into a list index; zero throws a NullPointerException.
 */
package de.valvidex.core.data;

public abstract class IndexHelper {
    public static int toZeroBased(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }
}
