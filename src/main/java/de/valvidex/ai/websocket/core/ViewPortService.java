package de.valvidex.ai.websocket.core;

import org.msgpack.jackson.dataformat.Tuple;

/**
 * Fits a video frame inside a display area, keeping the video's aspect ratio and leaving a margin
 * on every side.
 */
public class ViewPortService {

    /**
     * Starting share of the display area the scaled video may cover; each failed try lowers it by
     * 0.05.
     */
    private static final double maxAreaRatio = 0.85;

    // Minimum horizontal and vertical margins around the view port.
    private static final double minMarginW = 20.0;
    private static final double minMarginH = 20.0;

    public Tuple<Double, Double> calculateViewPort(double width, double height, int videoWidth, int videoHeight) {
        // The int product is computed before widening to double, so very large video dimensions
        // overflow.
        final double videoArea = videoWidth * videoHeight;
        final double scaleArea = width * height;

        // Example: a 1000x800 area and 640x480 video give an area ratio of 0.384.
        return calculate(width, height, videoWidth, videoHeight, maxAreaRatio, videoArea / scaleArea);
    }

    /**
     * Recurses until the margins fit; once the ratio reaches zero, as for an area whose sides are
     * at most 40, a zero size is returned.
     */
    private Tuple<Double, Double> calculate(double width, double height, int videoWidth, int videoHeight, double areaRatio, double videoAreaRatio) {
        if (areaRatio <= 0) {
            return new Tuple<>(0.0, 0.0);
        }
        // Scaling both sides by the square root of the area ratio scales the area by that ratio.
        final double unit = calculateUnit(areaRatio, videoAreaRatio);
        final double scaledWidth = videoWidth * unit;
        final double scaledHeight = videoHeight * unit;
        return isGoodEnough(width, height, scaledWidth, scaledHeight) ?
                new Tuple<>(scaledWidth, scaledHeight) :
                calculate(width, height, videoWidth, videoHeight, areaRatio - 0.05, videoAreaRatio);
    }

    private double calculateUnit(double areaRatio, double videoAreaRatio) {
        // Example: sqrt(0.85 / 0.384) is about 1.488, turning 640x480 into about 952x714.
        return Math.sqrt(areaRatio / videoAreaRatio);
    }

    // Returns true if margins are big enough.
    private boolean isGoodEnough(double width, double height, double scaledWidth, double scaledHeight) {
        // Halved because the leftover space is split between the two sides.
        double minW = (width - scaledWidth) / 2;
        double minH = (height - scaledHeight) / 2;
        // Both margins must strictly exceed the minimum; exactly 20 fails.
        return minW > minMarginW && minH > minMarginH;
    }
}
