/*
 * A homogeneous 2D point stored as three floats; PointQuad keeps four of these as the corners of a
 * rectangle.
 */
package de.valvidex.core.util;

public final class HomogeneousPoint {

    public final float[] components;

    public HomogeneousPoint(float f, float f2, float f3) {
        this.components = new float[]{f, f2, f3};
    }

    public static HomogeneousPoint zero() {
        return new HomogeneousPoint(0.0f, 0.0f, 0.0f);
    }

    // Divides by the third component so that it becomes 1.
    public final HomogeneousPoint normalized() {
        float[] vector = this.components;
        // Float division by a zero third component gives Infinity or NaN instead of throwing. For
        // example, (4, 6, 2) becomes (2, 3, 1).
        return new HomogeneousPoint(vector[0] / vector[2], vector[1] / vector[2], 1.0f);
    }
}
