// Stand-in for LiveSwitch's fm.liveswitch.PacketizedVideoBuffer (a commercial SDK no registry serves): video split into RTP payloads, each with its RTP header.
package fm.liveswitch;

public class PacketizedVideoBuffer extends VideoBuffer {
    private final DataBuffer[] dataBuffers;
    private final RtpPacketHeader[] rtpHeaders;

    public PacketizedVideoBuffer(int width, int height, DataBuffer[] dataBuffers, VideoFormat format, RtpPacketHeader[] rtpHeaders) {
        super(width, height, dataBuffers.length > 0 ? dataBuffers[0] : null, format);
        this.dataBuffers = dataBuffers;
        this.rtpHeaders = rtpHeaders;
    }

    public DataBuffer[] getDataBuffers() {
        return dataBuffers;
    }

    public RtpPacketHeader[] getRtpHeaders() {
        return rtpHeaders;
    }
}
