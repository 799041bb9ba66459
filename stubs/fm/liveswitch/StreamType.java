// Stand-in for LiveSwitch's fm.liveswitch.StreamType (a commercial SDK no registry serves): the kinds of stream.
package fm.liveswitch;

public enum StreamType {
    Audio, Video, Application, Message, Text
}
