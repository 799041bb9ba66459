package de.zalvenex.eid.card.crypto;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;

/**
 * AES-CMAC truncated to 8 bytes, as TR-03110 uses for authentication tokens and secure messaging.
 */
public class AES128Cmac extends BlockCipherMac {

    static final int BLOCK_SIZE = 16;
    /**
     * 64 bits gives an 8-byte MAC, the first half of the full CMAC block.
     */
    static final int MAC_SIZE_BITS = 64;

    public AES128Cmac(CipherParameters key) {
        super(new CMac(AESEngine.newInstance(), MAC_SIZE_BITS), BLOCK_SIZE, key);
    }
}
