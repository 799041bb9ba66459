/*
 * Computes a PACE authentication token. The given algorithm OID and a public EC point are wrapped
 * in an application-tagged sequence, and its DER bytes are MACed with the configured key, using
 * AES-CMAC when isAES is set and the 3DES MAC otherwise.
 */
package de.zalvenex.eid.card.pace.crypto;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.pace.AuthenticationToken;
import de.zalvenex.eid.card.crypto.AES128Cmac;
import de.zalvenex.eid.card.crypto.DESMac3;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DLSequence;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.Encodable;

import java.io.IOException;

public final class AuthenticationTokenGenerator {

  private final CipherParameters keyParameter;
  private final boolean isAES;

  public AuthenticationTokenGenerator(CipherParameters keyParameter, boolean isAES) {
    this.keyParameter = keyParameter;
    this.isAES = isAES;
  }

  public AuthenticationToken generate(ASN1ObjectIdentifier sa, ECPublicKeyParameters devicePublicParameters) throws IOException {
    ASN1EncodableVector eidPublicKeyInputForToken = new ASN1EncodableVector();
    eidPublicKeyInputForToken.add(sa);
    // Only the public point Q is encoded here, no domain parameters
    eidPublicKeyInputForToken.add(new DERTaggedObject(false, 6 /* decimal */, new DEROctetString(devicePublicParameters.getQ().getEncoded(false))));
    // Implicit tagging with class 0x40, the application class, and number 73 gives the sequence
    // the two-byte tag 7F 49 in place of the SEQUENCE tag. getEncoded(false) above writes the
    // point uncompressed, with both coordinates.
    var inputForToken = new DERTaggedObject(false, 0x40, 73, new DLSequence(eidPublicKeyInputForToken));

    return new AuthenticationToken(generateAuthTokenData(inputForToken));
  }

  /**
   * The input is DER-encoded here, and the whole encoding, including tag and length, is what gets
   * MACed.
   */
  private ByteArray generateAuthTokenData(Encodable inputForToken) throws IOException {
    if (isAES) {
      return new AES128Cmac(keyParameter).generate(ImmutableByteArray.of(inputForToken.getEncoded()));
    } else {
      return new DESMac3(keyParameter).generate(ImmutableByteArray.of(inputForToken.getEncoded()));
    }
  }
}
