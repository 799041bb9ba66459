/*
 * Holds the encrypted nonce as raw octets, read from and written to implicit context tag 0, so
 * here both directions use the same tag.
 */
package de.zalvenex.eid.card.asn1.pace;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;

import java.io.IOException;

/**
 * <pre>{@literal
 *   encryptedNonce ::= SEQUENCE {
 *     encryptedNonce ::= OCTET STRING
 *   }
 * }
 * </pre>
 */
public final class EncryptedNonce implements ASN1Encodable {
  private final ByteArray bytes;

  /**
   * Private, so getInstance is the only way to build one from outside the class.
   */
  private EncryptedNonce(ByteArray bytes) {
    this.bytes = bytes;
  }

  public ByteArray getBytes() {
    return bytes;
  }

  public static EncryptedNonce getInstance(ASN1Primitive aPrimitive) throws IOException {
    return new EncryptedNonce(ASN1Utils.extractByteArrayFromTaggedOctetString(0, aPrimitive));
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    // Tag 0 with implicit tagging yields 0x80, the length, then the nonce bytes.
    return new DERTaggedObject(false, 0, new DEROctetString(getBytes().getBytes()));
  }
}
