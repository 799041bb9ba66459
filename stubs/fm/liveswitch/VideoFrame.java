// Stand-in for LiveSwitch's fm.liveswitch.VideoFrame (a commercial SDK no registry serves): one video frame and the buffers it is held in (raw, encoded, packetized).
package fm.liveswitch;

import java.util.ArrayList;
import java.util.List;

public class VideoFrame {
    private final List<VideoBuffer> buffers = new ArrayList<>();

    public VideoFrame(VideoBuffer buffer) {
        buffers.add(buffer);
    }

    public void addBuffer(VideoBuffer buffer) {
        buffers.add(buffer);
    }

    public List<VideoBuffer> getBuffers() {
        return buffers;
    }
}
