/*
 * DES secure messaging. Checksums use DESMac3 keyed with kMAC. Data is encrypted with DES-CBC
 * under kENC and the shared padding, with no counter-derived IV. The counter starts from a value
 * given by the caller and only enters the checksum through SMHandler.
 */
package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.sm.PaddingContentIndicatorWithCryptogram;
import de.zalvenex.eid.card.crypto.DESCBCWithPaddingCipher;
import de.zalvenex.eid.card.crypto.DESMac3;
import org.bouncycastle.crypto.InvalidCipherTextException;

class SMCryptoProviderDES extends SMCryptoProvider {

    private final SMKeys smKeys;
    private final SendSequenceCounterDES sendSequenceCounter;

    /**
     * The start value comes from the caller, as with SMAdapter's initialCounter, whereas the AES
     * provider can create its own counter.
     */
    SMCryptoProviderDES(SMKeys smKeys, ByteArray initialSendSequenceCounter) {
        this(smKeys, new SendSequenceCounterDES(initialSendSequenceCounter));
    }

    SMCryptoProviderDES(SMKeys smKeys, SendSequenceCounterDES sendSequenceCounter) {
        this.smKeys = smKeys;
        this.sendSequenceCounter = sendSequenceCounter;
        this.cmac = new DESMac3(smKeys.getKMAC());
    }

    @Override
    SendSequenceCounterDES getSendSequenceCounter() {
        return this.sendSequenceCounter;
    }

    /**
     * Despite the name, this takes no counter. Each call returns a new cipher initialised only
     * with kENC, so every encryption and decryption starts from the same cipher state.
     */
    private DESCBCWithPaddingCipher createCipherForSequenceCounter() {
        DESCBCWithPaddingCipher desCipher = new DESCBCWithPaddingCipher(this.padding);
        desCipher.init(this.smKeys.getKENC());
        return desCipher;
    }

    @Override
    PaddingContentIndicatorWithCryptogram computeCryptogram(byte[] cardCommandData) throws InvalidCipherTextException {
        DESCBCWithPaddingCipher cipher = createCipherForSequenceCounter();
        ByteArray encryptedResult = cipher.encrypt(ImmutableByteArray.of(cardCommandData));
        return new PaddingContentIndicatorWithCryptogram(encryptedResult);
    }

    @Override
    ByteArray decryptCryptogram(PaddingContentIndicatorWithCryptogram encryptedData) throws InvalidCipherTextException {
        // Decryption leaves the counter untouched.
        return createCipherForSequenceCounter().decrypt(encryptedData.getCryptogram());
    }
}
