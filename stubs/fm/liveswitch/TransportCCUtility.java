// Stand-in for LiveSwitch's fm.liveswitch.TransportCCUtility (a commercial SDK no registry serves): the status symbols of transport-wide congestion control feedback (draft-holmer-rmcat-transport-wide-cc-extensions): 00 not received, 01 small delta, 10 large or negative delta.
package fm.liveswitch;

public class TransportCCUtility {
    public static TransportCCPacketStatusSymbol deserialize2BitStatusSymbol(int value) {
        switch (value) {
            case 1:
                return TransportCCPacketStatusSymbol.PacketReceivedSmallDelta;
            case 2:
                return TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta;
            default:
                return TransportCCPacketStatusSymbol.PacketNotReceived;
        }
    }

    public static int serialize2BitStatusSymbol(TransportCCPacketStatusSymbol symbol) {
        if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
            return 1;
        }
        if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
            return 2;
        }
        return 0;
    }

    public static TransportCCPacketStatusSymbol deserialize1BitStatusSymbol(boolean value) {
        return value ? TransportCCPacketStatusSymbol.PacketReceivedSmallDelta : TransportCCPacketStatusSymbol.PacketNotReceived;
    }

    public static boolean serialize1BitStatusSymbol(TransportCCPacketStatusSymbol symbol) {
        return symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta;
    }
}
