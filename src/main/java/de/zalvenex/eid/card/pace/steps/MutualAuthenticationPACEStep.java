/*
 * Runs the PACE mutual authentication step: from the terminal's private key and the card's public
 * key it derives the secure messaging keys (AES or 3DES, chosen from the protocol OID), sends the
 * terminal's authentication token to the card and checks the token the card returns. The derived
 * keys and the two certificate authority references from the card's answer are written into the
 * builder of the shared PACEContext. The step context it returns can then build the final
 * PACEResult from that builder. The generator created in processStep is kept in a field because
 * checkAuthentication must reuse the same K_MAC.
 */
package de.zalvenex.eid.card.pace.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.security.PACEObjectIdentifiers;
import de.zalvenex.eid.card.asn1.pace.AuthenticationToken;
import de.zalvenex.eid.card.asn1.pace.PACEInfo;
import de.zalvenex.eid.card.crypto.keygeneration.SMKeyGenerator3DES;
import de.zalvenex.eid.card.crypto.keygeneration.SMKeyGeneratorAES;
import de.zalvenex.eid.card.pace.PACEException;
import de.zalvenex.eid.card.pace.PACEResult;
import de.zalvenex.eid.card.pace.apdus.GeneralAuthenticateMutualAuthenticationBuilder;
import de.zalvenex.eid.card.pace.apdus.InvalidSecretException;
import de.zalvenex.eid.card.pace.apdus.MutualAuthenticationResult;
import de.zalvenex.eid.card.pace.crypto.AuthenticationTokenGenerator;
import de.zalvenex.eid.card.sm.SMKeys;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MutualAuthenticationPACEStep {
  private static final Logger LOGGER = LoggerFactory.getLogger(MutualAuthenticationPACEStep.class);

  /**
   * Set in processStep before checkAuthentication reads it, so checkAuthentication is only valid
   * during a processStep call; each call replaces it.
   */
  private AuthenticationTokenGenerator authenticationTokenGenerator;

  public MutualAuthenticationPACEContext processStep(KeyAgreementPACEStep.KeyAgreementPACEContext context)
      throws PACEException, CardLostException, InvalidSecretException {
    var mutualContext = new MutualAuthenticationPACEContext(context);

    LOGGER.info("Generate K_ENC and K_MAC");
    var isAES = isAES(context.getPACEInfo());
    var smKeyGen = isAES ?
      new SMKeyGeneratorAES(context.getTerminalKeyPair().getPrivate(), context.getCardPublicKey())
      :
      new SMKeyGenerator3DES(context.getTerminalKeyPair().getPrivate(), context.getCardPublicKey());
    var smKeys = smKeyGen.generate();
    // The keys go into the shared builder before any card exchange, so they are recorded even when
    // the exchange below fails.
    mutualContext.smKeys(smKeys);

    try {

      LOGGER.info("Generate Authentication Token");
      authenticationTokenGenerator = new AuthenticationTokenGenerator(smKeys.getKMAC(), isAES);

      LOGGER.info("Transceive Authentication Token");
      var mutualAuthenticationResult = context.getCard()
        .transceive(new GeneralAuthenticateMutualAuthenticationBuilder().authenticationToken(
          authenticationTokenGenerator.generate(context.getPACEInfo().getProtocolOid(), context.getCardPublicKey())).build());
      // Runs before the references are stored, so a bad card token leaves newCAR and oldCAR unset.
      checkAuthentication(context, mutualAuthenticationResult);

      mutualContext.newCAR(mutualAuthenticationResult.getFirstReference());
      mutualContext.oldCAR(mutualAuthenticationResult.getSecondReference());

    } catch (InvalidSecretException e) {
      throw e;
    } catch (CardProcessingException | IOException e) {
      throw new PACEException("Error during mutual authentication", e);
    }

    return mutualContext;
  }

  private void checkAuthentication(KeyAgreementPACEStep.KeyAgreementPACEContext context,
    MutualAuthenticationResult mutualAuthenticationResult) throws IOException, PACEException {
    // Card authentication token
    LOGGER.info("Calculate Card Authentication Token");
    // The expected card token is computed with the same K_MAC over the terminal's public key; the
    // cast requires an EC key pair.
    AuthenticationToken calculatedAuthenticationToken = authenticationTokenGenerator
      .generate(context.getPACEInfo().getProtocolOid(),
        (ECPublicKeyParameters) context.getTerminalKeyPair().getPublic());
    LOGGER.info("Compare Authentication Tokens");
    // Objects.equals treats a missing token from the card as a mismatch, so it also fails here.
    if (!Objects.equals(calculatedAuthenticationToken, mutualAuthenticationResult.getAuthenticationToken())) {
      throw new PACEException("Invalid Authentication Token from card");
    }
  }

  /**
   * Only the one 3DES OID selects 3DES; every other OID, null included, selects the AES key
   * generator and AES tokens.
   */
  private boolean isAES(PACEInfo paceInfo) {
    return !Objects.equals(paceInfo.getProtocolOid(),PACEObjectIdentifiers.ID_PACE_ECDH_GM_3DES_CBC_CBC);
  }

  /**
   * Created only by the outer step, and its setters are private, so only processStep writes keys
   * and references into the shared builder.
   */
  public static final class MutualAuthenticationPACEContext extends PACEContextDelegate {
    private MutualAuthenticationPACEContext(KeyAgreementPACEStep.KeyAgreementPACEContext context) {
      super(context.getPACEContext());
    }

    /**
     * Builds from whatever all earlier steps put into the shared builder.
     */
    public PACEResult result(){
      return getPACEContext().getBuilder().build();
    }

    private void smKeys(SMKeys smKeys){
      getPACEContext().getBuilder().sMKeys(smKeys);
    }
    private void newCAR(Optional<ByteArray> car){
      getPACEContext().getBuilder().newCAR(car);
    }
    private void oldCAR(Optional<ByteArray> car){
      getPACEContext().getBuilder().oldCAR(car);
    }
  }
}
