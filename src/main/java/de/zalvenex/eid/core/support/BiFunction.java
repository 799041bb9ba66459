/*
 * Two-argument function contract: apply maps a T and a U to an R.
 */
package de.zalvenex.eid.core.support;

public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}
