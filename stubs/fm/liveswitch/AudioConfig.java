// Stand-in for LiveSwitch's fm.liveswitch.AudioConfig (a commercial SDK no registry serves): an audio format's clock rate and channel count.
package fm.liveswitch;

public class AudioConfig {
    private final int clockRate;
    private final int channelCount;

    public AudioConfig(int clockRate, int channelCount) {
        this.clockRate = clockRate;
        this.channelCount = channelCount;
    }

    public int getClockRate() {
        return clockRate;
    }

    public int getChannelCount() {
        return channelCount;
    }
}
