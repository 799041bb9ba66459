/*
 * Splits a raw card reply into a status word, taken from its last two bytes, and an optional data
 * field made of the bytes before them.
 */
package de.zalvenex.eid.card;

import de.zalvenex.eid.card.api.ImmutableResponseAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResponseAPDUParser {

    private static final Logger LOGGER = LoggerFactory.getLogger(ResponseAPDUParser.class);

    private ResponseAPDUParser() {
    }

    /**
     * Null input and input shorter than two bytes raise an IOException. Example: bytes 01 02 90 00
     * give status word 0x9000 (as a short, -28672) and data 01 02, while exactly two bytes give an
     * empty data field.
     */
    public static ResponseAPDU fromBytes(byte[] bytes) throws IOException {
        if (bytes == null) {
            throw new IOException("Bytes is null");
        }
        if (bytes.length < 2) {
            throw new IOException("Invalid size of bytes");
        }
        LOGGER.trace("Parsing response apdu: {}", Hex.toHexString(bytes));
        ImmutableResponseAPDU.DataBuildStage dataBuildStage = ImmutableResponseAPDU.builder()
                .sW(ByteBuffer.allocate(2).put(bytes[bytes.length - 2]).put(bytes[bytes.length - 1]).getShort(0));
        if (bytes.length > 2) {
            return dataBuildStage.data(Optional.of(Arrays.copyOfRange(bytes, 0, bytes.length - 2))).build();
        }
        return dataBuildStage.data(Optional.empty()).build();
    }
}
