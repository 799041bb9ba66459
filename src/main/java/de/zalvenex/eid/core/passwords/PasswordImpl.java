/*
 * Base for every password type. It keeps the secret in a byte array sized by getSize, one byte per
 * digit or, for the MRZ, per character. Equality and hashing are based on those bytes.
 */
package de.zalvenex.eid.core.passwords;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.ImmutableSecret;
import de.zalvenex.eid.card.pace.Secret;
import de.zalvenex.eid.core.api.passwords.Password;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

abstract class PasswordImpl implements Password {

  private final byte[] secretBytes;

  PasswordImpl() {
    // getSize is called here, before any subclass fields are set; this works only because each
    // override returns a constant.
    this.secretBytes = new byte[getSize()];
  }

  abstract UserSecretType getType();
  abstract int getSize();

  /**
   * An index outside 0 to getSize()-1 throws ArrayIndexOutOfBoundsException.
   */
  void setDigit(int digitIndex, int digitValue) {
    if (digitValue > 9 || digitValue < 0) {
      throw new IllegalArgumentException("Invalid digit");
    }

    secretBytes[digitIndex] = (byte) digitValue;
  }

  /**
   * Each byte is appended as its decimal number, so the digits 1,2,3,4,5,6 become the ASCII text
   * "123456", and unset digits appear as "0".
   */
  Secret getSecret() {
    final var secret = new StringBuilder(secretBytes.length);

    for (var secretByte : secretBytes) {
      secret.append(secretByte);
    }

    return ImmutableSecret.of(secret.toString().getBytes(StandardCharsets.ISO_8859_1));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(secretBytes);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // Only the bytes are compared, so a CAN and a PIN with the same digits are equal.
    if (!(obj instanceof PasswordImpl)) {
      return false;
    }

    PasswordImpl other = (PasswordImpl) obj;
    return Arrays.equals(secretBytes, other.secretBytes);
  }

  /**
   * Returns the live array, so MRZImpl.setValue and PasswordUtils.copyAndClear write directly into
   * this password.
   */
  byte[] getSecretBytes() {
    return secretBytes;
  }

  void clear() {
    Arrays.fill(secretBytes, (byte) 0);
  }
}
