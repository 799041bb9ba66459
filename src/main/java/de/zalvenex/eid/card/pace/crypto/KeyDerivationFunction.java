package de.zalvenex.eid.card.pace.crypto;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.pace.Secret;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.DESParameters;
import org.bouncycastle.crypto.util.DigestFactory;
import org.bouncycastle.util.Arrays;

import java.nio.ByteBuffer;

/**
 * Computes SHA-1 over the secret followed by a 32-bit counter (mode). The 20-byte digest is cut to
 * a 16-byte key.
 */
public final class KeyDerivationFunction {

  private static final int KEY_LENGTH = 16;

  /**
   * doFinal resets the digest, so one instance serves sequential derivations.
   */
  private final Digest sha1;

  public KeyDerivationFunction() {
    sha1 = DigestFactory.createSHA1();
  }

  /**
   * Derived key must have a key length of 16 bytes
   */
  public ByteArray deriveAES128Key(Secret secret, int mode) {
    byte[] derivedKey = deriveKey(secret.getBytes(), mode);
    // Bytes 16 to 19 of the 20-byte digest are dropped.
    return ImmutableByteArray.of(Arrays.copyOfRange(derivedKey, 0, KEY_LENGTH));
  }

  /**
   * Derived key must have a key length of 16 bytes and odd parity bits
   */
  public ByteArray derive3DESKey(Secret secret, int mode) {
    byte[] derivedKey = deriveKey(secret.getBytes(), mode);
    // for 3DES create two DES keys out of the encryption key (8 byte for K1, 8 byte K2): K_enc = K1, K2, K1
    byte[] kDesA = Arrays.copyOfRange(derivedKey, 0, 8);
    byte[] kDesB = Arrays.copyOfRange(derivedKey, 8, 16);

    // adjust parity bits
    DESParameters.setOddParity(kDesA);
    DESParameters.setOddParity(kDesB);
    // Returns K1 and K2 only (16 bytes).
    return ImmutableByteArray.of(Arrays.concatenate(kDesA, kDesB));
  }

  private byte[] deriveKey(byte[] bytes, int mode) {
    ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length + 4);
    byteBuffer.put(bytes);
    // ByteBuffer is big-endian by default, so mode 3 appends 00 00 00 03.
    byteBuffer.putInt(mode);

    var b = byteBuffer.array();
    sha1.update(b, 0, b.length);

    var hashedData = new byte[sha1.getDigestSize()];
    sha1.doFinal(hashedData, 0);
    return hashedData;
  }
}
