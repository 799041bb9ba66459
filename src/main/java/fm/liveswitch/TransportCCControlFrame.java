/*
 * Reads and writes a feedback control frame whose feedback control information has a fixed 8-byte
 * part, followed by 2-byte packet status chunks and then receive deltas. The chunk list is parsed
 * lazily from the buffer and cached. The deltas are parsed after it, because the delta area starts
 * where the chunks end and each chunk's symbols decide how many bytes each delta takes. The
 * building constructor sizes the buffer from the chunks, then writes the fixed part, the chunks
 * and the clamped deltas in that order. toString replays the chunks to report each sequence
 * number.
 */
package fm.liveswitch;

import java.util.ArrayList;

public class TransportCCControlFrame extends RtpControlFrame {
    /**
     * Cache filled on the first call to getPacketStatusChunks; null means the buffer has not been
     * parsed yet, and nothing here clears it afterwards.
     */
    private TransportCCPacketStatusChunk[] __packetStatusChunks;

    public TransportCCPacketStatusChunk[] getPacketStatusChunks() {
        if (__packetStatusChunks == null) {
            // Chunks are read until their symbols cover the packet status count; a status vector
            // chunk may cover more packets than remain, which just drives the counter below zero
            // and ends the loop.
            int remainingPackets = getPacketStatusCount();
            // Chunks begin right after the 8-byte fixed part of the feedback control information.
            int chunkOffset = getFeedbackControlInformationOffset() + 8;
            ArrayList<TransportCCPacketStatusChunk> chunks = new ArrayList<TransportCCPacketStatusChunk>();
            while (remainingPackets > 0) {
                // The first bit of each 2-byte chunk selects its kind, compared against each chunk
                // class's registered type.
                boolean isStatusVectorChunk = getDataBuffer().read1(chunkOffset, 0);

                if (Global.equals(isStatusVectorChunk, TransportCCStatusVectorChunk.getRegisteredType())) {
                    TransportCCStatusVectorChunk chunk = new TransportCCStatusVectorChunk(getDataBuffer().subset(chunkOffset, 2));
                    chunkOffset += 2;
                    remainingPackets -= chunk.getSymbolCount();

                    chunks.add(chunk);
                } else if (Global.equals(isStatusVectorChunk, TransportCCRunLengthChunk.getRegisteredType())) {
                    TransportCCRunLengthChunk chunk = new TransportCCRunLengthChunk(getDataBuffer().subset(chunkOffset, 2));
                    // A run length of zero ends parsing and that chunk is dropped, so the cached
                    // array holds only the chunks read before it.
                    if (chunk.getRunLength() == 0) {
                        break;
                    }
                    chunkOffset += 2;
                    remainingPackets -= chunk.getRunLength();

                    chunks.add(chunk);
                }
            }
            __packetStatusChunks = chunks.toArray(new TransportCCPacketStatusChunk[0]);
        }
        return __packetStatusChunks;
    }

    /**
     * Cache for getReceiveDeltas, holding raw delta units rather than times.
     */
    private int[] __receiveDeltas;

    public int[] getReceiveDeltas() {
        if (__receiveDeltas == null) {
            TransportCCPacketStatusChunk[] chunks = getPacketStatusChunks();
            // Deltas begin after the chunks, each chunk counted as 2 bytes; e.g. with 3 chunks the
            // first delta sits at offset + 8 + 6.
            int deltaOffset = getFeedbackControlInformationOffset() + 8 + (ArrayExtensions.getLength(chunks) * 2);
            ArrayList<Integer> deltas = new ArrayList<Integer>();

            for (TransportCCPacketStatusChunk chunk : chunks) {
                // true marks a status vector chunk, matching the cast below.
                if (chunk.getType()) {
                    TransportCCStatusVectorChunk statusVectorChunk = (TransportCCStatusVectorChunk)chunk;
                    for (TransportCCPacketStatusSymbol symbol : statusVectorChunk.getSymbols()) {
                        // Small deltas take one byte and large or negative deltas a signed 16-bit
                        // value; any other symbol, such as a packet not received, has no delta
                        // bytes and adds nothing to the list.
                        if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
                            deltas.add(getDataBuffer().read8(deltaOffset));
                            deltaOffset++;
                        } else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
                            deltas.add(getDataBuffer().read16Signed(deltaOffset));
                            deltaOffset += 2;
                        }
                    }
                }
                else {
                    TransportCCRunLengthChunk runLengthChunk = (TransportCCRunLengthChunk)chunk;
                    TransportCCPacketStatusSymbol symbol = runLengthChunk.getSymbol();
                    // A run-length chunk repeats one symbol runLength times, so its deltas are
                    // read back to back in the same per-symbol sizes.
                    if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
                        for (int i = 0; i < runLengthChunk.getRunLength(); i++) {
                            deltas.add(getDataBuffer().read8(deltaOffset));
                            deltaOffset++;
                        }
                    } else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
                        for (int i = 0; i < runLengthChunk.getRunLength(); i++) {
                            deltas.add(getDataBuffer().read16Signed(deltaOffset));
                            deltaOffset += 2;
                        }
                    }
                }
            }
            // The result holds one entry per received packet, in chunk order.
            int[] deltasArray = Utility.toIntArray(deltas);

            __receiveDeltas = deltasArray;
        }
        return __receiveDeltas;
    }

    /**
     * Converts each cached delta with receiveDeltaInMillis; a new array is built on every call.
     */
    public double[] getReceiveDeltasInMillis() {
        int[] receiveDeltas = getReceiveDeltas();
        double[] receiveDeltasInMillis = new double[ArrayExtensions.getLength(receiveDeltas)];
        for (int i = 0; i < ArrayExtensions.getLength(receiveDeltasInMillis); i++) {
            receiveDeltasInMillis[i] = TransportCCControlFrame.receiveDeltaInMillis(receiveDeltas[i]);
        }
        return receiveDeltasInMillis;
    }

    /**
     * Same as getReceiveDeltasInMillis but in ticks as defined by Constants.
     */
    public int[] getReceiveDeltasInTicks() {
        int[] receiveDeltas = getReceiveDeltas();
        int[] receiveDeltasInTicks = new int[ArrayExtensions.getLength(receiveDeltas)];
        for (int i = 0; i < ArrayExtensions.getLength(receiveDeltasInTicks); i++) {
            receiveDeltasInTicks[i] = TransportCCControlFrame.receiveDeltaInTicks(receiveDeltas[i]);
        }
        return receiveDeltasInTicks;
    }

    /**
     * Fixed part, relative to the feedback control information offset: bytes 0-1 base sequence
     * number, 2-3 packet status count, 4-6 reference time, 7 feedback packet count.
     */
    public int getBaseSequenceNumber() {
        return getDataBuffer().read16(getFeedbackControlInformationOffset());
    }

    private void setBaseSequenceNumber(int baseSequenceNumber) {
        getDataBuffer().write16(baseSequenceNumber, getFeedbackControlInformationOffset());
    }

    public int getPacketStatusCount() {
        return getDataBuffer().read16(getFeedbackControlInformationOffset() + 2);
    }

    private void setPacketStatusCount(int packetStatusCount) {
        getDataBuffer().write16(packetStatusCount, getFeedbackControlInformationOffset() + 2);
    }

    /**
     * Raw 24-bit reference time; see getReferenceTimeInMillis for its unit.
     */
    public int getReferenceTime() {
        return getDataBuffer().read24(getFeedbackControlInformationOffset() + 4);
    }

    /**
     * One reference time unit is 64 ms, so a raw value of 10 gives 640.
     */
    public int getReferenceTimeInMillis() {
        return getReferenceTime() * 64;
    }

    /**
     * Widened to long before multiplying by ticks per millisecond, so the product does not
     * overflow int.
     */
    public long getReferenceTimeInTicks() {
        return (long) getReferenceTimeInMillis() * Constants.getTicksPerMillisecond();
    }

    private void setReferenceTime(int referenceTime) {
        getDataBuffer().write24(referenceTime, getFeedbackControlInformationOffset() + 4);
    }

    public int getFeedbackPacketCount() {
        return getDataBuffer().read8(getFeedbackControlInformationOffset() + 7);
    }

    private void setFeedbackPacketCount(int feedbackPacketCount) {
        getDataBuffer().write8(feedbackPacketCount, getFeedbackControlInformationOffset() + 7);
    }

    /**
     * Size is media header + feedback payload header + 8 fixed bytes + 2 per chunk + delta bytes;
     * e.g. a run-length chunk of 3 small deltas plus a status vector with one large delta adds 2*2
     * + 3 + 2 = 9 bytes after the fixed part.
     */
    private static int getRequiredBufferSize(TransportCCPacketStatusChunk[] chunks) {
        int bufferSize = MediaControlFrame.getFixedHeaderLength() +
        FeedbackControlFrame.getFixedPayloadHeaderLength() +
        8 +

        // assume that chunks are always 16 bit
        (ArrayExtensions.getLength(chunks) * 2);

        for (TransportCCPacketStatusChunk chunk : chunks) {
            if (chunk.getType()) {
                TransportCCStatusVectorChunk vectorChunk = (TransportCCStatusVectorChunk)chunk;
                for (TransportCCPacketStatusSymbol symbol : vectorChunk.getSymbols()) {
                    if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
                        bufferSize++;
                    } else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
                        bufferSize += 2;
                    }
                }
            } else {
                TransportCCRunLengthChunk runLengthChunk = (TransportCCRunLengthChunk)chunk;
                TransportCCPacketStatusSymbol symbol = runLengthChunk.getSymbol();
                if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
                    bufferSize += runLengthChunk.getRunLength();
                } else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
                    bufferSize += runLengthChunk.getRunLength() * 2;
                }
            }
        }
        return bufferSize;
    }

    /**
     * Feedback message type number passed to the base class by the buffer constructor.
     */
    public static int getRegisteredFeedbackMessageType() {
        return 15;
    }

    /**
     * The delta unit is 250 microseconds: a raw delta of 6 gives 6 * 250 / 1000.0 = 1.5 ms.
     */
    public static double receiveDeltaInMillis(int receiveDelta) {
        return (receiveDelta * 250) / 1000.0;
    }

    /**
     * Multiplies to microseconds first, then to ticks; the result stays an int.
     */
    public static int receiveDeltaInTicks(int receiveDelta) {
        return receiveDelta * 250 * Constants.getTicksPerMicrosecond();
    }

    /**
     * Small deltas are stored in one byte, so values are clamped to 0..255; e.g. 300 is written as
     * 255 and -4 as 0.
     */
    private static int clampSmallDelta(int delta) {
        return MathAssistant.max(0, MathAssistant.min(255, delta));
    }

    /**
     * Large or negative deltas are clamped to the signed 16-bit range, so 40000 is written as
     * 32767.
     */
    private static int clampLargeOrNegativeDelta(int delta) {
        return MathAssistant.max(-32768, MathAssistant.min(32767, delta));
    }

    /**
     * Wraps an existing buffer; nothing is parsed until a getter is called.
     */
    public TransportCCControlFrame(DataBuffer dataBuffer) {
        super(getRegisteredFeedbackMessageType(), dataBuffer);
    }

    /**
     * receiveDeltas must hold one value per small or large delta symbol across all chunks, in
     * chunk order, or the index below runs past its end. packetStatusCount is written as given and
     * not checked against the chunks.
     */
    public TransportCCControlFrame(int baseSequenceNumber, int packetStatusCount, int referenceTime, int feedbackPacketCount, TransportCCPacketStatusChunk[] chunks, int[] receiveDeltas) {
        this(DataBuffer.allocate(getRequiredBufferSize(chunks)));
        
        // Writes the same 8-byte fixed layout the getters read.
        int offset = getFeedbackControlInformationOffset();
        getDataBuffer().write16(baseSequenceNumber, offset);
        offset += 2;
        getDataBuffer().write16(packetStatusCount, offset);
        offset += 2;
        getDataBuffer().write24(referenceTime, offset);
        offset += 3;
        getDataBuffer().write8(feedbackPacketCount, offset);
        offset++;

        // Each chunk's buffer is copied in and the offset advances by 2, matching the chunk size
        // used by getRequiredBufferSize.
        for (TransportCCPacketStatusChunk chunk : chunks) {
            getDataBuffer().write(chunk.getDataBuffer(), offset);
            offset += 2;
        }

        // deltaIndex walks receiveDeltas while offset walks the buffer; not-received symbols
        // advance neither.
        int deltaIndex = 0;
        for (TransportCCPacketStatusChunk chunk : chunks) {
            if (chunk.getType()) {
                TransportCCStatusVectorChunk vectorChunk = (TransportCCStatusVectorChunk)chunk;
                for (TransportCCPacketStatusSymbol symbol : vectorChunk.getSymbols()) {
                    if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
                        getDataBuffer().write8(TransportCCControlFrame.clampSmallDelta(receiveDeltas[deltaIndex]), offset);
                        deltaIndex++;
                        offset++;
                    } else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
                        getDataBuffer().write16Signed(TransportCCControlFrame.clampLargeOrNegativeDelta(receiveDeltas[deltaIndex]), offset);
                        deltaIndex++;
                        offset += 2;
                    }
                }
            }
            else {
                TransportCCRunLengthChunk runLengthChunk = (TransportCCRunLengthChunk)chunk;
                TransportCCPacketStatusSymbol symbol = runLengthChunk.getSymbol();
                if (symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta) {
                    for (int i = 0; i < runLengthChunk.getRunLength(); i++) {
                        getDataBuffer().write8(TransportCCControlFrame.clampSmallDelta(receiveDeltas[deltaIndex]), offset);
                        deltaIndex++;
                        offset++;
                    }
                } else if (symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta) {
                    for (int i = 0; i < runLengthChunk.getRunLength(); i++) {
                        getDataBuffer().write16Signed(TransportCCControlFrame.clampLargeOrNegativeDelta(receiveDeltas[deltaIndex]), offset);
                        deltaIndex++;
                        offset += 2;
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Builds one line per reported sequence number, joined by newlines, counting up from the
        // base sequence number.
        String str = StringExtensions.empty;

        int remainingPackets = getPacketStatusCount();
        int[] recvDeltasInTicks = getReceiveDeltasInTicks();
        TransportCCPacketStatusChunk[] chunks = getPacketStatusChunks();

        int seqNum = getBaseSequenceNumber();
        // The reference time is converted to ticks as a long, as in getReferenceTimeInTicks, and
        // each received packet's delta is added to it, so times accumulate.
        long currentRefTime = getReferenceTime();
        currentRefTime *= 64;
        currentRefTime *= Constants.getTicksPerMillisecond();
        int chunkIndex = 0;
        int deltaCount = 0;

        while (remainingPackets > 0 && chunkIndex < ArrayExtensions.getLength(chunks)) {
            TransportCCPacketStatusChunk chunk = chunks[chunkIndex];
            chunkIndex++;
            if (chunk.getType()) {
                TransportCCStatusVectorChunk vectorChunk = (TransportCCStatusVectorChunk)chunk;
                TransportCCPacketStatusSymbol[] symbols = vectorChunk.getSymbols();
                // Status vector symbols past the packet status count are not reported; e.g. with 2
                // packets left and 7 symbols, only 2 are reported.
                int symbolsToReport = MathAssistant.min(remainingPackets, ArrayExtensions.getLength(symbols));
                for (int i = 0; i < symbolsToReport; i++) {
                    if (Global.equals(symbols[i], TransportCCPacketStatusSymbol.PacketNotReceived)) {
                        if (StringExtensions.getLength(str) > 0) {
                            str = StringExtensions.concat(str, "\n");
                        }
                        str = StringExtensions.concat(str, StringExtensions.format("Sequence Number {0} has not been received.", IntegerExtensions.toString(seqNum)));
                        seqNum++;
                    } else {
                        // deltaCount indexes the deltas, which exist only for received packets, so
                        // it moves only on this branch.
                        currentRefTime += recvDeltasInTicks[deltaCount];
                        deltaCount++;

                        if (StringExtensions.getLength(str) > 0) {
                            str = StringExtensions.concat(str, "\n");
                        }
                        str = StringExtensions.concat(str, StringExtensions.format("Sequence Number {0} was received at {1}.", IntegerExtensions.toString(seqNum), Long.toString(currentRefTime)));
                        seqNum++;
                    }
                }
                remainingPackets -= symbolsToReport;
            } else {
                TransportCCRunLengthChunk runLengthChunk = (TransportCCRunLengthChunk)chunk;
                TransportCCPacketStatusSymbol symbol = runLengthChunk.getSymbol();
                // Unlike a status vector, a run is reported in full even when it exceeds the
                // remaining count.
                int runLength = runLengthChunk.getRunLength();
                
                if (Global.equals(symbol, TransportCCPacketStatusSymbol.PacketNotReceived)) {
                    for (int i = 0; i < runLength; i++) {
                        if (StringExtensions.getLength(str) > 0) {
                            str = StringExtensions.concat(str, "\n");
                        }
                        str = StringExtensions.concat(str, StringExtensions.format("Sequence Number {0} has not been received.", IntegerExtensions.toString(seqNum)));
                        seqNum++;
                    }
                } else {
                    for (int i = 0; i < runLength; i++) {
                        currentRefTime += recvDeltasInTicks[deltaCount];
                        deltaCount++;

                        if (StringExtensions.getLength(str) > 0) {
                            str = StringExtensions.concat(str, "\n");
                        }
                        str = StringExtensions.concat(str, StringExtensions.format("Sequence Number {0} was received at {1}.", IntegerExtensions.toString(seqNum), Long.toString(currentRefTime)));
                        seqNum++;
                    }
                }
                remainingPackets -= runLength;
            }
        }

        return str;
    }
}
