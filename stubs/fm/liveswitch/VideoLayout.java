// Stand-in for LiveSwitch's fm.liveswitch.VideoLayout (a commercial SDK no registry serves): a video layout from the server: its size, whether it crops, and its frames and bounds by id.
package fm.liveswitch;

import java.util.HashMap;

public class VideoLayout {
    private final int width;
    private final int height;
    private final boolean crop;
    private final HashMap<String, LayoutFrame> frames = new HashMap<>();
    private final HashMap<String, LayoutFrame> bounds = new HashMap<>();

    public VideoLayout(int width, int height, boolean crop) {
        this.width = width;
        this.height = height;
        this.crop = crop;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean getCrop() {
        return crop;
    }

    public HashMap<String, LayoutFrame> getFrames() {
        return frames;
    }

    public HashMap<String, LayoutFrame> getBounds() {
        return bounds;
    }
}
