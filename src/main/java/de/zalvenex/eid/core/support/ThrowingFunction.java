/*
 * Maps a T to an R and may throw the checked type E.
 */
package de.zalvenex.eid.core.support;

public interface ThrowingFunction<T, R, E extends Throwable> {
    R apply(T t) throws E;
}
