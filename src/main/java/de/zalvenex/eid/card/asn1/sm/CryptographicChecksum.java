/*
 * Represents the secure messaging MAC data object as a pre-built OCTET STRING under implicit
 * context tag 14. The same form is used when parsing and when building. Equality, hash and
 * encoding all work on that stored tagged object.
 */
package de.zalvenex.eid.card.asn1.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.Encodable;

import java.io.IOException;
import java.util.Objects;

/**
 * <pre>{@code
 *   CryptographicChecksum ::= SEQUENCE {
 *     MAC ::= OCTET STRING
 *   }
 * }</pre>
 */
public class CryptographicChecksum implements Encodable {

  /**
   * Built once in the constructor, so getEncoded and equals never re-wrap the MAC bytes.
   */
  private final DERTaggedObject derTaggedObject;

  public CryptographicChecksum(ByteArray cryptogramByteArray) {
    derTaggedObject = new DERTaggedObject(
        false,
        14,
        new DEROctetString(cryptogramByteArray.getBytes())
    );
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CryptographicChecksum)) {
      return false;
    }
    CryptographicChecksum that = (CryptographicChecksum) o;
    return Objects.equals(derTaggedObject, that.derTaggedObject);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(derTaggedObject);
  }

  public static CryptographicChecksum getInstance(ASN1Primitive aPrimitive) throws IOException {
    // Reads the same tag 14 that the constructor writes, so an object parsed here re-encodes under
    // the same tag.
    return new CryptographicChecksum(ASN1Utils.extractByteArrayFromTaggedOctetString(14, aPrimitive));
  }

  @Override
  public byte[] getEncoded() throws IOException {
    // E.g. an 8-byte MAC encodes as 0x8E 0x08 followed by the 8 MAC bytes.
    return derTaggedObject.getEncoded();
  }
}
