/*
 * Single-method contract that maps one T to an R.
 */
package de.zalvenex.eid.core.support;

public interface Function<T, R> {
    R apply(T t);
}
