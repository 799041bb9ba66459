// Stand-in for LiveSwitch's fm.liveswitch.DataBuffer (a commercial SDK no registry serves): a window
// (index, length) on a byte array, read and written in network byte order; readN/writeN with a bit
// offset address N bits counted from the most significant bit of the byte at the offset.
package fm.liveswitch;

import java.util.Arrays;

public class DataBuffer {
    private byte[] data;
    private int index;
    private int length;
    private boolean littleEndian;

    protected DataBuffer(byte[] data, int index, int length, boolean littleEndian) {
        this.data = data;
        this.index = index;
        this.length = length;
        this.littleEndian = littleEndian;
    }

    public static DataBuffer allocate(int length) {
        return allocate(length, false);
    }

    public static DataBuffer allocate(int length, boolean littleEndian) {
        return new DataBuffer(new byte[length], 0, length, littleEndian);
    }

    public static DataBuffer wrap(byte[] data) {
        return new DataBuffer(data, 0, data.length, false);
    }

    public static DataBuffer wrap(byte[] data, int index, int length) {
        return new DataBuffer(data, index, length, false);
    }

    public static DataBuffer getEmpty() {
        return allocate(0);
    }

    public byte[] getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public boolean getLittleEndian() {
        return littleEndian;
    }

    public void setLittleEndian(boolean littleEndian) {
        this.littleEndian = littleEndian;
    }

    /** The window's bytes as a new array. */
    public byte[] toArray() {
        return Arrays.copyOfRange(data, index, index + length);
    }

    /** A window on the same bytes: writes show through. */
    public DataBuffer subset(int offset) {
        return subset(offset, length - offset);
    }

    public DataBuffer subset(int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > this.length) {
            throw new IndexOutOfBoundsException("subset " + offset + "+" + length + " of " + this.length);
        }
        return new DataBuffer(data, index + offset, length, littleEndian);
    }

    /** Returns the buffer to its pool; a plain buffer has none. */
    public void free() {
    }

    private int at(int offset, int count) {
        if (offset < 0 || offset + count > length) {
            throw new IndexOutOfBoundsException("offset " + offset + "+" + count + " of " + length);
        }
        return index + offset;
    }

    private long readBits(int offset, int bitOffset, int bits) {
        int bytes = (bitOffset + bits + 7) / 8;
        int start = at(offset, bytes);
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (data[start + i] & 0xFF);
        }
        return (value >>> (bytes * 8 - bitOffset - bits)) & ((1L << bits) - 1);
    }

    private void writeBits(long value, int offset, int bitOffset, int bits) {
        int bytes = (bitOffset + bits + 7) / 8;
        int start = at(offset, bytes);
        int shift = bytes * 8 - bitOffset - bits;
        long mask = ((1L << bits) - 1) << shift;
        long current = 0;
        for (int i = 0; i < bytes; i++) {
            current = (current << 8) | (data[start + i] & 0xFF);
        }
        current = (current & ~mask) | ((value << shift) & mask);
        for (int i = bytes - 1; i >= 0; i--) {
            data[start + i] = (byte) current;
            current >>>= 8;
        }
    }

    private long readBytes(int offset, int count) {
        int start = at(offset, count);
        long value = 0;
        for (int i = 0; i < count; i++) {
            int b = data[start + (littleEndian ? count - 1 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    private void writeBytes(long value, int offset, int count) {
        int start = at(offset, count);
        for (int i = count - 1; i >= 0; i--) {
            data[start + (littleEndian ? count - 1 - i : i)] = (byte) value;
            value >>>= 8;
        }
    }

    public boolean read1(int offset, int bitOffset) {
        return readBits(offset, bitOffset, 1) == 1;
    }

    public void write1(boolean value, int offset, int bitOffset) {
        writeBits(value ? 1 : 0, offset, bitOffset, 1);
    }

    public int read2(int offset, int bitOffset) {
        return (int) readBits(offset, bitOffset, 2);
    }

    public void write2(int value, int offset, int bitOffset) {
        writeBits(value, offset, bitOffset, 2);
    }

    public int read13(int offset, int bitOffset) {
        return (int) readBits(offset, bitOffset, 13);
    }

    public void write13(int value, int offset, int bitOffset) {
        writeBits(value, offset, bitOffset, 13);
    }

    public int read14(int offset, int bitOffset) {
        return (int) readBits(offset, bitOffset, 14);
    }

    public void write14(int value, int offset, int bitOffset) {
        writeBits(value, offset, bitOffset, 14);
    }

    public int read8(int offset) {
        return (int) readBytes(offset, 1);
    }

    public void write8(int value, int offset) {
        writeBytes(value, offset, 1);
    }

    public int read16(int offset) {
        return (int) readBytes(offset, 2);
    }

    public void write16(int value, int offset) {
        writeBytes(value, offset, 2);
    }

    public int read16Signed(int offset) {
        return (short) readBytes(offset, 2);
    }

    public void write16Signed(int value, int offset) {
        writeBytes(value, offset, 2);
    }

    /** Reads at offset and moves next past what was read. */
    public int read16(int offset, IntegerHolder next) {
        next.setValue(offset + 2);
        return read16(offset);
    }

    public int read24(int offset) {
        return (int) readBytes(offset, 3);
    }

    public void write24(int value, int offset) {
        writeBytes(value, offset, 3);
    }

    public long read32(int offset) {
        return readBytes(offset, 4);
    }

    public void write32(long value, int offset) {
        writeBytes(value, offset, 4);
    }

    /** Copies all of buffer to offset. */
    public void write(DataBuffer buffer, int offset) {
        System.arraycopy(buffer.data, buffer.index, data, at(offset, buffer.length), buffer.length);
    }

    /** Copies all of buffer to offset and moves next past what was written. */
    public void write(DataBuffer buffer, int offset, IntegerHolder next) {
        write(buffer, offset);
        next.setValue(offset + buffer.length);
    }

    public void write(DataBuffer buffer) {
        write(buffer, 0);
    }

    /** A new buffer holding this one's bytes followed by buffer's. */
    public DataBuffer append(DataBuffer buffer) {
        DataBuffer joined = allocate(length + buffer.length, littleEndian);
        joined.write(this, 0);
        joined.write(buffer, length);
        return joined;
    }
}
