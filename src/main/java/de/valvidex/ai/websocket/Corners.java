/*
 * Immutable set of eight corner coordinates that Jackson builds through the annotated constructor
 * and writes back under the keys x1 to y4. Besides the plain getters, it derives an axis-aligned
 * bounding box from the four points via getMinX, getMaxX, getMinY and getMaxY. JsonIgnore keeps
 * these four out of the serialised JSON.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The four corners of a document on an image, clockwise from the top left (x1/y1) to the bottom
 * left (x4/y4).
 */
public class Corners {

    @JsonProperty("x1")
    private final double x1;
    @JsonProperty("y1")
    private final double y1;
    @JsonProperty("x2")
    private final double x2;
    @JsonProperty("y2")
    private final double y2;
    @JsonProperty("x3")
    private final double x3;
    @JsonProperty("y3")
    private final double y3;
    @JsonProperty("x4")
    private final double x4;
    @JsonProperty("y4")
    private final double y4;

    /**
     * Jackson calls this constructor because the fields are final and have no setters; each
     * parameter binds to the JSON key of the same name.
     */
    @JsonCreator
    public Corners(@JsonProperty("x1") double x1, @JsonProperty("y1") double y1,
                   @JsonProperty("x2") double x2, @JsonProperty("y2") double y2,
                   @JsonProperty("x3") double x3, @JsonProperty("y3") double y3,
                   @JsonProperty("x4") double x4, @JsonProperty("y4") double y4) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
        this.x4 = x4;
        this.y4 = y4;
    }

    public double getX1() {
        return x1;
    }

    public double getY1() {
        return y1;
    }

    public double getX2() {
        return x2;
    }

    public double getY2() {
        return y2;
    }

    public double getX3() {
        return x3;
    }

    public double getY3() {
        return y3;
    }

    public double getX4() {
        return x4;
    }

    public double getY4() {
        return y4;
    }

    @JsonIgnore
    public double getMinX() {
        // Smallest of the four x values whatever the point order; for corners (10,20), (110,25),
        // (105,80) and (12,78), this gives minX 10, maxX 110, minY 20 and maxY 80.
        return Math.min(Math.min(x1, x2), Math.min(x3, x4));
    }

    @JsonIgnore
    public double getMaxX() {
        return Math.max(Math.max(x1, x2), Math.max(x3, x4));
    }

    @JsonIgnore
    public double getMinY() {
        return Math.min(Math.min(y1, y2), Math.min(y3, y4));
    }

    @JsonIgnore
    public double getMaxY() {
        return Math.max(Math.max(y1, y2), Math.max(y3, y4));
    }

    @Override
    public String toString() {
        return "Corners{" +
                "x1=" + x1 + ", y1=" + y1 +
                ", x2=" + x2 + ", y2=" + y2 +
                ", x3=" + x3 + ", y3=" + y3 +
                ", x4=" + x4 + ", y4=" + y4 +
                '}';
    }
}
