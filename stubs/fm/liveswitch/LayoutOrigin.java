// Stand-in for LiveSwitch's fm.liveswitch.LayoutOrigin (a commercial SDK no registry serves): the corner a layout's coordinates count from.
package fm.liveswitch;

public enum LayoutOrigin {
    TopLeft, TopRight, BottomLeft, BottomRight
}
