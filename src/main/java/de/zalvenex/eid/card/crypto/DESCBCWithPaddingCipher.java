/*
 * Pads and encrypts, or decrypts and unpads, whole messages; init must run before either call, and
 * both calls reuse one cipher object, re-initialising it in the needed direction each time.
 */
package de.zalvenex.eid.card.crypto;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Two-key 3DES in CBC mode with a zero IV; encryption pads, decryption removes the padding.
 */
public class DESCBCWithPaddingCipher {

    private static final int BLOCK_SIZE = 8;

    private final BufferedBlockCipher cipher;
    private ParametersWithIV parameters;

    public DESCBCWithPaddingCipher(BlockCipherPadding padding) {
        cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new DESedeEngine()), padding);
    }

    public void init(KeyParameter key) {
        // Calling init again replaces the key for every later call; the IV is a fresh BLOCK_SIZE
        // array each time.
        parameters = new ParametersWithIV(key, new byte[BLOCK_SIZE]);
    }

    public ByteArray encrypt(ByteArray input) throws InvalidCipherTextException {
        // Re-initialising first resets the CBC chain and any buffered bytes, so each message is
        // processed on its own.
        cipher.init(true, parameters);
        return ImmutableByteArray.of(CryptoUtils.process(cipher, input.getBytes()));
    }

    public ByteArray decrypt(ByteArray input) throws InvalidCipherTextException {
        // Bad padding on decrypt comes back as InvalidCipherTextException.
        cipher.init(false, parameters);
        return ImmutableByteArray.of(CryptoUtils.process(cipher, input.getBytes()));
    }
}
