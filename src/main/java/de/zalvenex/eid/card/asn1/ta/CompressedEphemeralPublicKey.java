package de.zalvenex.eid.card.asn1.ta;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;

import java.util.Arrays;

/**
 * CompressedEphemeralPublicKey structure which contains an ephemeral public key used in Terminal Authentication step.
 *
 */
public class CompressedEphemeralPublicKey implements ASN1Encodable {

  private final DERTaggedObject encoded;

  private final ByteArray compressedBytes;

  /**
   * Create ephemeral public key structure from ephemeral key bytes.
   *
   * @param ephemeralKeyBytes the uncompressed ephemeral key
   */
  public CompressedEphemeralPublicKey(ByteArray ephemeralKeyBytes) {
    // A null or empty input fails here, before any field is set.
    final byte[] compressedKeyBytes = extractCompressed(ephemeralKeyBytes.getBytes());
    this.compressedBytes = ImmutableByteArray.of(compressedKeyBytes);

    // The key is encoded as an implicitly tagged (17) octet string holding only the compressed
    // bytes.
    encoded = new DERTaggedObject(false, 17, new DEROctetString(compressedKeyBytes));
  }

  /**
   * Returns the first coordinate of the uncompressed point, skipping a leading 0x04 marker if present.
   *
   * @param uncompressedKeyBytes
   *          the uncompressed public key bytes
   * @return compressed public key bytes
   */
  private byte[] extractCompressed(byte[] uncompressedKeyBytes) {
    // Offset 1 skips the uncompressed-point marker, so both the marked and unmarked forms yield
    // the first coordinate.
    int offset = uncompressedKeyBytes[0] == 0x04 ? 1 : 0;
    // This is the end index, not a length. With 65 bytes and the marker: 65 - 64/2 = 33, so bytes
    // 1..32 are copied. With 64 bytes and no marker: 64 - 32 = 32, so bytes 0..31 are copied.
    int length = uncompressedKeyBytes.length - (offset != 0 ? uncompressedKeyBytes.length - 1 : uncompressedKeyBytes.length) / 2;
    return Arrays.copyOfRange(uncompressedKeyBytes, offset, length);
  }

  /**
   * Returns object's encoded form.
   *
   * @return ASN.1 encoded object
   */
  @Override
  public ASN1Primitive toASN1Primitive() {
    return encoded;
  }

  public ByteArray getCompressedBytes() {
    return this.compressedBytes;
  }

}
