// Stand-in for LiveSwitch's fm.liveswitch.FeedbackControlFrame (a commercial SDK no registry serves): an RTCP feedback packet (RFC 4585): the common header, then sender and media SSRC, then the feedback control information.
package fm.liveswitch;

public class FeedbackControlFrame extends MediaControlFrame {
    protected FeedbackControlFrame(int payloadType, int feedbackMessageType, DataBuffer dataBuffer) {
        super(payloadType, feedbackMessageType, dataBuffer);
    }

    public static int getFixedPayloadHeaderLength() {
        return 8;
    }

    public int getFeedbackControlInformationOffset() {
        return getFixedHeaderLength() + getFixedPayloadHeaderLength();
    }
}
