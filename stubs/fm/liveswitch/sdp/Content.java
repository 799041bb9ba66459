// Stand-in for LiveSwitch's fm.liveswitch.sdp.Content (a commercial SDK no registry serves): the
// values of the SDP a=content attribute (RFC 4796).
package fm.liveswitch.sdp;

public class Content {
    public static String getSpeaker() {
        return "speaker";
    }

    public static String getSlides() {
        return "slides";
    }
}
