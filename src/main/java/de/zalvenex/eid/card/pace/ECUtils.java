/*
 * Elliptic-curve helpers for PACE that parse a peer's encoded public point, compute the shared
 * point of a private and a public key, and derive ephemeral domain parameters whose generator
 * mixes a nonce with that shared point. calcEphemeralDomainParameters calls ecKA, so ecKA's domain
 * and infinity checks also guard it.
 */
package de.zalvenex.eid.card.pace;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.pace.crypto.Nonce;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.parsers.ECIESPublicKeyParser;
import org.bouncycastle.math.ec.ECPoint;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Objects;

public final class ECUtils {

  private ECUtils() {
  }

  public static ECPublicKeyParameters getECPublicKeyParametersFromByteArray(ByteArray keyData, ECDomainParameters domainParameters)
      throws IOException {
    var pubKeyParser = new ECIESPublicKeyParser(domainParameters);
    // Decodes the point bytes on the given domain's curve; the parser yields EC public key
    // parameters, so the cast holds.
    return (ECPublicKeyParameters) pubKeyParser.readKey(new ByteArrayInputStream(keyData.getBytes()));
  }

  public static ECDomainParameters calcEphemeralDomainParameters(Nonce nonce, ECPrivateKeyParameters privateKey,
      ECPublicKeyParameters publicKey) {
    ECDomainParameters parameters = privateKey.getParameters();
    // The new generator is s·G plus the shared point, where s is the nonce read as an unsigned
    // number, so a single byte 0xFF gives 255, not -1; curve, order and cofactor stay unchanged.
    ECPoint gen = parameters.getG().multiply(new BigInteger(1, nonce.getBytes()))
        .add(ecKA(privateKey, publicKey));
    return new ECDomainParameters(parameters.getCurve(), gen, parameters.getN(), parameters.getH());
  }

  static ECPoint ecKA(ECPrivateKeyParameters privateKey, ECPublicKeyParameters publicKey) {
    if (!Objects.equals(publicKey.getParameters(), privateKey.getParameters())) {
      throw new IllegalStateException("EC public key has wrong domain parameters");
    }

    ECPoint agreement = publicKey.getQ().multiply(privateKey.getD()).normalize();
    if (agreement.isInfinity()) {
      throw new IllegalStateException("Infinity is not a valid agreement value for ECKA");
    }
    return agreement;
  }

}
