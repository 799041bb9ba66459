// Stand-in for LiveSwitch's fm.liveswitch.SctpStreamCollection (a commercial SDK no registry serves): the inbound streams of an SCTP association, created on first use.
package fm.liveswitch;

import java.util.HashMap;

public class SctpStreamCollection {
    private final HashMap<Integer, SctpStream> streams = new HashMap<>();

    public synchronized SctpStream getStream(int streamIdentifier) {
        return streams.computeIfAbsent(streamIdentifier, id -> new SctpStream());
    }
}
