/*
 * Carries an ephemeral EC public key as its encoded point, built either from a BouncyCastle key
 * parameter or from a context-tagged OCTET STRING. It is turned back into a key only when the
 * caller supplies the curve's domain parameters. Parsing expects tag 4 while encoding writes tag
 * 3, and equality compares the stored encoded bytes.
 */
package de.zalvenex.eid.card.asn1.pace;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import de.zalvenex.eid.card.pace.ECUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;
import java.util.Objects;

/**
 * <pre>{@literal
 *   ephemeralPublicKey ::= SEQUENCE {
 *     ephemeralPublicKey ::= OCTET STRING
 *   }
 * }
 * </pre>
 */
public final class EphemeralPublicKey implements ASN1Encodable {

  private final ByteArray ephemeralPublicKey;

  private EphemeralPublicKey(ByteArray encodedPublicKey) {
    this.ephemeralPublicKey = encodedPublicKey;
  }

  /**
   * The stored bytes carry no curve, so dParams must describe the curve the point lies on;
   * decoding is delegated to ECUtils.
   */
  public ECPublicKeyParameters getEphemeralPublicKey(ECDomainParameters dParams) throws IOException {
    return ECUtils.getECPublicKeyParametersFromByteArray(ephemeralPublicKey, dParams);
  }

  public static EphemeralPublicKey fromKeyParameter(AsymmetricKeyParameter publicKey) {
    // The cast assumes an EC key; any other AsymmetricKeyParameter throws ClassCastException here.
    final ECPublicKeyParameters ecPublicKeyParameters = (ECPublicKeyParameters) publicKey;
    // getEncoded(false) gives the uncompressed point 0x04 followed by X and Y, e.g. 65 bytes on a
    // 256-bit curve.
    final byte[] encoded = ecPublicKeyParameters.getQ().getEncoded(false);
    return new EphemeralPublicKey(ImmutableByteArray.of(encoded));
  }

  public static EphemeralPublicKey getInstance(ASN1Primitive aPrimitive) throws IOException {
    return new EphemeralPublicKey(ASN1Utils.extractByteArrayFromTaggedOctetString(4, aPrimitive));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EphemeralPublicKey)) {
      return false;
    }
    EphemeralPublicKey that = (EphemeralPublicKey) o;
    return Objects.equals(ephemeralPublicKey, that.ephemeralPublicKey);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(ephemeralPublicKey);
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    // Tag 3 with implicit tagging encodes as 0x83, the length, then the point bytes.
    return new DERTaggedObject(false, 3, new DEROctetString(ephemeralPublicKey.getBytes()));
  }
}
