package de.zalvenex.eid.core.pace;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.pace.InvalidSecretStateException;
import de.zalvenex.eid.card.pace.PACE;
import de.zalvenex.eid.card.pace.PACEException;
import de.zalvenex.eid.card.pace.PACEResult;
import de.zalvenex.eid.card.pace.apdus.InvalidSecretException;
import de.zalvenex.eid.card.pace.steps.ImmutablePACEContext;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.Stoppable;
import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.passwords.PasswordUtils;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.support.Supplier;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for executors that run PACE against a card. It holds the random source, the accepted PACE
 * OIDs and the curve map, and hands them to every PACE run it starts.
 */
public abstract class BasePaceExecutor extends Stoppable.StopReceiver {
  private static final Logger LOGGER = LoggerFactory.getLogger(BasePaceExecutor.class);

  private final SecureRandom secureRandom;
  private final List<ASN1ObjectIdentifier> validPACEOids;
  private final Map<Integer, X9ECParameters> curveMapPACE;

  /**
   * The list and map are kept by reference and copied into each PACE context only when executePace
   * builds it.
   */
  BasePaceExecutor(Supplier<Boolean> shouldStop, SecureRandom secureRandom, List<ASN1ObjectIdentifier> validPACEOids, Map<Integer, X9ECParameters> curveMapPACE) {
    super(shouldStop);
    this.secureRandom = secureRandom;
    this.validPACEOids = validPACEOids;
    this.curveMapPACE = curveMapPACE;
  }

  /**
   * 
   * @param card - Defines the card to communicate to
   * @param password - Defines the password to authenticate with
   * @param isStateOneTryAccepted - Defines if the secret state can be one tries left when using a PIN (will be ignored otherwise)
   * @param certificateHolderAuthorizationTemplate - Defines the CHAT used for authentication the ID Card and the terminal
   * @return PACE result that holds configuration and needed information throughout the session with the id card
   * @throws PACEException - Error while authenticating with the id card
   * @throws CardLostException - Thrown when the id card was lost
   * @throws InvalidSecretException - Thrown when the authentication was wrong
   * @throws InvalidSecretStateException - Thrown when the secret state of the id card does not allow the authentication
   */
  @SuppressWarnings("java:S1452") // invalid, return type is immutable
  PACEResult executePace(Card card, Password password, boolean isStateOneTryAccepted,
      Optional<CertificateHolderAuthorizationTemplate> certificateHolderAuthorizationTemplate) throws PACEException,
      CardLostException, InvalidSecretException, InvalidSecretStateException {
    LOGGER.info("Executing PACE");
    // A fresh context is built on every call, so a retry with a new password or a new card never
    // reuses state from a failed attempt.
    ImmutablePACEContext paceContext = ImmutablePACEContext.builder()
        .card(card)
        .chat(certificateHolderAuthorizationTemplate)
        .userSecretType(PasswordUtils.getSecretType(password))
        .userSecret(PasswordUtils.getSecret(password))
        .secureRandom(secureRandom)
        .addAllValidPACEOids(validPACEOids)
        .putAllCurveMapPACE(curveMapPACE)
        .isStateOneTryAccepted(isStateOneTryAccepted)
        .build();
    // Any InvalidSecretException or InvalidSecretStateException thrown by process() goes straight
    // to the caller, which decides whether to retry.
    return new PACE(paceContext).process();
  }

  /**
   * A null password is skipped, so this is safe to call before any password has been obtained.
   */
  void clearPassword(Password password) {
    if (password != null) {
      PasswordUtils.clear(password);
    }
  }

  public abstract Password getCurrentPassword();

  @SuppressWarnings("java:S1452") // invalid, return type is immutable
  public abstract PaceExecutionResult execute() throws CardLostException, PaceExecutionException, StopException;

}
