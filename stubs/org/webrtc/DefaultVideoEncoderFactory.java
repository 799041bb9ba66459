// Stand-in for the WebRTC Android library (org.webrtc, io.getstream:stream-webrtc-android): its native
// library is built for Android and does not load on this JVM. Only the members the callers use, done in
// plain Java so the call code runs: no media is encoded or sent.
package org.webrtc;

/** Hardware encoders (H264) in front of the software ones. */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    private final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.enableH264HighProfile = enableH264HighProfile;
    }

    @Override
    public String[] getSupportedCodecNames() {
        return new String[] {"VP8", "VP9", "H264"};
    }
}
