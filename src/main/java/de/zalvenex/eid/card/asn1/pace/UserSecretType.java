package de.zalvenex.eid.card.asn1.pace;

import de.zalvenex.eid.card.asn1.KeyReference;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Password type, encoded as a key reference.
 * <pre>{@literal
 *   UserSecretType ::= ENUMERATED {
 *     mRZ(1),
 *     cAN(2),
 *     pIN(3),
 *     pUK(4)
 *   }
 * }
 * </pre>
 */
public enum UserSecretType implements ASN1Encodable {
  MRZ((byte) 1),
  CAN((byte) 2),
  PIN((byte) 3),
  PUK((byte) 4);

  /**
   * Built once per constant when the enum loads. Every toASN1Primitive call returns this same
   * object.
   */
  private final ASN1Primitive identifier;

  UserSecretType(byte identifier) {
    // The numeric value 1 to 4 is the key reference that selects the password on the card.
    this.identifier = new KeyReference(identifier).toASN1Primitive();
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    return identifier;
  }
}
