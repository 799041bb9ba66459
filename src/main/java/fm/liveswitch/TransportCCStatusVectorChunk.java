/*
 * Encodes a fixed-size vector of packet statuses in one two-byte chunk whose type bit is true. Bit
 * 1 selects the symbol width: when set, seven 2-bit symbols follow from bit 2, and when clear,
 * fourteen 1-bit symbols follow. Getters decode the symbols through TransportCCUtility, and the
 * building constructor writes the width flag before the symbols because setSymbols reads it to
 * choose the layout.
 */
package fm.liveswitch;

public class TransportCCStatusVectorChunk extends TransportCCPacketStatusChunk {
    public int getSymbolCount() {
        // A set size bit means 2-bit symbols, so only 7 of them fit in the 14 symbol bits.
        if (getSymbolSize()) {
            return 7;
        } else {
            return 14;
        }
    }

    public boolean getSymbolSize() {
        return getDataBuffer().read1(0, 1);
    }

    private void setSymbolSize(boolean value) {
        getDataBuffer().write1(value, 0, 1);
    }

    /**
     * Returns the raw 14 bits after the type and size bits, without decoding them.
     */
    public int getSymbolList() {
        return getDataBuffer().read14(0, 2);
    }

    private TransportCCPacketStatusSymbol[] get7Symbols() {
        int currentBit = 0;
        TransportCCPacketStatusSymbol[] symbols = new TransportCCPacketStatusSymbol[7];
        for (int i = 0; i < 7; i++) {
            // Symbol i occupies bits 2+2i and 3+2i, so the last one sits at bits 14 and 15.
            symbols[i] = TransportCCUtility.deserialize2BitStatusSymbol(getDataBuffer().read2(0, currentBit + 2));
            currentBit += 2;
        }
        return symbols;
    }

    private TransportCCPacketStatusSymbol[] get14Symbols() {
        int currentBit = 0;
        TransportCCPacketStatusSymbol[] symbols = new TransportCCPacketStatusSymbol[14];
        for (int i = 0; i < 14; i++) {
            // Symbol i is the single bit at position 2+i, so only two statuses can be told apart.
            symbols[i] = TransportCCUtility.deserialize1BitStatusSymbol(getDataBuffer().read1(0, currentBit + 2));
            currentBit += 1;
        }
        return symbols;
    }

    public TransportCCPacketStatusSymbol[] getSymbols() {
        if (getSymbolSize()) {
            return get7Symbols();
        } else {
            return get14Symbols();
        }
    }

    private void setSymbolList(int value) {
        getDataBuffer().write14(value, 0, 2);
    }

    private void set7Symbols(TransportCCPacketStatusSymbol[] symbols) {
        int currentBit = 0;
        for (int i = 0; i < 7; i++) {
            // Entries missing from a short array are written as 0.
            int val = (i < ArrayExtensions.getLength(symbols)) ? TransportCCUtility.serialize2BitStatusSymbol(symbols[i]) : 0;
            getDataBuffer().write2(val, 0, currentBit + 2);
            currentBit += 2;
        }
    }

    private void set14Symbols(TransportCCPacketStatusSymbol[] symbols) {
        int currentBit = 0;
        for (int i = 0; i < 14; i++) {
            boolean val = (i < ArrayExtensions.getLength(symbols)) ? TransportCCUtility.serialize1BitStatusSymbol(symbols[i]) : false;
            getDataBuffer().write1(val, 0, currentBit + 2);
            currentBit += 1;
        }
    }

    private void setSymbols(TransportCCPacketStatusSymbol[] value) {
        if (getSymbolSize()) {
            set7Symbols(value);
        } else {
            set14Symbols(value);
        }
    }

    

    public static boolean getRegisteredType() {
        return true;
    }

    public TransportCCStatusVectorChunk(DataBuffer dataBuffer) {
        // Wraps an existing buffer and forces its type bit to true.
        super(getRegisteredType(), dataBuffer);
    }

    public TransportCCStatusVectorChunk(boolean symbolSize, TransportCCPacketStatusSymbol[] symbols) {
        super(getRegisteredType());
        // This must come before setSymbols, which branches on this bit.
        setSymbolSize(symbolSize);

        // The array length must match the chosen width exactly, since no padding is done here.
        if (symbolSize && ArrayExtensions.getLength(symbols) != 7) {
            throw new RuntimeException(new Exception(StringExtensions.format("Expected 7 symbols but only received {0}", IntegerExtensions.toString(ArrayExtensions.getLength(symbols)))));
        }
        if (!symbolSize && ArrayExtensions.getLength(symbols) != 14) {
            throw new RuntimeException(new Exception(StringExtensions.format("Expected 14 symbols but only received {0}", IntegerExtensions.toString(ArrayExtensions.getLength(symbols)))));
        }

        setSymbols(symbols);
    }
}
