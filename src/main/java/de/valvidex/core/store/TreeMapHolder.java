/*
 * Mutable holder that pairs a sorted map with a dirty flag; the flag starts false and callers set
 * it.
 */
package de.valvidex.core.store;

import java.util.TreeMap;

public final class TreeMapHolder {
    public final TreeMap entries;
    public boolean dirty;

    public TreeMapHolder() {
        this.entries = new TreeMap();
        this.dirty = false;
    }
}
