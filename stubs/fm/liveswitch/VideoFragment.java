// Stand-in for LiveSwitch's fm.liveswitch.VideoFragment (a commercial SDK no registry serves): the part of an encoded frame that one RTP packet carried.
package fm.liveswitch;

public class VideoFragment {
    private boolean first;
    private boolean last;
    private DataBuffer buffer;

    public boolean getFirst() {
        return first;
    }

    public void setFirst(boolean value) {
        first = value;
    }

    public boolean getLast() {
        return last;
    }

    public void setLast(boolean value) {
        last = value;
    }

    public DataBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(DataBuffer value) {
        buffer = value;
    }

    public void destroy() {
    }
}
