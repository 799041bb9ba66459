// Stand-in for LiveSwitch's fm.liveswitch.LayoutPreset (a commercial SDK no registry serves): layout arithmetic.
package fm.liveswitch;

public class LayoutPreset {
    /** Moves frame, given from the top left of a width x height area, to count from origin. */
    public static void transformFrame(LayoutFrame frame, LayoutOrigin origin, int width, int height) {
        if (frame == null) {
            return;
        }
        if (origin == LayoutOrigin.TopRight || origin == LayoutOrigin.BottomRight) {
            frame.setX(width - frame.getX() - frame.getWidth());
        }
        if (origin == LayoutOrigin.BottomLeft || origin == LayoutOrigin.BottomRight) {
            frame.setY(height - frame.getY() - frame.getHeight());
        }
    }
}
