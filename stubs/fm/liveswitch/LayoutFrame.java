// Stand-in for LiveSwitch's fm.liveswitch.LayoutFrame (a commercial SDK no registry serves): a rectangle in a layout, optionally naming the view it holds.
package fm.liveswitch;

public class LayoutFrame {
    private int x;
    private int y;
    private int width;
    private int height;
    private String viewId;

    public LayoutFrame(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Where an innerWidth x innerHeight picture goes in an outerWidth x outerHeight area: Contain fits
     * it inside, Cover fills the area (the overflow is cut), both centred; Stretch fills the area.
     */
    public static LayoutFrame getScaledFrame(LayoutScale scale, int outerWidth, int outerHeight, int innerWidth, int innerHeight) {
        if (scale == LayoutScale.Stretch || innerWidth <= 0 || innerHeight <= 0) {
            return new LayoutFrame(0, 0, outerWidth, outerHeight);
        }
        double widthRatio = (double) outerWidth / innerWidth;
        double heightRatio = (double) outerHeight / innerHeight;
        double ratio = scale == LayoutScale.Cover ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio);
        int width = (int) Math.round(innerWidth * ratio);
        int height = (int) Math.round(innerHeight * ratio);
        return new LayoutFrame((outerWidth - width) / 2, (outerHeight - height) / 2, width, height);
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String value) {
        viewId = value;
    }
}
