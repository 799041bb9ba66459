package de.zalvenex.eid.card.crypto;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.paddings.ISO7816d4Padding;

/**
 * Retail MAC (ISO 9797-1 MAC algorithm 3 with DES and padding method 2) under a two-key 3DES key;
 * the MAC is 8 bytes.
 */
public class DESMac3 extends BlockCipherMac {

    private static final int BLOCK_SIZE = 8;

    public DESMac3(CipherParameters key) {
        // Only the last block uses full 3DES; the padding always adds at least one byte.
        super(new ISO9797Alg3Mac(new DESEngine(), new ISO7816d4Padding()), BLOCK_SIZE, key);
    }
}
