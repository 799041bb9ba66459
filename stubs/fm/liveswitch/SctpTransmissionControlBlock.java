// Stand-in for LiveSwitch's fm.liveswitch.SctpTransmissionControlBlock (a commercial SDK no registry serves): an SCTP association's state; the receive side reads its inbound streams.
package fm.liveswitch;

public class SctpTransmissionControlBlock {
    private final SctpStreamCollection inboundStreams = new SctpStreamCollection();

    public SctpStreamCollection getInboundStreams() {
        return inboundStreams;
    }
}
