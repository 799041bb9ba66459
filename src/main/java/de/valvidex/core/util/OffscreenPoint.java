/*
 * Holds a fixed offset of -200 on both axes; the array contents remain writable.
 */
package de.valvidex.core.util;

public final class OffscreenPoint {

    public final float[] offset = {-200.0f, -200.0f};
}
