// Stand-in for LiveSwitch's fm.liveswitch.VideoDepacketizer (a commercial SDK no registry serves): a pipeline stage that joins the fragments of RTP packets into encoded frames.
package fm.liveswitch;

public abstract class VideoDepacketizer<T extends VideoFragment> {
    private final VideoFormat outputFormat;

    protected VideoDepacketizer(VideoFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public VideoFormat getOutputFormat() {
        return outputFormat;
    }

    public abstract String getLabel();

    protected abstract T doCreateFragment(RtpPacketHeader header, DataBuffer buffer);

    protected abstract boolean isKeyFrame(DataBuffer encodedData);

    public void destroy() {
        doDestroy();
    }

    protected abstract void doDestroy();
}
