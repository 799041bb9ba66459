/*
 * Single-method contract that takes a T and returns nothing, used for its side effects.
 */
package de.zalvenex.eid.core.support;

public interface Consumer<T> {
    void accept(T t);
}
