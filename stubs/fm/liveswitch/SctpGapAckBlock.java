// Stand-in for LiveSwitch's fm.liveswitch.SctpGapAckBlock (a commercial SDK no registry serves): a gap ack block of an SCTP SACK (RFC 4960 3.3.4), as absolute TSNs.
package fm.liveswitch;

public class SctpGapAckBlock {
    private final long absoluteStart;
    private final long absoluteEnd;

    public SctpGapAckBlock(long absoluteStart, long absoluteEnd) {
        this.absoluteStart = absoluteStart;
        this.absoluteEnd = absoluteEnd;
    }

    public long getAbsoluteGapAckBlockStart() {
        return absoluteStart;
    }

    public long getAbsoluteGapAckBlockEnd() {
        return absoluteEnd;
    }
}
