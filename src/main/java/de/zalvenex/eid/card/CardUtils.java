/*
 * Card checks run through a given Card, each of which sends APDUs and so changes what is selected
 * on the card. getPINStatus reads EF.CardAccess, picks the first PACE info the validator accepts,
 * and sends an MSE:Set AT for the PIN, whose response handler yields the secret state.
 * checkEidCard requires the eID application ID in EF.Dir. checkEMRTDCard accepts a card that lists
 * the eMRTD application in EF.Dir, or, when EF.Dir cannot be read, one that answers the
 * application, EF.COM and master file selects.
 */
package de.zalvenex.eid.card;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.NoEMRTDCardException;
import de.zalvenex.eid.card.api.NoEidCardException;
import de.zalvenex.eid.card.asn1.pace.PACEInfo;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.bac.apdus.SelectEFComBuilder;
import de.zalvenex.eid.card.bac.apdus.SelectEMRTDApplicationBuilder;
import de.zalvenex.eid.card.bac.apdus.SelectMasterfileBuilder;
import de.zalvenex.eid.card.pace.PACEInfoValidator;
import de.zalvenex.eid.card.pace.SecretState;
import de.zalvenex.eid.card.pace.apdus.MSESetATBuilder;
import de.zalvenex.eid.card.reader.EFCardAccessReader;
import de.zalvenex.eid.card.reader.EFDirReader;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utils for card communication.
 */
public final class CardUtils {

  private static final Logger LOGGER = LoggerFactory.getLogger(CardUtils.class);
  private static final String EID_APPLICATION_ID = "E80704007F00070302";
  public static final String EMRTD_APPLICATION_ID = "A0000002471001";

  private CardUtils() {
  }

  /**
   * Selects a pace info at the card and queries the pin status of the selected pace info.
   */
  public static SecretState getPINStatus(List<ASN1ObjectIdentifier> supportedProtocols, Map<Integer, X9ECParameters> curveLookup, Card card) throws
      CardLostException, CardProcessingException {
    var reader = new EFCardAccessReader(card);
    var efCardAccess = reader.read();
    var paceInfos = efCardAccess.getPaceInfos();
    // Throws CardProcessingException when no PACE info passes validation against the supported
    // protocols and the curve table.
    PACEInfo selectedPaceInfo = new PACEInfoValidator(supportedProtocols, curveLookup, paceInfos).firstValid().orElseThrow(() -> new CardProcessingException("No valid paceinfo in efcardaccess"));
    try {
      var mseSetATBuilder = new MSESetATBuilder()
          .cryptographicMechanismReference(selectedPaceInfo.getCryptographicMechanismReference());
      // The parameter ID is sent only when EF.CardAccess lists more than one PACE info; with
      // exactly one entry it is omitted.
      if (paceInfos.size() > 1) {
        mseSetATBuilder.paceParameterId(Optional.of(selectedPaceInfo.getParameterId()));
      } else {
        mseSetATBuilder.paceParameterId(Optional.empty());
      }
      // No CHAT is sent; the command only names PIN as the secret, and the reply is mapped to a
      // SecretState by the command's handler.
      mseSetATBuilder.chat(Optional.empty());
      mseSetATBuilder.secret(UserSecretType.PIN);
      CommandAPDU<SecretState> setAT = mseSetATBuilder.build();
      LOGGER.info("Checking pin status");
      return card.transceive(setAT);
    } catch (IOException e) {
      throw new CardProcessingException("Error during pace info selection", e);
    }
  }

  /**
   * Checks, if card is eID card.
   */
  public static void checkEidCard(final Card card) throws
      NoEidCardException,
      CardLostException {
    try {
      EFDirReader efDirectoryReader = new EFDirReader(card);
      var efDir = efDirectoryReader.read();
      if (!efDir.contains(EID_APPLICATION_ID)) {
        throw new NoEidCardException("Does not contain eid application");
      }
    } catch (CardProcessingException e) {
      throw new NoEidCardException("Card has invalid or no EF.Dir", e);
    }
  }

  /**
   * Checks, if card is eMRTD card.
   */
  public static void checkEMRTDCard(final Card card) throws
      NoEMRTDCardException,
      CardLostException {
    // the eMRTD application is selected unless EF.Dir was read and lacks the eMRTD application
    boolean selectApplication = true;
    try {
      EFDirReader efDirectoryReader = new EFDirReader(card);
      if (!efDirectoryReader.read().contains(EMRTD_APPLICATION_ID)) {
        selectApplication = false;
        // The flag is cleared before throwing so the finally block skips the selects and this
        // exception reaches the caller.
        throw new NoEMRTDCardException("Does not contain emrtd application");
      }
    } catch (CardProcessingException e) {
      // Swallowed on purpose; the selects in the finally block then decide whether the card is
      // accepted.
      LOGGER.info("Card has invalid or no EF.Dir, but could also be an eMRTD card. Checking for eMRTD application by selecting said application");
    } finally {
      // Also runs after a successful EF.Dir check, so a card listing the eMRTD application must
      // still answer all three selects; selecting the master file last leaves it as the current
      // selection.
      if (selectApplication) {
        try {
          card.transceive(new SelectEMRTDApplicationBuilder().build());
        } catch (CardProcessingException ex) {
          throw new NoEMRTDCardException("eMRTD application could not be selected", ex);
        }
        try {
          card.transceive(new SelectEFComBuilder().build());
        } catch (CardProcessingException ex) {
          throw new NoEMRTDCardException("EF.COM in eMRTD application could not be selected", ex);
        }
        try {
          card.transceive(new SelectMasterfileBuilder().build());
        } catch (CardProcessingException ex) {
          throw new NoEMRTDCardException("Could not select Masterfile", ex);
        }
      }
    }
  }
}
