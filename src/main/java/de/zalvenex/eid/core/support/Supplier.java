/*
 * Single-method contract that produces a T from no input.
 */
package de.zalvenex.eid.core.support;

public interface Supplier<T> {
    T get();
}
