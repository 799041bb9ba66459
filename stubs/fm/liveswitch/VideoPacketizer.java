// Stand-in for LiveSwitch's fm.liveswitch.VideoPacketizer (a commercial SDK no registry serves): a pipeline stage that splits encoded video into RTP payloads and raises the frame to the stages after it.
package fm.liveswitch;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoPacketizer {
    private final VideoFormat outputFormat;
    private final List<IAction1<VideoFrame>> onRaiseFrame = new ArrayList<>();

    protected VideoPacketizer(VideoFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public VideoFormat getOutputFormat() {
        return outputFormat;
    }

    public abstract String getLabel();

    public void addOnRaiseFrame(IAction1<VideoFrame> action) {
        onRaiseFrame.add(action);
    }

    /** Packetizes the frame's encoded buffer. */
    public void processFrame(VideoFrame frame, VideoBuffer encodedBuffer) {
        doProcessFrame(frame, encodedBuffer);
    }

    protected abstract void doProcessFrame(VideoFrame frame, VideoBuffer encodedBuffer);

    protected void raiseFrame(VideoFrame frame) {
        for (IAction1<VideoFrame> action : onRaiseFrame) {
            action.invoke(frame);
        }
    }

    public void destroy() {
        doDestroy();
    }

    protected abstract void doDestroy();
}
