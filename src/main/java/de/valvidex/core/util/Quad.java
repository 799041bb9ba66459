/*
 * Stores a four-corner shape as eight floats and converts it to and from the Corners type and a
 * point list. The min and max getters give the bounding box of the corners, truncated to int.
 * normalize uses the minima to shift the shape so its bounding box starts at or near the origin,
 * and it returns a new Quad.
 */
package de.valvidex.core.util;

import de.valvidex.ai.websocket.Corners;

import java.util.Arrays;

public final class Quad {
    /**
     * Holds eight entries: the x and y of point 1, then of points 2, 3 and 4. Even indices are x
     * values and odd indices are y values.
     */
    public final float[] coordinates;

    public Quad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        this.coordinates = new float[]{x1, y1, x2, y2, x3, y3, x4, y4};
    }

    /**
     * Each Corners coordinate is narrowed to float.
     */
    public static Quad fromCorners(Corners corners) {
        return new Quad(
                (float) corners.getX1(),
                (float) corners.getY1(),
                (float) corners.getX2(),
                (float) corners.getY2(),
                (float) corners.getX3(),
                (float) corners.getY3(),
                (float) corners.getX4(),
                (float) corners.getY4()
        );
    }

    /**
     * Sorts a copy of the four x values and takes the smallest. The int cast truncates toward
     * zero, so 3.7 gives 3 and -2.5 gives -2.
     */
    public final int getMinX() {
        float[] xs = new float[]{coordinates[0], coordinates[2], coordinates[4], coordinates[6]};
        Arrays.sort(xs);
        return (int) xs[0];
    }

    /**
     * Returns the largest x, truncated in the same way; for example, x values of 1.2, 9.9, 4 and 5
     * give 9.
     */
    public final int getMaxX() {
        float[] xs = new float[]{coordinates[0], coordinates[2], coordinates[4], coordinates[6]};
        Arrays.sort(xs);
        return (int) xs[3];
    }

    /**
     * Works on the y values at the odd indices in the same way.
     */
    public final int getMinY() {
        float[] ys = new float[]{coordinates[1], coordinates[3], coordinates[5], coordinates[7]};
        Arrays.sort(ys);
        return (int) ys[0];
    }

    public final int getMaxY() {
        float[] ys = new float[]{coordinates[1], coordinates[3], coordinates[5], coordinates[7]};
        Arrays.sort(ys);
        return (int) ys[3];
    }

    /**
     * Subtracts the truncated minima, so a fractional minimum leaves a small offset. For example,
     * x values of 10.5, 20, 30 and 12 give minX 10 and new x values of 0.5, 10, 20 and 2.
     */
    public final Quad normalize() {
        float minX = getMinX();
        float minY = getMinY();

        float x1 = coordinates[0] - minX;
        float y1 = coordinates[1] - minY;
        float x2 = coordinates[2] - minX;
        float y2 = coordinates[3] - minY;
        float x3 = coordinates[4] - minX;
        float y3 = coordinates[5] - minY;
        float x4 = coordinates[6] - minX;
        float y4 = coordinates[7] - minY;

        return new Quad(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    public final void validate() {
        if (coordinates != null) {
            float x1 = coordinates[0];
            float y1 = coordinates[1];
            float x2 = coordinates[2];
            float y2 = coordinates[3];
            float x3 = coordinates[4];
            float y3 = coordinates[5];
            float x4 = coordinates[6];
            float y4 = coordinates[7];
        }
    }

    // Takes the first four points; a missing point is replaced by a default point
    public Quad(PointQuad pointList) {
        // Index 0 is read only if the list is long enough. A null stored at that index also falls
        // back to the default point.
        HomogeneousPoint p1 = 0 < pointList.points.size() ? (HomogeneousPoint) pointList.points.get(0) : null;
        if (p1 == null) {
            p1 = HomogeneousPoint.zero();
        }
        HomogeneousPoint p2 = 1 < pointList.points.size() ? (HomogeneousPoint) pointList.points.get(1) : null;
        if (p2 == null) {
            p2 = HomogeneousPoint.zero();
        }
        HomogeneousPoint p3 = 2 < pointList.points.size() ? (HomogeneousPoint) pointList.points.get(2) : null;
        if (p3 == null) {
            p3 = HomogeneousPoint.zero();
        }
        HomogeneousPoint p4 = 3 < pointList.points.size() ? (HomogeneousPoint) pointList.points.get(3) : null;
        if (p4 == null) {
            p4 = HomogeneousPoint.zero();
        }
        // Each HomogeneousPoint must hold at least two values, x then y.
        this.coordinates = new float[]{p1.components[0], p1.components[1], p2.components[0], p2.components[1],
                p3.components[0], p3.components[1], p4.components[0], p4.components[1]};
    }

    /**
     * Passes the eight values in stored order and reverses fromCorners apart from the float
     * narrowing.
     */
    public final Corners toCorners() {
        return new Corners(coordinates[0], coordinates[1], coordinates[2], coordinates[3], coordinates[4], coordinates[5], coordinates[6], coordinates[7]);
    }
}
