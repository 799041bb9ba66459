package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.Case;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.api.ImmutableCommandAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Crafts command APDUs to be sent in secure messaging.
 */
class SMApduFactory {

    private final SMCryptoProvider smCryptoProvider;

    SMApduFactory(SMCryptoProvider smCryptoProvider) {
        this.smCryptoProvider = smCryptoProvider;
    }

    /**
     * Creates APDUs in secure messaging mode.
     *
     * @param isExtendedLength  whether the APDU uses extended length
     * @param apduCase          case of the APDU
     * @param cLA               CLA of the APDU
     * @param originalCommand   original command bytes, of which the header is used
     * @param streamedResponses data that should become the body of the APDU
     * @return the command apdu built from input
     */
    CommandAPDU<ResponseAPDU> create(boolean isExtendedLength, Case apduCase, CLA cLA, byte[] originalCommand,
                                     byte[] streamedResponses) {

        ByteArray apdu = createAPDUBytes(originalCommand, isExtendedLength, streamedResponses);

        return ImmutableCommandAPDU.<ResponseAPDU>builder() //
                                   .isExtendedLength(isExtendedLength) //
                                   .getCase(apduCase) //
                                   .cLA(cLA) //
                                   .bytes(apdu) //
                                   .responseHandler(new SMResponseHandler(smCryptoProvider)) //
                                   .build();
    }

    private ByteArray createAPDUBytes(byte[] originalCommand, boolean isExtendedLength, byte[] resultData) {

        ByteBuffer byteBuffer = createBuffer(resultData.length, isExtendedLength);

        // Only CLA, INS, P1 and P2 are kept from the original command; its body and Le are
        // replaced by the protected data objects.
        byteBuffer.put(Arrays.copyOfRange(originalCommand, 0, 4));

        if (isExtendedLength) {
            byteBuffer.put((byte) 0x00);
            // Extended length uses a zero byte followed by a two-byte Lc; the short cast assumes
            // the protected body fits in 65535 bytes.
            byteBuffer.putShort((short) resultData.length);
        } else {
            // Short length stores Lc in one byte, so the protected body must stay at or below 255
            // bytes.
            byteBuffer.put((byte) resultData.length);
        }

        byteBuffer.put(resultData);

        if (isExtendedLength) {
            // Le of zero requests the maximum response length; for extended length it is two
            // bytes, because the zero marker already came before Lc.
            byteBuffer.putShort((short) 0);
        } else {
            byteBuffer.put((byte) 0x00);
        }

        return ImmutableByteArray.of(byteBuffer.array());
    }

    private ByteBuffer createBuffer(int dataLength, boolean isExtendedLength) {

        // Lc and Le fields: 3 + 2 bytes for extended length, 1 + 1 bytes otherwise
        int capacity = (isExtendedLength) ? 5 : 2;

        // Example: 10 data bytes in short form give 10 + 4 header + 2 = 16 bytes; in extended form
        // 10 + 4 + 5 = 19.
        return ByteBuffer.allocate(dataLength + 4 + capacity);
    }
}
