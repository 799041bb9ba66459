/*
 * Runs Chip Authentication against a card by chaining three steps. The constructor bundles the
 * card and ephemeral public key into a context, and process feeds that context to the
 * card-security read step, its output to the MSE Set AT step, and that output to the General
 * Authenticate step, whose result() is returned.
 */
package de.zalvenex.eid.card.ca;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.card.ca.steps.GeneralAuthenticateCAStep;
import de.zalvenex.eid.card.ca.steps.MSESetATCAStep;
import de.zalvenex.eid.card.ca.steps.ReadCardSecurityCAStep;
import de.zalvenex.eid.card.ca.steps.StartChipAuthenticationContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChipAuthentication {

  private static final Logger LOGGER = LoggerFactory.getLogger(ChipAuthentication.class);

  private final StartChipAuthenticationContext cactx;

  public ChipAuthentication(Card card, EphemeralPublicKey ephemeralPublicKey) {
    this.cactx = new StartChipAuthenticationContext(card, ephemeralPublicKey);
  }

  /**
   * Processes Chip Authentication.
   *
   * @return {@link ChipAuthenticationResult}
   * @throws CardLostException when card is lost during processing chip authentication
   * @throws ChipAuthenticationException when unexpected card response
   */
  public ChipAuthenticationResult process() throws ChipAuthenticationException, CardLostException {
    LOGGER.info("Start Chip Authentication");
    // The steps must run in this order because each one consumes the previous step's output. Each
    // call to process builds new step objects, and any step's exception ends the run.
    var readCardSecurityStepResult = new ReadCardSecurityCAStep().processStep(cactx);
    var msesetatCAStepResult = new MSESetATCAStep().processStep(readCardSecurityStepResult);
    return new GeneralAuthenticateCAStep().processStep(msesetatCAStepResult).result();
  }
}
