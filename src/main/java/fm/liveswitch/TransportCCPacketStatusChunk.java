/*
 * Packs a sequence of per-packet status symbols into two-byte status chunks for transport-wide
 * congestion feedback. Each chunk wraps a DataBuffer whose first bit tells the chunk kind, and
 * subclasses store their fields in the remaining bits. pack walks the symbols left to right,
 * measures runs with getNextRunLength, and emits either a run-length chunk or a vector chunk
 * holding 7 or 14 symbols.
 */
package fm.liveswitch;

import java.util.ArrayList;

public abstract class TransportCCPacketStatusChunk {
    private DataBuffer _dataBuffer;

    public DataBuffer getDataBuffer() {
        return _dataBuffer;
    }

    private void setDataBuffer(DataBuffer value) {
        _dataBuffer = value;
    }

    public boolean getType() {
        // Bit 0 is false for a run-length chunk and true for a status vector chunk.
        return getDataBuffer().read1(0, 0);
    }

    private void setType(boolean value) {
        getDataBuffer().write1(value, 0, 0);
    }

    protected TransportCCPacketStatusChunk(boolean type) {
        this(type, DataBuffer.allocate(2));
    }

    protected TransportCCPacketStatusChunk(boolean type, DataBuffer dataBuffer) {
        setDataBuffer(dataBuffer);

        setType(type);
    }

    /**
     * Returns the length of the run of equal symbols starting at startIndex, or 0 at or past the
     * end, which is what ends pack's loop; for example, [A, A, B] from index 0 gives 2.
     */
    static int getNextRunLength(TransportCCPacketStatusSymbol[] symbols, int startIndex) {
        if (startIndex >= ArrayExtensions.getLength(symbols)) {
            return 0;
        }
        TransportCCPacketStatusSymbol firstValue = symbols[startIndex];
        int runLength = 1;
        for (int i = startIndex + 1; i < ArrayExtensions.getLength(symbols); i++) {
            if (!Global.equals(symbols[i], firstValue)) {
                break;
            }
            runLength++;
        }
        return runLength;
    }

    static TransportCCPacketStatusChunk[] pack(TransportCCPacketStatusSymbol[] symbols) {
        ArrayList<TransportCCPacketStatusChunk> chunks = new ArrayList<TransportCCPacketStatusChunk>();
        int currentIndex = 0;
        int nextRunLength = getNextRunLength(symbols, currentIndex);
        while (nextRunLength != 0) {
            int nextIncrement = nextRunLength;
            int nextRunLength2 = getNextRunLength(symbols, currentIndex + nextRunLength);
            // A vector is used only when another run follows and the current run is at most 7
            // long, or at most 14 if its symbol needs 2 bits; otherwise the whole run becomes one
            // run-length chunk, so ten PacketReceivedSmallDelta give a run of 10.
            if (nextRunLength2 != 0 && nextRunLength <= 14 && (nextRunLength <= 7 || !(Global.equals(symbols[currentIndex], TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) || Global.equals(symbols[currentIndex], TransportCCPacketStatusSymbol.PacketNotReceived)))) {
                boolean isSymbolSize = ArrayExtensions.getLength(symbols) - currentIndex > 7;

                // is 14 1bit symbols?
                if (isSymbolSize) {
                    // The flag stays true only if every in-range symbol among the next 14 fits in
                    // 1 bit, and it starts true only when more than 7 symbols remain.
                    for (int i = 0; i < 14; i++) {
                        if (currentIndex + i < ArrayExtensions.getLength(symbols)) {
                            if (isSymbolSize && (Global.equals(symbols[currentIndex + i], TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) || Global.equals(symbols[currentIndex + i], TransportCCPacketStatusSymbol.PacketNotReceived))) {
                                isSymbolSize = true;
                            } else {
                                isSymbolSize = false;
                            }
                        }
                    }
                }
                // Short tails are padded with PacketNotReceived: six remaining symbols give a
                // 7-slot vector with one padded slot, and currentIndex then moves past the end.
                TransportCCPacketStatusSymbol[] vectorSymbols = new TransportCCPacketStatusSymbol[isSymbolSize ? 14 : 7];
                for (int i = 0; i < ArrayExtensions.getLength(vectorSymbols); i++) {
                    vectorSymbols[i] = TransportCCPacketStatusSymbol.PacketNotReceived;
                }

                for (int i = 0; i < ArrayExtensions.getLength(vectorSymbols); i++) {
                    int index = currentIndex + i;
                    if (index >= ArrayExtensions.getLength(symbols)) {
                        break;
                    }
                    vectorSymbols[i] = symbols[index];
                }
                // The constructor flag means 2-bit symbols, which is why the 14-symbol flag is
                // negated.
                TransportCCStatusVectorChunk chunk = new TransportCCStatusVectorChunk(!isSymbolSize, vectorSymbols);
                chunks.add(chunk);
                currentIndex += ArrayExtensions.getLength(vectorSymbols);
            } else {
                TransportCCRunLengthChunk chunk = new TransportCCRunLengthChunk(symbols[currentIndex], nextRunLength);
                chunks.add(chunk);
                currentIndex += nextIncrement;
            }
            nextRunLength = getNextRunLength(symbols, currentIndex);
        }
        return chunks.toArray(new TransportCCPacketStatusChunk[0]);
    }
}
