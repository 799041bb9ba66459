// Stand-in for the WebRTC Android library (org.webrtc, io.getstream:stream-webrtc-android): its native
// library is built for Android and does not load on this JVM. Only the members the callers use, done in
// plain Java so the call code runs: no media is encoded or sent.
package org.webrtc;

/** Queues DTMF tones on an audio sender; the tones are kept, not played. */
public class DtmfSender {
    private String tones = "";
    private int duration;
    private int interToneGap;

    public boolean canInsertDtmf() {
        return true;
    }

    public boolean insertDtmf(String tones, int duration, int interToneGap) {
        if (tones == null || duration < 40 || duration > 6000 || interToneGap < 30) {
            return false;
        }
        this.tones = tones;
        this.duration = duration;
        this.interToneGap = interToneGap;
        return true;
    }

    public String tones() {
        return tones;
    }

    public int duration() {
        return duration;
    }

    public int interToneGap() {
        return interToneGap;
    }
}
