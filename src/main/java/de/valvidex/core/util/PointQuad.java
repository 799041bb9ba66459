/*
 * A quadrilateral kept as an ordered list of homogeneous points. fromSize builds the corners of a
 * width x height pixel area. The list-taking constructor stores the caller's list itself, so later
 * changes to that list show up here.
 */
package de.valvidex.core.util;

import java.util.ArrayList;

public final class PointQuad {

    public final ArrayList<HomogeneousPoint> points;

    public PointQuad() {
        points = new ArrayList<>();
    }

    // Corner points of a width x height area, starting at the origin.
    public static PointQuad fromSize(float width, float height) {
        ArrayList<HomogeneousPoint> corners = new ArrayList<>();
        corners.add(new HomogeneousPoint(0.0f, 0.0f, 1.0f));
        // Corners sit on the last pixel index, so width 640 gives x = 639. The order is origin,
        // right, bottom-right, bottom-left, each with w = 1.
        float right = width - 1.0f;
        corners.add(new HomogeneousPoint(right, 0.0f, 1.0f));
        float bottom = height - 1.0f;
        corners.add(new HomogeneousPoint(right, bottom, 1.0f));
        corners.add(new HomogeneousPoint(0.0f, bottom, 1.0f));
        return new PointQuad(corners);
    }

    public PointQuad(ArrayList<HomogeneousPoint> points) {
        new ArrayList<>();
        this.points = points;
    }
}
