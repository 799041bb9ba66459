// Stand-in for LiveSwitch's fm.liveswitch.StreamState (a commercial SDK no registry serves): the states of a media stream.
package fm.liveswitch;

public enum StreamState {
    New, Initializing, Connecting, Connected, Failing, Failed, Closing, Closed
}
