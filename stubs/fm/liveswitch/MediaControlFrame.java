// Stand-in for LiveSwitch's fm.liveswitch.MediaControlFrame (a commercial SDK no registry serves): an RTCP packet: its 4-byte common header (version, count/format, payload type, length in 32-bit words minus one) and the bytes.
package fm.liveswitch;

public class MediaControlFrame {
    private final DataBuffer dataBuffer;

    protected MediaControlFrame(int payloadType, int formatOrCount, DataBuffer dataBuffer) {
        this.dataBuffer = dataBuffer;
        dataBuffer.write2(2, 0, 0);
        dataBuffer.write1(false, 0, 2);
        writeFormat(formatOrCount);
        dataBuffer.write8(payloadType, 1);
        dataBuffer.write16(dataBuffer.getLength() / 4 - 1, 2);
    }

    private void writeFormat(int value) {
        for (int bit = 0; bit < 5; bit++) {
            dataBuffer.write1(((value >> (4 - bit)) & 1) == 1, 0, 3 + bit);
        }
    }

    public static int getFixedHeaderLength() {
        return 4;
    }

    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }
}
