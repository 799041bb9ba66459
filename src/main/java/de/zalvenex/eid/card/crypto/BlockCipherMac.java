package de.zalvenex.eid.card.crypto;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.crypto.CipherParameters;

/**
 * Runs one BouncyCastle MAC, initialised once with the key, over each input.
 */
abstract class BlockCipherMac implements Mac {

    private final org.bouncycastle.crypto.Mac mac;
    private final int blockSize;

    BlockCipherMac(org.bouncycastle.crypto.Mac mac, int blockSize, CipherParameters key) {
        this.mac = mac;
        this.blockSize = blockSize;
        // Initialised only once; generate relies on doFinal returning the MAC to this key state.
        this.mac.init(key);
    }

    /**
     * Hook for MACs that pad their input before the BouncyCastle MAC sees it.
     */
    byte[] prepare(byte[] input) {
        return input;
    }

    @Override
    public ByteArray generate(ByteArray input) {
        // Update and doFinal share one MAC state, so calls on one instance must not overlap.
        byte[] data = prepare(input.getBytes());
        mac.update(data, 0, data.length);
        // The truncated length, 8 bytes for the MACs in this package.
        byte[] out = new byte[mac.getMacSize()];
        // doFinal resets the MAC to its key, ready for the next input.
        mac.doFinal(out, 0);
        return ImmutableByteArray.of(out);
    }

    @Override
    public int getBlockSize() {
        return blockSize;
    }
}
