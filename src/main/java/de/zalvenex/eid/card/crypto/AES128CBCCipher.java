/*
 * Encrypts and decrypts with AES-128 in CBC mode, without padding and with an all-zero IV. init
 * only stores the key. Each encrypt or decrypt re-initialises the one shared cipher with that key
 * and a fresh IV, so no call chains from the last, and CryptoUtils.process runs it over the whole
 * input.
 */
package de.zalvenex.eid.card.crypto;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * AES-128 in CBC mode with a zero IV and no padding: the input must be whole blocks.
 */
public class AES128CBCCipher {

    /**
     * AES block length in bytes, which is also the IV length.
     */
    static final int BLOCK_SIZE = 16;

    /**
     * One cipher object is reused by every call, so an instance must not run two operations at
     * once.
     */
    private final BufferedBlockCipher cipher = new DefaultBufferedBlockCipher(CBCBlockCipher.newInstance(AESEngine.newInstance()));
    private KeyParameter key;

    public void init(ByteArray key) {
        init(new KeyParameter(key.getBytes()));
    }

    public void init(KeyParameter key) {
        this.key = key;
    }

    public ByteArray encrypt(ByteArray input) throws InvalidCipherTextException {
        cipher.init(true, new ParametersWithIV(key, new byte[BLOCK_SIZE]));
        return ImmutableByteArray.of(CryptoUtils.process(cipher, input.getBytes()));
    }

    public ByteArray decrypt(ByteArray input) throws InvalidCipherTextException {
        cipher.init(false, new ParametersWithIV(key, new byte[BLOCK_SIZE]));
        return ImmutableByteArray.of(CryptoUtils.process(cipher, input.getBytes()));
    }
}
