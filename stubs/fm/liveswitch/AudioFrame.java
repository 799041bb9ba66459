// Stand-in for LiveSwitch's fm.liveswitch.AudioFrame (a commercial SDK no registry serves): one frame of audio: its duration in milliseconds and its buffer.
package fm.liveswitch;

public class AudioFrame {
    private final double duration;
    private final AudioBuffer buffer;

    public AudioFrame(double duration, AudioBuffer buffer) {
        this.duration = duration;
        this.buffer = buffer;
    }

    public double getDuration() {
        return duration;
    }

    public AudioBuffer getBuffer() {
        return buffer;
    }
}
