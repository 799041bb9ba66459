/*
 * Encodes a run of identical packet statuses in one two-byte chunk, where bit 0 is the type bit
 * (false), bits 1 and 2 hold the symbol, and bits 3 to 15 hold the run length.
 */
package fm.liveswitch;

public class TransportCCRunLengthChunk extends TransportCCPacketStatusChunk {
    public int getRunLength() {
        // Thirteen bits starting at bit 3 hold the run length, so it ranges from 0 to 8191.
        return getDataBuffer().read13(0, 3);
    }

    private void setRunLength(int value) {
        getDataBuffer().write13(value, 0, 3);
    }

    

    public TransportCCPacketStatusSymbol getSymbol() {
        return TransportCCUtility.deserialize2BitStatusSymbol(getDataBuffer().read2(0, 1));
    }

    private void setSymbol(TransportCCPacketStatusSymbol value) {
        getDataBuffer().write2(TransportCCUtility.serialize2BitStatusSymbol(value), 0, 1);
    }

    

    public static boolean getRegisteredType() {
        return false;
    }

    public TransportCCRunLengthChunk(DataBuffer dataBuffer) {
        // Wraps an existing buffer, and the type bit in it is rewritten to false.
        super(getRegisteredType(), dataBuffer);
    }

    public TransportCCRunLengthChunk(TransportCCPacketStatusSymbol symbol, int runLength) {
        super(getRegisteredType());
        setSymbol(symbol);
        setRunLength(runLength);
    }
}
