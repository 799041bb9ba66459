/*
 * Checks that a newly found card answers reliably and is of the expected kind before it is used.
 * verify runs its steps in a fixed order: the optional onBefore callback, then a stability loop
 * that sends a fixed 6-byte command several times with pauses between, then a card-type check
 * through CardUtils, then a single 512-byte command that tests extended-length support, and
 * finally onAfter. Both command-sending steps run only when doPinging is set, and the
 * extended-length test also needs isAdditionalELCheckEnabled. Any exception leaves verify early,
 * so onAfter runs only when every check has passed.
 */
package de.zalvenex.eid.card;

import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardConnectionVerifier;
import de.zalvenex.eid.card.api.CardConnectionVerifierCallback;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CardProviderException;
import de.zalvenex.eid.card.api.Case;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ELNotSupportedException;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.api.ImmutableCommandAPDU;
import de.zalvenex.eid.core.support.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCardConnectionVerifier implements CardConnectionVerifier {

    private static final boolean DEFAULT_ADDITIONAL_EL_CHECK_ENABLED = true;

    private static final long DEFAULT_CARD_STABILITY_CHECK_INTERVAL_MS = 50L;
    private static final int DEFAULT_CARD_STABILITY_CHECK_ITERATIONS = 5;
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCardConnectionVerifier.class);
    /**
     * The whole command is 512 bytes, more than the 261 bytes a short-length APDU can have, so it
     * only goes through on a path that handles extended length.
     */
    private static final byte[] EXTENDED_LENGTH_TEST_DATA = new byte[512];
    private static final byte[] STABILITY_CHECK_BYTES = new byte[6];
    private static final CommandAPDU<Void> STABILITY_CHECK_APDU = testApdu(STABILITY_CHECK_BYTES);
    private static final CommandAPDU<Void> EL_CHECK_APDU = testApdu(EXTENDED_LENGTH_TEST_DATA);
    /**
     * This must not be null while pinging is on, because stabilityCheck unboxes it in a
     * comparison; zero or a negative value skips the pauses.
     */
    private final Long cardStabilityCheckIntervalMs;
    /**
     * Zero or a negative value sends no stability command at all.
     */
    private final int cardStabilityCheckIterations;
    private final boolean isAdditionalELCheckEnabled;
    private final Optional<CardConnectionVerifierCallback> cardConnectionVerifierCallback;
    private final boolean checkEMRTD;
    /**
     * This gates both the stability loop and the extended-length test.
     */
    private final boolean doPinging;

    /**
     * Defaults are 50 ms pauses, 5 stability commands, the extended-length test on, no callback,
     * the eID application check and pinging on.
     */
    public DefaultCardConnectionVerifier() {
        this(DEFAULT_CARD_STABILITY_CHECK_INTERVAL_MS, DEFAULT_CARD_STABILITY_CHECK_ITERATIONS,
                DEFAULT_ADDITIONAL_EL_CHECK_ENABLED, Optional.empty(), false,
                true);
    }

    public DefaultCardConnectionVerifier(boolean checkEMRTD, boolean doPinging) {
        this(DEFAULT_CARD_STABILITY_CHECK_INTERVAL_MS, DEFAULT_CARD_STABILITY_CHECK_ITERATIONS,
                DEFAULT_ADDITIONAL_EL_CHECK_ENABLED, Optional.empty(), checkEMRTD, doPinging);
    }

    public DefaultCardConnectionVerifier(Long cardStabilityCheckIntervalMs, int cardStabilityCheckIterations,
            boolean isAdditionalELCheckEnabled,
            Optional<CardConnectionVerifierCallback> cardConnectionVerifierCallback) {
        this(cardStabilityCheckIntervalMs, cardStabilityCheckIterations, isAdditionalELCheckEnabled,
                cardConnectionVerifierCallback, false, true);
    }

    public DefaultCardConnectionVerifier(Long cardStabilityCheckIntervalMs, int cardStabilityCheckIterations,
            boolean isAdditionalELCheckEnabled,
            Optional<CardConnectionVerifierCallback> cardConnectionVerifierCallback, boolean checkEMRTD,
            boolean doPinging) {
        this.cardStabilityCheckIntervalMs = cardStabilityCheckIntervalMs;
        this.cardStabilityCheckIterations = cardStabilityCheckIterations;
        this.isAdditionalELCheckEnabled = isAdditionalELCheckEnabled;
        this.cardConnectionVerifierCallback = cardConnectionVerifierCallback;
        this.checkEMRTD = checkEMRTD;
        this.doPinging = doPinging;
    }

    @Override
    public void verify(Card card) throws CardLostException {
        cardConnectionVerifierCallback.ifPresent(CardConnectionVerifierCallback::onBefore);
        if (doPinging) {
            LOGGER.info("Check nfc stability");
            stabilityCheck(card);
        }
        if (checkEMRTD) {
            LOGGER.info("Check for emrtd card");
            CardUtils.checkEMRTDCard(card);
        } else {
            LOGGER.info("Check for eid application");
            CardUtils.checkEidCard(card);
        }

        if (doPinging) {
            LOGGER.info("Check for extended length");
            elCheck(card);
        }
        cardConnectionVerifierCallback.ifPresent(CardConnectionVerifierCallback::onAfter);
    }

    /**
     * Only a CardProcessingException from transceive counts as missing extended-length support and
     * becomes an ELNotSupportedException; a CardLostException passes through unchanged.
     */
    private void elCheck(Card card) throws CardLostException {
        if (!isAdditionalELCheckEnabled) {
            return;
        }

        try {
            card.transceive(EL_CHECK_APDU);
        } catch (CardProcessingException e) {
            LOGGER.error("Failed to transceive extended length test data", e);
            throw new ELNotSupportedException();
        }
    }

    /**
     * With the defaults of 5 iterations and 50 ms, five commands are sent with a pause before the
     * 2nd to 5th, so there are four pauses and about 200 ms of waiting.
     */
    private void stabilityCheck(Card card) throws CardLostException {
        LOGGER.info("Card found, checking stability");
        try {
            int iterations = cardStabilityCheckIterations;
            while (iterations > 0) {
                // The first command goes out at once, because the counter still equals the
                // configured count. An interrupt only cuts one pause short and the loop goes on.
                if (iterations < cardStabilityCheckIterations && cardStabilityCheckIntervalMs > 0) {
                    try {
                        Thread.sleep(cardStabilityCheckIntervalMs);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
                card.transceive(STABILITY_CHECK_APDU);
                iterations--;
            }
        } catch (CardProcessingException e) {
            // Processing failures are wrapped as a provider error, while a CardLostException
            // leaves the method unchanged.
            throw new CardProviderException("Exception sending stability check apdu", e);
        }
    }

    /**
     * The response handler throws the reply away and yields null, so the caller learns only
     * whether transceive succeeded.
     */
    private static ImmutableCommandAPDU<Void> testApdu(byte[] bytes) {
        return ImmutableCommandAPDU.<Void>builder()
                .isExtendedLength(false)
                .getCase(Case.SENDING_DATA)
                .cLA(CLA.PLAIN)
                .bytes(ImmutableByteArray.of(bytes))
                .responseHandler(apdu -> null)
                .build();
    }
}
