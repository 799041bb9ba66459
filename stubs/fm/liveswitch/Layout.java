// Stand-in for LiveSwitch's fm.liveswitch.Layout (a commercial SDK no registry serves): a computed layout: the local frame, the remote frames, and the corner its coordinates count from.
package fm.liveswitch;

public class Layout {
    private LayoutFrame localFrame;
    private LayoutFrame[] remoteFrames;
    private LayoutOrigin origin = LayoutOrigin.TopLeft;

    public LayoutFrame getLocalFrame() {
        return localFrame;
    }

    public void setLocalFrame(LayoutFrame value) {
        localFrame = value;
    }

    public LayoutFrame[] getRemoteFrames() {
        return remoteFrames;
    }

    public void setRemoteFrames(LayoutFrame[] value) {
        remoteFrames = value;
    }

    public LayoutOrigin getOrigin() {
        return origin;
    }

    public void setOrigin(LayoutOrigin value) {
        origin = value;
    }
}
