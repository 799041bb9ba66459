/*
 * Selects the PACEInfo to use and prepares the card for PACE with the chosen secret type. The step
 * validates the PACE infos from EF.CardAccess against the allowed OIDs and curve map and takes the
 * first valid one. It then sends MSE:Set AT, whose response handler yields the card's SecretState,
 * and rejects states that do not allow a PACE attempt. The chosen PACEInfo is stored in the
 * returned context, which forwards its other getters to the shared PACEContext for later steps.
 */
package de.zalvenex.eid.card.pace.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.EFCardAccess;
import de.zalvenex.eid.card.asn1.pace.PACEInfo;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.InvalidSecretStateException;
import de.zalvenex.eid.card.pace.PACEException;
import de.zalvenex.eid.card.pace.PACEInfoValidator;
import de.zalvenex.eid.card.pace.Secret;
import de.zalvenex.eid.card.pace.SecretState;
import de.zalvenex.eid.card.pace.apdus.MSESetATBuilder;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecretTypeAndSelectPACEInfoPACEStep {

  private static final Logger LOGGER = LoggerFactory.getLogger(SecretTypeAndSelectPACEInfoPACEStep.class);

  public SecretTypeAndSelectPACEInfoPACEContext processStep(
    CardAccessRetrieverPACEStep.CardAccessRetrieverPACEContext cardAccessRetrieverPACEContext)
    throws PACEException, CardLostException, InvalidSecretStateException {
    var stepContext = new SecretTypeAndSelectPACEInfoPACEContext(cardAccessRetrieverPACEContext);

    //select pace info
    LOGGER.info("Validating PACEInfo");
    var efCardAccess = cardAccessRetrieverPACEContext.getEfCardAccess();
    var paceInfoValidator = new PACEInfoValidator(
      cardAccessRetrieverPACEContext.getValidPACEOids(),
      cardAccessRetrieverPACEContext.getCurveMapPACE(),
      efCardAccess.getPaceInfos());
    // With no valid entry the run stops here, before any command goes to the card.
    PACEInfo paceInfo = paceInfoValidator.firstValid().orElseThrow(() -> new PACEException("No valid paceinfo in efcardaccess"));

    try {
      // selecting secret type
      LOGGER.info("Checking pin");
      var mseSetATRespons =
        cardAccessRetrieverPACEContext.getCard()
          .transceive(buildMSESetAT(efCardAccess, cardAccessRetrieverPACEContext.getUserSecretType(), cardAccessRetrieverPACEContext.getChat(), paceInfo));

      // The secret state is checked before the PACEInfo is stored, so a rejected state never
      // yields a context.
      checkSecretState(mseSetATRespons, cardAccessRetrieverPACEContext.isAcceptStateOneTry());
    } catch (CardProcessingException | IOException e) {
      throw new PACEException("Error during pace info selection and secret type validation agreement", e);
    }

    // Until this call the context's paceInfo is null.
    stepContext.setPaceInfo(paceInfo);

    return stepContext;
  }


  /**
   * OK and TWO_TRIES always pass, and ONE_TRY passes only if the caller accepts it; for example
   * ONE_TRY with stateOneTryAccepted false gives isInvalidState true and isResetOk false, so it
   * throws. Every other state throws.
   */
  private void checkSecretState(SecretState secretState, boolean stateOneTryAccepted) throws InvalidSecretStateException {
      var isResetOk = secretState == SecretState.ONE_TRY && stateOneTryAccepted;
      var isInvalidState = secretState != SecretState.OK && secretState != SecretState.TWO_TRIES;

    if(isInvalidState && !isResetOk) throw new InvalidSecretStateException(secretState);
  }

  private CommandAPDU<SecretState> buildMSESetAT(EFCardAccess efCardAccess, UserSecretType userSecretType,
    Optional<CertificateHolderAuthorizationTemplate> chat, PACEInfo paceInfo) throws IOException {
    var mseBuilder = new MSESetATBuilder()
      .cryptographicMechanismReference(paceInfo.getCryptographicMechanismReference());

    // The parameter id goes into the command only when EF.CardAccess lists more than one PACEInfo;
    // with a single entry it is left out.
    if (efCardAccess.getPaceInfos().size() > 1) {
      mseBuilder.paceParameterId(Optional.of(paceInfo.getParameterId()));
    } else
      mseBuilder.paceParameterId(Optional.empty());

    mseBuilder.chat(chat);
    mseBuilder.secret(userSecretType);

    return mseBuilder.build();
  }

  /**
   * Carries the chosen PACEInfo and forwards its other getters to the shared PACEContext.
   */
  public static final class SecretTypeAndSelectPACEInfoPACEContext extends PACEContextDelegate {
    private PACEInfo paceInfo;

    private SecretTypeAndSelectPACEInfoPACEContext(CardAccessRetrieverPACEStep.CardAccessRetrieverPACEContext context) {
      super(context.getPACEContext());
    }

    Card getCard() {
      return getPACEContext().getCard();
    }

    private void setPaceInfo(PACEInfo paceInfo) {
      this.paceInfo = paceInfo;
    }

    PACEInfo getPaceInfo() {
      return paceInfo;
    }

    SecureRandom getSecureRandom() {
      return getPACEContext().getSecureRandom();
    }

    Secret getUserSecret() {
      return getPACEContext().getUserSecret();
    }

    List<ASN1ObjectIdentifier> getValidPACEOids() {
      return getPACEContext().validPACEOids();
    }

    Map<Integer, X9ECParameters> getCurveMapPACE() {
      return getPACEContext().curveMapPACE();
    }

  }
}
