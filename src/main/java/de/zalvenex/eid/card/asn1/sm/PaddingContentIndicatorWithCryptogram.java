/*
 * Carries the secure messaging encrypted data object, whose OCTET STRING under context tag 7
 * starts with a padding-content indicator byte of 1 before the ciphertext. getInstance checks that
 * byte and strips it, so the stored cryptogram never includes it. getEncoded puts it back, so for
 * a valid object parsing and encoding are inverse.
 */
package de.zalvenex.eid.card.asn1.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Encodable;

import java.io.IOException;
import java.util.Objects;

/**
 * <pre>{@code
 *   PaddingContentIndicatorWithCryptogram ::= SEQUENCE {
 *     Cryptogram ::= OCTET STRING
 *   }
 * }
 * </pre>
 */
public final class PaddingContentIndicatorWithCryptogram implements Encodable {

  /**
   * Ciphertext only, without the leading indicator byte.
   */
  private final ByteArray cryptogram;

  public PaddingContentIndicatorWithCryptogram(ByteArray cryptogram) {
    this.cryptogram = cryptogram;
  }

  public ByteArray getCryptogram() {
    return cryptogram;
  }

  public static PaddingContentIndicatorWithCryptogram getInstance(ASN1Primitive aPrimitive) throws IOException {
    final ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(aPrimitive);
    ASN1Utils.validateTag(asn1TaggedObject, 7);
    // getBaseUniversal(false, 4) reinterprets the implicitly tagged content as a universal OCTET
    // STRING.
    final byte[] ciphertextBytes = ASN1OctetString
        .getInstance(asn1TaggedObject.getBaseUniversal(false, 4))
        .getOctets();
    // An empty value has no indicator byte to read, so it is rejected before index 0 is accessed.
    if (ciphertextBytes.length <= 0) {
      throw new IOException("Empty cryptogram");
    }
    final byte paddingIndicator = ciphertextBytes[0];
    // Only indicator value 1 is accepted; any other leading byte fails with IOException.
    if (paddingIndicator != 1) {
      throw new IOException("Missing Padding Content Indicator");
    }
    // E.g. octets 01 AA BB yield cryptogram AA BB, and a lone 01 yields an empty cryptogram.
    return new PaddingContentIndicatorWithCryptogram(
        ImmutableByteArray.of(Arrays.copyOfRange(ciphertextBytes, 1, ciphertextBytes.length))
    );
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PaddingContentIndicatorWithCryptogram)) {
      return false;
    }
    PaddingContentIndicatorWithCryptogram that = (PaddingContentIndicatorWithCryptogram) o;
    return Objects.equals(cryptogram, that.cryptogram);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(cryptogram);
  }

  @Override
  public byte[] getEncoded() throws IOException {
    // Re-adds indicator 1, so cryptogram AA BB encodes as 0x87 0x03 0x01 0xAA 0xBB.
    final byte[] paddedCiphertext = Arrays.prepend(cryptogram.getBytes(), (byte) 1);
    return new DERTaggedObject(false, 7, new DEROctetString(paddedCiphertext)).getEncoded();
  }
}
