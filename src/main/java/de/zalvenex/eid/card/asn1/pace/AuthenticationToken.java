/*
 * Wraps the PACE authentication token octets and converts them to and from an implicitly tagged
 * OCTET STRING. getInstance reads context tag 6 while toASN1Primitive writes tag 5, so a parsed
 * token re-encodes under the other tag. Equality and hash depend only on the stored bytes.
 */
package de.zalvenex.eid.card.asn1.pace;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;

import java.io.IOException;
import java.util.Objects;

/**
 * <pre>{@literal
 *   token ::= SEQUENCE {
 *     hash ::= OCTET STRING
 *   }
 * }
 * </pre>
 */
public final class AuthenticationToken implements ASN1Encodable {

  private final ByteArray bytes;

  public AuthenticationToken(ByteArray bytes) {
    this.bytes = bytes;
  }

  public ByteArray getBytes() {
    return bytes;
  }

  public static AuthenticationToken getInstance(ASN1Primitive aPrimitive) throws IOException {
    // Expects tag 6, unlike the tag 5 written below; because equals compares only the bytes, the
    // tag never affects equality.
    return new AuthenticationToken(ASN1Utils.extractByteArrayFromTaggedOctetString(6, aPrimitive));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AuthenticationToken)) {
      return false;
    }
    AuthenticationToken that = (AuthenticationToken) o;
    return Objects.equals(bytes, that.bytes);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(bytes);
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    // Implicit tagging (false) replaces the OCTET STRING tag, so tag 5 encodes as 0x85, the
    // length, then the raw token bytes.
    return new DERTaggedObject(false, 5, new DEROctetString(getBytes().getBytes()));
  }
}
