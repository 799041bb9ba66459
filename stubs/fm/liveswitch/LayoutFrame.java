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
