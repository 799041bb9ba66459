/*
 * Reads a whole elementary file, chosen by short file identifier, through repeated READ BINARY
 * commands and hands the joined bytes to a caller's DataHandler. The first command names the file
 * through its SFI, and every later command passes the number of bytes read so far as the offset.
 * Reading stops when a reply carries no data, so the loop relies on the card answering an
 * end-of-file read with an empty data field.
 */
package de.zalvenex.eid.card;

import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.Case;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.api.ImmutableCommandAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileReader {

    private static final int READ_BINARY_INS = 0xB0;
    private static final int SFI_BIT_MASK = 0x80;
    private static final Logger LOGGER = LoggerFactory.getLogger(FileReader.class);
    private static final byte[] EMPTY = new byte[0];

    public interface DataHandler<T> {
        T handle(byte[] data) throws CardProcessingException;
    }

    private final Card card;

    public FileReader(Card card) {
        this.card = card;
    }

    /**
     * Example: for a 300-byte file whose first reply holds 256 bytes, the next offset is 256, the
     * reply holds 44 bytes, and a read at offset 300 returns nothing, which ends the loop. If the
     * total stays empty, the method throws "Missing data". The byte count is cast to short, so
     * only offsets up to 32767 keep their value.
     */
    public <T> T read(byte sfi, DataHandler<T> dataHandler) throws CardLostException, CardProcessingException {
        byte[] data;
        byte[] dataChunk;
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            do {
                dataChunk = transceive(sfi, (short) byteArrayOutputStream.size());
                byteArrayOutputStream.write(dataChunk);
            } while (dataChunk.length > 0);
            if (byteArrayOutputStream.size() <= 0) {
                throw new CardProcessingException("Missing data");
            }
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new CardProcessingException("Failed to read binary data", e);
        }
        return dataHandler.handle(data);

    }

    private byte[] transceive(final byte sfi, final short offset) throws CardLostException, CardProcessingException {
        byte[] apduBytes = getAPDUBytes(sfi, offset);
        LOGGER.trace("File Reader APDU: {}", Hex.toHexString(apduBytes));
        ImmutableCommandAPDU<byte[]> apdu = ImmutableCommandAPDU.<byte[]>builder()
                .isExtendedLength(false)
                .getCase(Case.RECEIVING_DATA)
                .cLA(CLA.PLAIN)
                .bytes(ImmutableByteArray.of(apduBytes))
                .responseHandler(this::handleResponse)
                .build();
        return card.transceive(apdu);
    }

    /**
     * A reply without data becomes an empty array, and that is what ends the loop in read.
     */
    private byte[] handleResponse(ResponseAPDU apdu) {
        return apdu.getData().orElse(EMPTY);
    }

    /**
     * Le 0 asks for up to 256 bytes. Example: sfi 0x1E at offset 0 gives P1 0x9E and P2 0x00,
     * while offset 256 gives P1 0x01 and P2 0x00. Later reads use the offset alone, because the
     * SFI read has made that file the current one.
     */
    private byte[] getAPDUBytes(final byte sfi, final short offset) {
        // [cla, ins, p1, p2, le]
        ByteBuffer buffer = ByteBuffer.allocate(5);
        // CLA
        buffer.put((byte) 0x00);
        // INS
        buffer.put((byte) READ_BINARY_INS);
        if (offset == 0) {
            // P1: SFI with the MSB set
            buffer.put((byte) (sfi | SFI_BIT_MASK));
            // P2
            buffer.put((byte) 0);
        } else {
            // P1P2: offset
            buffer.putShort(offset);
        }
        // Le
        buffer.put((byte) 0);
        return buffer.array();
    }
}
