// Stand-in for LiveSwitch's fm.liveswitch.SctpDataChunk (a commercial SDK no registry serves): an SCTP DATA chunk (RFC 4960 3.3.1): flags, TSN, stream id and sequence number; TSNs compare in serial number arithmetic (RFC 1982).
package fm.liveswitch;

public class SctpDataChunk {
    private final boolean unordered;
    private final boolean beginning;
    private final boolean ending;
    private final long tsn;
    private final int streamIdentifier;
    private final int streamSequenceNumber;

    public SctpDataChunk(boolean unordered, boolean beginning, boolean ending, long tsn, int streamIdentifier, int streamSequenceNumber) {
        this.unordered = unordered;
        this.beginning = beginning;
        this.ending = ending;
        this.tsn = tsn;
        this.streamIdentifier = streamIdentifier;
        this.streamSequenceNumber = streamSequenceNumber;
    }

    public boolean getUnordered() {
        return unordered;
    }

    public boolean getBeginning() {
        return beginning;
    }

    public boolean getEnding() {
        return ending;
    }

    public long getTsn() {
        return tsn;
    }

    public int getStreamIdentifier() {
        return streamIdentifier;
    }

    public int getStreamSequenceNumber() {
        return streamSequenceNumber;
    }

    /** 0 when equal, 1 when a comes after b, 2 when a comes before b, over 32-bit TSNs. */
    public static int compareTsns(long a, long b) {
        long diff = (b - a) & 0xFFFFFFFFL;
        if (diff == 0) {
            return 0;
        }
        return diff < 0x80000000L ? 2 : 1;
    }

    /** The next 16-bit stream sequence number. */
    public static int incrementSSN(int ssn) {
        return (ssn + 1) & 0xFFFF;
    }
}
