/*
 * Abstract base for the secure messaging crypto that SMHandler drives. Each subclass here assigns
 * cmac in its constructor and supplies the send sequence counter, encryption and decryption. This
 * class holds the shared ISO 7816-4 padding and builds checksums by MACing a prefix, which is the
 * counter bytes in SMHandler, followed by the data.
 */
package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.sm.CryptographicChecksum;
import de.zalvenex.eid.card.asn1.sm.PaddingContentIndicatorWithCryptogram;
import de.zalvenex.eid.card.crypto.CryptoUtils;
import de.zalvenex.eid.card.crypto.Mac;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.ISO7816d4Padding;

import java.nio.ByteBuffer;

abstract class SMCryptoProvider {

    final BlockCipherPadding padding = new ISO7816d4Padding();

    /**
     * Null until a subclass constructor assigns it; calcChecksum and padHeader both need it set.
     */
    Mac cmac;

    protected byte[] prependBytes(byte[] originalData, ByteArray dataToPrepend) {
        // The buffer is sized to exactly prefix plus data, so array() has no trailing zeros. For
        // example, 16 prefix bytes and 10 data bytes give 26 bytes, with the prefix first.
        ByteBuffer byteBuffer = ByteBuffer.allocate(originalData.length + dataToPrepend.size());
        byteBuffer.put(dataToPrepend.getBytes());
        byteBuffer.put(originalData);
        return byteBuffer.array();
    }

    protected CryptographicChecksum calcChecksum(ByteArray bytes, byte[] data) {

        // Putting the counter bytes first ties the checksum to the current counter value as well
        // as to the data.
        byte[] bytesToSign = prependBytes(data, bytes);
        ByteArray signature = this.cmac.generate(ImmutableByteArray.of(bytesToSign));

        return new CryptographicChecksum(signature);
    }

    protected byte[] padHeader(byte[] commandHeader) {
        // Pads the 4-byte header to the MAC block size, so the data objects appended after it
        // start on a block boundary.
        return CryptoUtils.addPadding(commandHeader, padding, this.cmac.getBlockSize());
    }

    abstract SendSequenceCounter getSendSequenceCounter();

    abstract PaddingContentIndicatorWithCryptogram computeCryptogram(byte[] cardCommandData)
            throws InvalidCipherTextException;

    abstract ByteArray decryptCryptogram(PaddingContentIndicatorWithCryptogram encryptedData)
            throws InvalidCipherTextException;
}
