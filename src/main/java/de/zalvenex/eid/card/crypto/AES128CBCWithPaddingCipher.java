/*
 * Encrypts and decrypts with AES-128 in CBC mode, using a padding scheme and an IV chosen by the
 * caller. init keeps the key and IV together. Each encrypt or decrypt re-initialises the shared
 * padded cipher with them, so every call starts again from that IV, and CryptoUtils.process trims
 * the output to the bytes actually produced.
 */
package de.zalvenex.eid.card.crypto;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * AES-128 in CBC mode with the given IV; encryption pads, decryption removes the padding.
 */
public class AES128CBCWithPaddingCipher {

    private final BufferedBlockCipher cipher;
    private ParametersWithIV parameters;

    /**
     * The padding object decides how encrypt extends the last block and what decrypt strips;
     * PaddedBufferedBlockCipher applies it in doFinal.
     */
    public AES128CBCWithPaddingCipher(BlockCipherPadding padding) {
        cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(AESEngine.newInstance()), padding);
    }

    public void init(KeyParameter key, ByteArray iv) {
        parameters = new ParametersWithIV(key, iv.getBytes());
    }

    public ByteArray encrypt(ByteArray input) throws InvalidCipherTextException {
        cipher.init(true, parameters);
        return ImmutableByteArray.of(CryptoUtils.process(cipher, input.getBytes()));
    }

    /**
     * The output is shorter than the input by the padding removed, which process trims away;
     * malformed padding raises InvalidCipherTextException.
     */
    public ByteArray decrypt(ByteArray input) throws InvalidCipherTextException {
        cipher.init(false, parameters);
        return ImmutableByteArray.of(CryptoUtils.process(cipher, input.getBytes()));
    }
}
