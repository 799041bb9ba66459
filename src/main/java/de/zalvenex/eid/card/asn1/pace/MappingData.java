/*
 * Holds PACE mapping data as an encoded EC point. It is created from an EC public key or parsed
 * from context tag 2, and it is encoded under tag 1. It is decoded to a key only against
 * caller-supplied domain parameters.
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

/**
 * <pre>
 *   mappingData ::= SEQUENCE{
 *     mappingData ::= OCTET STRING
 *   }
 * </pre>
 */
public final class MappingData implements ASN1Encodable {

  private final ByteArray mappingData;

  private MappingData(ByteArray mappingData) {
    this.mappingData = mappingData;
  }

  public ECPublicKeyParameters getECPublicKeyParameters(ECDomainParameters dParams)
      throws IOException {
    // dParams must match the curve of the stored point, since the bytes alone carry no curve.
    return ECUtils.getECPublicKeyParametersFromByteArray(mappingData, dParams);
  }

  public static MappingData fromKeyParameter(AsymmetricKeyParameter publicKey) {
    // Only EC keys are accepted; another key type fails the cast with ClassCastException.
    final ECPublicKeyParameters ecPublicKeyParameters = (ECPublicKeyParameters) publicKey;
    // Uncompressed form, 0x04 then X then Y, so the length is 1 + 2 × the field size in bytes.
    final byte[] encoded = ecPublicKeyParameters.getQ().getEncoded(false);
    return new MappingData(ImmutableByteArray.of(encoded));
  }

  public static MappingData getInstance(ASN1Primitive aPrimitive) throws IOException {
    return new MappingData(ASN1Utils.extractByteArrayFromTaggedOctetString(2, aPrimitive));
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    // Tag 1 with implicit tagging encodes as 0x81, the length, then the point bytes.
    return new DERTaggedObject(false, 1, new DEROctetString(mappingData.getBytes()));
  }
}
