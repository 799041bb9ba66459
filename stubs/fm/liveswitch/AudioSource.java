// Stand-in for LiveSwitch's fm.liveswitch.AudioSource (a commercial SDK no registry serves): an audio capture source: started and stopped, it raises 16-bit PCM frames to the sinks that take it as input.
package fm.liveswitch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AudioSource implements IAudioOutput {
    private final AudioFormat outputFormat;
    private final List<IAction1<AudioFrame>> onRaiseFrame = new CopyOnWriteArrayList<>();
    private SourceInput input;
    private boolean forceTimestampReset;

    protected AudioSource(AudioFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public AudioFormat getOutputFormat() {
        return outputFormat;
    }

    @Override
    public AudioConfig getConfig() {
        return outputFormat.getConfig();
    }

    /** Milliseconds of audio in each raised frame. */
    public int getFrameDuration() {
        return 20;
    }

    /** Milliseconds that dataLength bytes of 16-bit PCM last. */
    public double calculateDuration(int dataLength) {
        return dataLength * 1000.0 / (getConfig().getClockRate() * getConfig().getChannelCount() * 2);
    }

    public boolean getForceTimestampReset() {
        return forceTimestampReset;
    }

    /** Asks the next frame's timestamp to start afresh (after a capture gap). */
    public void setForceTimestampReset(boolean value) {
        forceTimestampReset = value;
    }

    public SourceInput getInput() {
        return input;
    }

    public void setInput(SourceInput value) {
        input = value;
    }

    public abstract Future<SourceInput[]> getInputs();

    public abstract String getLabel();

    @Override
    public void addOnRaiseFrame(IAction1<AudioFrame> action) {
        onRaiseFrame.add(action);
    }

    protected void raiseFrame(AudioFrame frame) {
        for (IAction1<AudioFrame> action : onRaiseFrame) {
            action.invoke(frame);
        }
    }

    public Future<Object> start() {
        return doStart();
    }

    public Future<Object> stop() {
        return doStop();
    }

    protected abstract Future<Object> doStart();

    protected abstract Future<Object> doStop();
}
