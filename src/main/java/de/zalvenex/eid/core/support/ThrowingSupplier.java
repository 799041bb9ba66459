/*
 * Produces a T and may throw the checked exception type E.
 */
package de.zalvenex.eid.core.support;

public interface ThrowingSupplier<T, E extends Throwable> {
    T get() throws E;
}
