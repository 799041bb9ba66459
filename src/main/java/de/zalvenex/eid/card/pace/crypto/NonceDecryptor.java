/*
 * Recovers a nonce by decrypting the encrypted nonce with AES-128 CBC under a key derived from the
 * given secret, and returns it as an ImmutableNonce.
 */
package de.zalvenex.eid.card.pace.crypto;

import de.zalvenex.eid.card.asn1.pace.EncryptedNonce;
import de.zalvenex.eid.card.crypto.AES128CBCCipher;
import de.zalvenex.eid.card.pace.Secret;
import org.bouncycastle.crypto.InvalidCipherTextException;

public final class NonceDecryptor {

  private final KeyDerivationFunction keyDerivationFunction;
  private final AES128CBCCipher cipher;

  public NonceDecryptor() {
    this.keyDerivationFunction = new KeyDerivationFunction();
    this.cipher = new AES128CBCCipher();
  }

  /**
   * The key is derived again and the cipher reinitialised on every call, so one instance can
   * decrypt with different secrets in turn.
   */
  public Nonce decrypt(EncryptedNonce encryptedNonce, Secret secret) throws InvalidCipherTextException {
    // Derive Kπ from the secret with key derivation counter 3
    cipher.init(keyDerivationFunction.deriveAES128Key(secret, 3));
    return ImmutableNonce.of(cipher.decrypt(encryptedNonce.getBytes()).getBytes());
  }

}
