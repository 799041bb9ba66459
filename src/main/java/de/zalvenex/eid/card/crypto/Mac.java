package de.zalvenex.eid.card.crypto;

import de.zalvenex.eid.card.api.ByteArray;

/**
 * A message authentication code over a fixed key.
 */
public interface Mac {

    /**
     * @return the MAC over the whole input
     */
    ByteArray generate(ByteArray input);

    /**
     * @return the block size of the underlying cipher in bytes
     */
    int getBlockSize();
}
