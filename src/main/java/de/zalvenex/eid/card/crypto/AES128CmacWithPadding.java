package de.zalvenex.eid.card.crypto;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;

/**
 * AES-CMAC (8 bytes) over the input after padding it to the block size, as secure messaging
 * computes its checksum.
 */
public class AES128CmacWithPadding extends AES128Cmac {

    private final BlockCipherPadding padding;

    public AES128CmacWithPadding(CipherParameters key, BlockCipherPadding padding) {
        super(key);
        this.padding = padding;
    }

    @Override
    byte[] prepare(byte[] input) {
        // Padding always adds at least one byte here, so 16 bytes of data become 32 before the
        // CMAC.
        return CryptoUtils.addPadding(input, padding, BLOCK_SIZE);
    }
}
