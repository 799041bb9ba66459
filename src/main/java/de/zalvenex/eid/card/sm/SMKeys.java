package de.zalvenex.eid.card.sm;

import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The session keys for secure messaging.
 */
public interface SMKeys {
    /**
     * Key used for the checksum of commands and responses.
     */
    KeyParameter getKMAC();

    /**
     * Key used for encrypting command data and, in AES mode, for deriving the IV.
     */
    KeyParameter getKENC();
}
