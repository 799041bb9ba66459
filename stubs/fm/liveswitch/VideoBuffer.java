// Stand-in for LiveSwitch's fm.liveswitch.VideoBuffer (a commercial SDK no registry serves): encoded or raw video of a given size in one data buffer.
package fm.liveswitch;

public class VideoBuffer {
    private final int width;
    private final int height;
    private final DataBuffer dataBuffer;
    private final VideoFormat format;

    public VideoBuffer(int width, int height, DataBuffer dataBuffer, VideoFormat format) {
        this.width = width;
        this.height = height;
        this.dataBuffer = dataBuffer;
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }

    public VideoFormat getFormat() {
        return format;
    }
}
