package de.zalvenex.eid.card.crypto;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;

import java.util.Arrays;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * Pads the data to the next multiple of the block size; a full last block still gets a whole
     * block of padding, as padding method 2 requires.
     */
    public static byte[] addPadding(byte[] data, BlockCipherPadding padding, int blockSize) {
        // Always adds at least one byte: 20 bytes become 32, 16 become 32, and empty input becomes
        // 16.
        byte[] padded = Arrays.copyOf(data, (data.length / blockSize + 1) * blockSize);
        padding.addPadding(padded, data.length);
        return padded;
    }

    /**
     * Runs an initialised cipher over the whole input.
     */
    static byte[] process(BufferedBlockCipher cipher, byte[] input) throws InvalidCipherTextException {
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, out, 0);
        // Decryption that removes padding can return less than getOutputSize promised, hence the
        // trim: 32 bytes with 4 of padding give 28.
        length += cipher.doFinal(out, length);
        return length == out.length ? out : Arrays.copyOf(out, length);
    }
}
