/*
 * An empty Marker implementation with no state and no behavior.
 */
package de.valvidex.core.util;

public final class DefaultMarker implements Marker {
}
