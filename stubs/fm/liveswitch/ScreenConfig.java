// Stand-in for LiveSwitch's fm.liveswitch.ScreenConfig (a commercial SDK no registry serves): the screen region a screen source captures and its target frame rate.
package fm.liveswitch;

public class ScreenConfig {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int frameRate;

    public ScreenConfig(int x, int y, int width, int height, int frameRate) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
