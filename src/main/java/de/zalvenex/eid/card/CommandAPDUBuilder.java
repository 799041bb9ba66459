/*
 * Assembles ISO 7816-4 command APDU bytes from a header, optional data and an optional Le, in
 * short or extended-length form, and wraps them with the case and the response handler in an
 * immutable CommandAPDU. build sizes a big-endian buffer from the same data and Le rules used to
 * fill it, then writes the header, Lc plus data, and Le in that order. cla and ins must be set
 * before build; data and le are optional.
 */
package de.zalvenex.eid.card;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.Case;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.api.ImmutableCommandAPDU;
import de.zalvenex.eid.card.api.ResponseAPDUHandler;
import org.bouncycastle.util.encoders.Hex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builder for {@link CommandAPDU}.
 */
public final class CommandAPDUBuilder<R> {

  private static final int HEADER_SIZE = 4;
  private static final Logger LOGGER = LoggerFactory.getLogger(CommandAPDUBuilder.class);

  private CLA cla;
  private Instruction ins;
  private ByteArray data;
  /**
   * 0 means no Le field, a positive value is written as given, and -1 is encoded as zero, the ISO
   * 7816-4 request for the maximum response length.
   */
  private short le;
  private boolean extendedLength;
  private ResponseAPDUHandler<R> responseAPDUHandler;

  public CommandAPDUBuilder<R> cla(CLA cla) {
    this.cla = cla;
    return this;
  }

  public CommandAPDUBuilder<R> extendedLength() {
    extendedLength = true;
    return this;
  }

  public CommandAPDUBuilder<R> ins(Instruction instruction) {
    ins = instruction;
    return this;
  }

  public CommandAPDUBuilder<R> le(short size) {
    le = size;
    return this;
  }

  public CommandAPDUBuilder<R> data(ByteArray data) {
    this.data = Objects.requireNonNull(data);
    return this;
  }

  public CommandAPDUBuilder<R> responseAPDUHandler(ResponseAPDUHandler<R> responseHandler) {
    responseAPDUHandler = responseHandler;
    return this;
  }

  public CommandAPDU<R> build() {
    // The computed size must match what the insert steps write; e.g. short form with 5 data bytes
    // and le -1 gives 4 + 6 + 1 = 11 bytes: header, 0x05, data, 0x00.
    ByteBuffer buffer = createByteBuffer(calcDataSize(), calcLeByteCount());
    insertHeader(buffer);
    insertData(buffer);
    insertLe(buffer);
    byte[] bytes = buffer.array();
    Case caseType = determineCase();
    LOGGER.trace("Creating apdu with cla {}, ins {}, case {}, extendedLength {}, apdu bytes {}",
        cla, ins, caseType, extendedLength, Hex.toHexString(bytes));
    return ImmutableCommandAPDU.<R>builder()
        .isExtendedLength(extendedLength)
        .getCase(caseType)
        .cLA(cla)
        .bytes(ImmutableByteArray.of(bytes))
        .responseHandler(responseAPDUHandler)
        .build();
  }

  private Case determineCase() {
    if (data == null) {
      return (le == 0 ? Case.NO_DATA : Case.RECEIVING_DATA);
    }
    return (le == 0 ? Case.SENDING_DATA : Case.TRANSCEIVING_DATA);
  }

  private void insertLe(ByteBuffer buffer) {
    // In short form only the low byte is kept, so le 256 is written as 0.
    if (le > 0) {
      insertLeWithValue(buffer, le);
    } else if (le == -1) {
      insertLeWithValue(buffer, (short) 0);
    }
  }

  private void insertLeWithValue(ByteBuffer buffer, short value) {
    if (extendedLength) {
      // Extended Le without data takes three bytes, a zero then the two-byte value; after an
      // extended Lc that zero is already present, so Le takes two bytes.
      if (data == null) {
        buffer.put((byte) 0);
      }
      buffer.putShort(value);
    } else {
      buffer.put((byte) value);
    }
  }

  private void insertHeader(ByteBuffer buffer) {
    buffer.put(cla.getClassByte());
    buffer.put(ins.getInstructionByte());
    buffer.put(ins.getP1());
    buffer.put(ins.getP2());
  }

  private void insertData(ByteBuffer buffer) {
    if (data != null) {
      byte[] dataBytes = data.getBytes();
      if (extendedLength) {
        buffer.put((byte) 0);
        buffer.putShort((short) dataBytes.length);
      } else {
        // A one-byte Lc keeps only the low byte of the length, so data longer than 255 bytes fits
        // only with extendedLength.
        buffer.put((byte) dataBytes.length);
      }
      buffer.put(dataBytes);
    }
  }

  private ByteBuffer createByteBuffer(int dataSize, int leByteCount) {
    final int size = HEADER_SIZE + dataSize + leByteCount;
    return ByteBuffer.allocate(size).order(ByteOrder.BIG_ENDIAN);
  }

  private int calcLeByteCount() {
    if (le == 0) {
      return 0;
    }
    if (data == null) {
      // Matches insertLeWithValue: a leading zero plus two bytes when extended and no Lc precedes
      // it; e.g. extended, no data, le 0x0100 gives header then 00 01 00, 7 bytes.
      return extendedLength ? 3 : 1;
    }
    return extendedLength ? 2 : 1;
  }

  private int calcDataSize() {
    if (data == null) {
      return 0;
    }
    // Adds the Lc field to the data length: one byte in short form, a zero plus two length bytes
    // in extended form.
    return data.size() + (extendedLength ? 3 : 1);
  }
}
