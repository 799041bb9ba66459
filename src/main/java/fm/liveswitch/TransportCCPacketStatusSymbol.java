/*
 * Lists the three statuses a packet can have in congestion feedback, each tied to a fixed integer,
 * and maps integers back to constants through a table built once when the class loads.
 */
package fm.liveswitch;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TransportCCPacketStatusSymbol {
    PacketNotReceived(1),
    PacketReceivedSmallDelta(2),
    PacketReceivedLargeOrNegativeDelta(3);

    private static final Map<Integer, TransportCCPacketStatusSymbol> lookup = new HashMap<Integer, TransportCCPacketStatusSymbol>();

    static {
        for (TransportCCPacketStatusSymbol status : EnumSet.allOf(TransportCCPacketStatusSymbol.class)) {
            lookup.put(status.getAssignedValue(), status);
        }
    }

    private final int value;

    TransportCCPacketStatusSymbol(int value) {
        this.value = value;
    }

    public int getAssignedValue() {
        return value;
    }

    /**
     * Returns null for any integer other than 1, 2 or 3.
     */
    public static TransportCCPacketStatusSymbol getByAssignedValue(int value) {
        return lookup.get(value);
    }
}
