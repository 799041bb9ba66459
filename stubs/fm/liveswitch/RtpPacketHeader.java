// Stand-in for LiveSwitch's fm.liveswitch.RtpPacketHeader (a commercial SDK no registry serves): the RTP header of a packet (RFC 3550); the packetizers set its marker bit.
package fm.liveswitch;

public class RtpPacketHeader {
    private boolean marker;

    public boolean getMarker() {
        return marker;
    }

    public void setMarker(boolean value) {
        marker = value;
    }
}
