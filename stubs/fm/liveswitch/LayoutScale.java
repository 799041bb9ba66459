// Stand-in for LiveSwitch's fm.liveswitch.LayoutScale (a commercial SDK no registry serves): how a view scales its video.
package fm.liveswitch;

public enum LayoutScale {
    Contain, Cover, Stretch
}
