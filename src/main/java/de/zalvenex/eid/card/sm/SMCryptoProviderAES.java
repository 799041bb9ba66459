/*
 * AES secure messaging. Checksums use AES CMAC keyed with kMAC and the shared padding. Data is
 * encrypted with AES-CBC under kENC, and its IV is the counter bytes encrypted with kENC. A new
 * cipher is built for every message because the IV changes with the counter.
 */
package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.sm.PaddingContentIndicatorWithCryptogram;
import de.zalvenex.eid.card.crypto.AES128CBCCipher;
import de.zalvenex.eid.card.crypto.AES128CBCWithPaddingCipher;
import de.zalvenex.eid.card.crypto.AES128CmacWithPadding;
import org.bouncycastle.crypto.InvalidCipherTextException;

class SMCryptoProviderAES extends SMCryptoProvider {

    private final SMKeys smKeys;
    private final SendSequenceCounterAES sendSequenceCounter;
    /**
     * Initialised once with kENC in the constructor and used only to turn counter bytes into an
     * IV.
     */
    private final AES128CBCCipher ivCipher;

    SMCryptoProviderAES(SMKeys smKeys) {
        this(smKeys, new SendSequenceCounterAES());
    }

    SMCryptoProviderAES(SMKeys smKeys, SendSequenceCounterAES sendSequenceCounter) {
        // Satisfies the base class rule that cmac is set before calcChecksum or padHeader is
        // called.
        this.cmac = new AES128CmacWithPadding(smKeys.getKMAC(), padding);
        this.smKeys = smKeys;
        this.sendSequenceCounter = sendSequenceCounter;
        this.ivCipher = new AES128CBCCipher();
        this.ivCipher.init(smKeys.getKENC());
    }

    @Override
    SendSequenceCounterAES getSendSequenceCounter() {
        return this.sendSequenceCounter;
    }

    private AES128CBCWithPaddingCipher createCipherForSequenceCounter(ByteArray sendSequenceCounter)
            throws InvalidCipherTextException {
        var aes128CBCWithPaddingCipher = new AES128CBCWithPaddingCipher(this.padding);
        // The IV is the encrypted counter, so each counter value yields a different IV under the
        // same kENC.
        aes128CBCWithPaddingCipher.init(this.smKeys.getKENC(), this.ivCipher.encrypt(sendSequenceCounter));
        return aes128CBCWithPaddingCipher;
    }

    @Override
    PaddingContentIndicatorWithCryptogram computeCryptogram(byte[] cardCommandData) throws InvalidCipherTextException {
        // Uses nextBytes(), the same counter call SMHandler passes to calcChecksum for this
        // command.
        ByteArray encryptedResult = createCipherForSequenceCounter(this.sendSequenceCounter.nextBytes()).encrypt(ImmutableByteArray.of(cardCommandData));
        return new PaddingContentIndicatorWithCryptogram(encryptedResult);
    }

    @Override
    ByteArray decryptCryptogram(PaddingContentIndicatorWithCryptogram encryptedData) throws InvalidCipherTextException {
        // Uses bytes(), which does not call nextBytes(). By the time a response arrives,
        // SMHandler.encrypt has already called increment().
        AES128CBCWithPaddingCipher aes128CBCWithPaddingCipher = createCipherForSequenceCounter(this.sendSequenceCounter.bytes());
        return aes128CBCWithPaddingCipher.decrypt(encryptedData.getCryptogram());
    }
}
