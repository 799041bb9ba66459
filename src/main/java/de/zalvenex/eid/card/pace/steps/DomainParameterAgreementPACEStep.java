/*
 * Runs the nonce-mapping part of PACE: it gets an encrypted nonce from the card, decrypts it with
 * the user secret, and derives ephemeral elliptic-curve domain parameters. processStep takes the
 * context left by the secret-type and PACEInfo selection step. It generates a terminal key pair on
 * the curve chosen by the PACEInfo parameter id, sends the public key in a mapping General
 * Authenticate command, and receives the card's public key. The nonce, the terminal private key
 * and the card public key go to ECUtils.calcEphemeralDomainParameters, and the result is stored in
 * a new context for the next step.
 */
package de.zalvenex.eid.card.pace.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.pace.PACEInfo;
import de.zalvenex.eid.card.crypto.keygeneration.ECKeyPairGenerator;
import de.zalvenex.eid.card.pace.ECUtils;
import de.zalvenex.eid.card.pace.PACEException;
import de.zalvenex.eid.card.pace.apdus.GeneralAuthenticateEncryptedNonceBuilder;
import de.zalvenex.eid.card.pace.apdus.GeneralAuthenticateMapNonceBuilder;
import de.zalvenex.eid.card.pace.apdus.InvalidSecretException;
import de.zalvenex.eid.card.pace.crypto.Nonce;
import de.zalvenex.eid.card.pace.crypto.NonceDecryptor;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;
import java.security.SecureRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DomainParameterAgreementPACEStep {

  private static final Logger LOGGER = LoggerFactory.getLogger(DomainParameterAgreementPACEStep.class);

  private final NonceDecryptor nonceDecryptor = new NonceDecryptor();

  public DomainParameterAgreementPACEContext processStep(SecretTypeAndSelectPACEInfoPACEStep.SecretTypeAndSelectPACEInfoPACEContext paceContext)
      throws PACEException, CardLostException, InvalidSecretException {
    try {
      LOGGER.info("Retrieve and decrypt nonce");
      // The card's reply to the encrypted-nonce command is decrypted with the user secret. The
      // nonce is needed later for the final domain parameter derivation.
      Nonce nonce = nonceDecryptor.decrypt(paceContext.getCard().transceive(
          new GeneralAuthenticateEncryptedNonceBuilder().build()),
          paceContext.getUserSecret());
      LOGGER.info("Generate terminal random Key pair on curve");
      // The curve is looked up in the curve map by the integer parameter id of the selected
      // PACEInfo. The shared SecureRandom supplies the randomness for the key pair.
      AsymmetricCipherKeyPair kp = new ECKeyPairGenerator(
          paceContext.getCurveMapPACE().get(Integer.valueOf(paceContext.getPaceInfo().getParameterId().getParameterId())),
          paceContext.getSecureRandom()).generateRandomKeyPairOnCurve();

      LOGGER.info("Build MappingData APDU");
      CommandAPDU<ECPublicKeyParameters> apdu = new GeneralAuthenticateMapNonceBuilder()
          .ecPublicKeyParameters((ECPublicKeyParameters) kp.getPublic())
          .build();
      LOGGER.info("Retrieve MappingData from card");
      ECPublicKeyParameters ecPublicKeyParameters = paceContext.getCard().transceive(apdu);
      LOGGER.info("generate ephemeral domain parameters");
      ECPrivateKeyParameters ecPrivateKeyParameters = (ECPrivateKeyParameters) kp.getPrivate();
      DomainParameterAgreementPACEContext context = new DomainParameterAgreementPACEContext(paceContext);
      context.setDomainParameters(ECUtils.calcEphemeralDomainParameters(nonce, ecPrivateKeyParameters, ecPublicKeyParameters));

      return context;
    } catch (InvalidSecretException e) {
      throw e;
    } catch (CardProcessingException | IOException | InvalidCipherTextException e) {
      throw new PACEException("Error during ephemeral domain parameter agreement", e);
    }
  }

  public static final class DomainParameterAgreementPACEContext extends PACEContextDelegate {

    private ECDomainParameters domainParameters;
    private final PACEInfo paceInfo;

    /**
     * Wraps the underlying PACEContext rather than the previous step's context. It copies that
     * step's PACEInfo so later steps can still read it.
     */
    private DomainParameterAgreementPACEContext(SecretTypeAndSelectPACEInfoPACEStep.SecretTypeAndSelectPACEInfoPACEContext paceContext) {
      super(paceContext.getPACEContext());
      this.paceInfo = paceContext.getPaceInfo();
    }

    Card getCard() {
      return getPACEContext().getCard();
    }

    private void setDomainParameters(ECDomainParameters domainParameters) {
      this.domainParameters = domainParameters;
    }

    SecureRandom getSecureRandom() {
      return getPACEContext().getSecureRandom();
    }

    ECDomainParameters getDomainParameters() {
      return domainParameters;
    }

    PACEInfo getPaceInfo() {
      return paceInfo;

    }
  }
}
