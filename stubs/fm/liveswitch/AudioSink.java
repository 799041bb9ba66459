// Stand-in for LiveSwitch's fm.liveswitch.AudioSink (a commercial SDK no registry serves): an audio playback sink: it plays the frames its inputs raise.
package fm.liveswitch;

public abstract class AudioSink {
    private final AudioFormat inputFormat;
    private SinkOutput output;

    protected AudioSink(AudioFormat inputFormat) {
        this.inputFormat = inputFormat;
    }

    public AudioFormat getInputFormat() {
        return inputFormat;
    }

    public AudioConfig getConfig() {
        return inputFormat.getConfig();
    }

    public SinkOutput getOutput() {
        return output;
    }

    public void setOutput(SinkOutput value) {
        output = value;
    }

    public abstract Future<SinkOutput[]> getOutputs();

    public abstract String getLabel();

    public void addInput(IAudioOutput input) {
        input.addOnRaiseFrame(this::processFrame);
    }

    public void addInputs(IAudioOutput[] inputs) {
        for (IAudioOutput input : inputs) {
            addInput(input);
        }
    }

    public void processFrame(AudioFrame frame) {
        doProcessFrame(frame, frame.getBuffer());
    }

    protected abstract void doProcessFrame(AudioFrame frame, AudioBuffer buffer);

    public void destroy() {
        doDestroy();
    }

    protected abstract void doDestroy();
}
