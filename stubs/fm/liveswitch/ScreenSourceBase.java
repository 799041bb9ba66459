// Stand-in for LiveSwitch's fm.liveswitch.ScreenSourceBase (a commercial SDK no registry serves): a screen capture source: started and stopped, it raises frames at its target frame rate.
package fm.liveswitch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ScreenSourceBase {
    private final VideoFormat outputFormat;
    private final List<IAction1<VideoFrame>> onRaiseFrame = new CopyOnWriteArrayList<>();
    private ScreenConfig config;
    private SourceInput input;

    protected ScreenSourceBase(VideoFormat outputFormat, ScreenConfig config) {
        this.outputFormat = outputFormat;
        this.config = config;
    }

    public VideoFormat getOutputFormat() {
        return outputFormat;
    }

    public ScreenConfig getConfig() {
        return config;
    }

    protected void setConfig(ScreenConfig value) {
        config = value;
    }

    public int getTargetFrameRate() {
        return config.getFrameRate();
    }

    /** The rate frames are captured at: the target rate. */
    public double getFrameRate() {
        return config.getFrameRate();
    }

    public SourceInput getInput() {
        return input;
    }

    public void setInput(SourceInput value) {
        input = value;
    }

    public abstract Future<SourceInput[]> getInputs();

    public abstract String getLabel();

    public void addOnRaiseFrame(IAction1<VideoFrame> action) {
        onRaiseFrame.add(action);
    }

    protected void raiseFrame(VideoFrame frame) {
        for (IAction1<VideoFrame> action : onRaiseFrame) {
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
