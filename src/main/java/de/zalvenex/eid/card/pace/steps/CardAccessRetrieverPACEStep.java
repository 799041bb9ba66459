/*
 * Reads the EF.CardAccess file from the card as one step of a PACE run, and wraps the shared
 * PACEContext in a context for this step. processStep creates that context and has an
 * EFCardAccessReader read the file. It then stores the result both in the context and in the
 * shared context's builder, and logs the encoding in hex. Later steps use the returned context to
 * reach the card, the file and the settings kept in the shared context.
 */
package de.zalvenex.eid.card.pace.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.EFCardAccess;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.PACEException;
import de.zalvenex.eid.card.reader.EFCardAccessReader;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.util.encoders.Hex;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardAccessRetrieverPACEStep {

  private static final Logger LOGGER = LoggerFactory.getLogger(CardAccessRetrieverPACEStep.class);

  /**
   * Card read failures are rethrown as PACEException. CardLostException is not caught, so it
   * reaches the caller unchanged.
   */
  public CardAccessRetrieverPACEContext processStep(final PACEContext paceContext)
      throws PACEException, CardLostException {
    try {
      CardAccessRetrieverPACEContext context = new CardAccessRetrieverPACEContext(paceContext);

      LOGGER.info("Reading EFCardAccess");
      context.setEFCardAccess(new EFCardAccessReader(paceContext.getCard()).read());
      LOGGER.info("EFCardAccess: {}", Hex.toHexString(context.getEfCardAccess().getASN1Encoded()));
      return context;
    } catch (CardProcessingException e) {
      throw new PACEException("Unexpected error occured", e);
    }
  }

  /**
   * The package-private getters pass through to the wrapped PACEContext, so later steps in this
   * package see the same card, secret type, OIDs and curve map. Only efCardAccess is held in this
   * class.
   */
  public static final class CardAccessRetrieverPACEContext extends PACEContextDelegate{

    private EFCardAccess efCardAccess;

    private CardAccessRetrieverPACEContext(PACEContext paceContext) {
      super(paceContext);
    }

    Card getCard() {
      return getPACEContext().getCard();
    }

    /**
     * Private, so only processStep sets it. The file is also handed to the shared context's
     * builder, not just kept in this field.
     */
    private void setEFCardAccess(EFCardAccess efCardAccess) {
      this.efCardAccess = efCardAccess;
      getPACEContext().getBuilder().eFCardAccess(this.efCardAccess);
    }

    EFCardAccess getEfCardAccess() {
      return efCardAccess;
    }

    UserSecretType getUserSecretType() {
      return getPACEContext().getUserSecretType();
    }

    boolean isAcceptStateOneTry() {
      return getPACEContext().isStateOneTryAccepted();
    }

    List<ASN1ObjectIdentifier> getValidPACEOids() {
      return getPACEContext().validPACEOids();
    }

    Map<Integer, X9ECParameters> getCurveMapPACE() {
      return getPACEContext().curveMapPACE();
    }

    Optional<CertificateHolderAuthorizationTemplate> getChat() {
      return getPACEContext().getChat();
    }
  }
}
