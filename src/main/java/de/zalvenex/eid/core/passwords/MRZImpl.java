/*
 * Holds the machine readable zone as 24 ISO-8859-1 bytes cut from fixed positions of a two- or
 * three-line MRZ. getSecret gives PACE the SHA-1 hash of those bytes instead of the bytes
 * themselves.
 */
package de.zalvenex.eid.core.passwords;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.ImmutableSecret;
import de.zalvenex.eid.card.pace.Secret;
import de.zalvenex.eid.core.api.passwords.MachineReadableZone;
import org.bouncycastle.crypto.digests.SHA1Digest;

import java.nio.charset.StandardCharsets;

public class MRZImpl extends PasswordImpl implements MachineReadableZone {

  public MRZImpl() {
    super();
  }

  @Override
  UserSecretType getType() {
    return UserSecretType.MRZ;
  }

  @Override
  Secret getSecret() {
    // SHA-1 output is always 20 bytes, so this array holds the whole digest.
    var secretBytes = new byte[20];
    var digest = new SHA1Digest();

    digest.update(getSecretBytes(), 0, getSecretBytes().length);
    digest.doFinal(secretBytes, 0);

    return ImmutableSecret.of(secretBytes);
  }

  @Override
  public void setValue(final String value) {
    // The extracted text is at most 24 characters. If it is shorter, for example empty for a
    // one-line input, the remaining bytes keep whatever the array held before.
    final var mrz = retrieveRelevantMRZPartsAsString(value).getBytes(StandardCharsets.ISO_8859_1);
    System.arraycopy(mrz, 0, getSecretBytes(), 0, mrz.length);
  }

  private String retrieveRelevantMRZPartsAsString(String mrz) {
    // Lines are split on the platform line separator, so text that uses a different separator
    // arrives as one part and gives an empty result.
    final var mrzParts = mrz.split(System.lineSeparator());
    final var mrzStringBuilder = new StringBuilder(24);

    // Two lines take positions 0–9, 13–19 and 21–27 of the second line; three lines take 5–14 of
    // the first line and 0–6 and 8–14 of the second. Either way this is 10+7+7 = 24 characters.
    // Shorter lines throw StringIndexOutOfBoundsException.
    if (mrzParts.length == 2) {
      mrzStringBuilder.append(mrzParts[1], 0, 10);
      mrzStringBuilder.append(mrzParts[1], 13, 20);
      mrzStringBuilder.append(mrzParts[1], 21, 28);
    } else if (mrzParts.length == 3) {
      mrzStringBuilder.append(mrzParts[0], 5, 15);
      mrzStringBuilder.append(mrzParts[1], 0, 7);
      mrzStringBuilder.append(mrzParts[1], 8, 15);
    }

    return mrzStringBuilder.toString();
  }

  @Override
  int getSize() {
    return 24;
  }
}
