// Stand-in for LiveSwitch's fm.liveswitch.RtpControlFrame (a commercial SDK no registry serves): a transport-layer RTCP feedback packet (payload type 205, RFC 4585).
package fm.liveswitch;

public class RtpControlFrame extends FeedbackControlFrame {
    public static final int PAYLOAD_TYPE = 205;

    protected RtpControlFrame(int feedbackMessageType, DataBuffer dataBuffer) {
        super(PAYLOAD_TYPE, feedbackMessageType, dataBuffer);
    }
}
