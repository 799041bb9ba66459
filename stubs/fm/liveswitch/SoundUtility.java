// Stand-in for LiveSwitch's fm.liveswitch.SoundUtility (a commercial SDK no registry serves): sizes of 16-bit PCM audio.
package fm.liveswitch;

public class SoundUtility {
    /** Bytes of 16-bit PCM for durationMs at config's clock rate and channel count. */
    public static int calculateDataLength(int durationMs, AudioConfig config) {
        return config.getClockRate() * durationMs / 1000 * config.getChannelCount() * 2;
    }
}
