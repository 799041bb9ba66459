// Stand-in for LiveSwitch's fm.liveswitch.VideoType (a commercial SDK no registry serves): the kinds of video source.
package fm.liveswitch;

public enum VideoType {
    Unknown, Camera, Screen
}
