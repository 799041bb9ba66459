/*
 * Source of a nonce's raw bytes, implemented by ImmutableNonce.
 */
package de.zalvenex.eid.card.pace.crypto;

public interface Nonce {
  byte[] getBytes();
}
