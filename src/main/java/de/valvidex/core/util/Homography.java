package de.valvidex.core.util;

/**
 * A 3x3 projective transform, stored row by row, that maps points of the tracked template into
 * the frame.
 */
public final class Homography {

    public final float[] matrix;

    public Homography(float[] matrix) {
        this.matrix = matrix;
    }

    /**
     * The transform of the first nine values of the array, row by row.
     */
    public static Homography fromArray(float[] values) {
        float[] matrix = new float[9];
        // values must hold at least nine entries, otherwise arraycopy throws. Any entries beyond
        // the ninth are ignored. The copy keeps later changes to values out of the matrix.
        System.arraycopy(values, 0, matrix, 0, 9);
        return new Homography(matrix);
    }

    /**
     * The product of the matrix with the point; the result is not normalized.
     */
    public HomogeneousPoint transform(HomogeneousPoint point) {
        float[] p = point.components;
        float[] m = matrix;
        // The point needs three components. With the row-by-row matrix [1,0,5, 0,1,7, 0,0,1], the
        // point (2,3,1) becomes (7,10,1). Divide by the third component to get frame coordinates.
        return new HomogeneousPoint(
                m[0] * p[0] + m[1] * p[1] + m[2] * p[2],
                m[3] * p[0] + m[4] * p[1] + m[5] * p[2],
                m[6] * p[0] + m[7] * p[1] + m[8] * p[2]);
    }
}
