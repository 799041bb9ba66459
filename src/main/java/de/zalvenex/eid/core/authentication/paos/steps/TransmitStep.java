/*
 * Sends the APDUs of a Transmit request to the card one after another and collects the responses
 * in a new TransmitContext. Each input APDU is wrapped in TransmitCommandAPDU, transceived on the
 * card taken from the EAC1 context, and recorded before its status word is checked. The first
 * rejected status word or a card processing failure ends the run with an error result, and a lost
 * card also sets the context's cardLost flag. Only a run in which every response passes ends with
 * the OK result.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.Case;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.card.api.ResponseAPDUHandler;
import de.zalvenex.eid.core.authentication.paos.PAOSUtils;
import de.zalvenex.eid.paos.models.Result;
import de.zalvenex.eid.paos.models.input.InputAPDUInfo;
import de.zalvenex.eid.paos.models.input.Transmit;
import de.zalvenex.eid.paos.models.output.TransmitResponseBuilder;
import org.bouncycastle.util.encoders.Hex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransmitStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransmitStep.class);

    /**
     * Holds the result of one processStep call. Its mutators are private, so only the enclosing
     * step fills it, and callers read the builder and the cardLost flag afterwards.
     */
    public static final class TransmitContext {
        private final TransmitResponseBuilder transmitResponseBuilder = new TransmitResponseBuilder();
        private boolean cardLost;

        TransmitContext() {
        }

        private void addTransmitResponse(ResponseAPDU transmitResponse) {
            transmitResponseBuilder.addResponseAPDU(transmitResponse);
        }

        public TransmitResponseBuilder getTransmitResponseBuilder() {
            return transmitResponseBuilder;
        }

        private void setResult(Result result) {
            transmitResponseBuilder.result(result);
        }

        private void cardLost() {
            cardLost = true;
        }

        public boolean getCardLost() {
            return cardLost;
        }
    }

    public TransmitContext processStep(EAC1Step.EAC1Context dataForTransmit, Transmit transmit) {
        LOGGER.info("Transmitting APDUs");
        final TransmitContext transmitContext = new TransmitContext();

        try {
            for (final InputAPDUInfo inputAPDUInfo : transmit.getInputAPDUInfos()) {
                LOGGER.trace("Transmit APDU {}", Hex.toHexString(inputAPDUInfo.getInputAPDU().getBytes()));
                LOGGER.trace("Transmit APDU Acceptable Status Codes {}", inputAPDUInfo.getAcceptableStatusCodeList());

                final TransmitCommandAPDU apdu = new TransmitCommandAPDU(inputAPDUInfo);
                final ResponseAPDU transmitResponse = dataForTransmit.getCard(transmitContext).transceive(apdu);
                // The response is added before its status is checked, so a rejected response still
                // appears in the returned builder.
                transmitContext.addTransmitResponse(transmitResponse);
                // An empty acceptable list accepts any status word. Otherwise one mismatch stops
                // the loop, and the remaining APDUs are never sent.
                if (!inputAPDUInfo.getAcceptableStatusCodeList().isEmpty()
                        && !isStatusCodeAccepted(transmitResponse.getSW(), inputAPDUInfo.getAcceptableStatusCodeList())) {
                    transmitContext.setResult(PAOSUtils.ECARD_RESULT_ERROR_AL_UNKNOWN);
                    return transmitContext;
                }
            }

            transmitContext.setResult(PAOSUtils.ECARD_RESULT_OK);

        } catch (CardProcessingException e) {
            LOGGER.error("Failed to transceive transmit APDU", e);
            transmitContext.setResult(PAOSUtils.ECARD_RESULT_ERROR_AL_UNKNOWN);
        } catch (CardLostException e) {
            LOGGER.error("Lost card connection", e);
            transmitContext.setResult(PAOSUtils.ECARD_RESULT_ERROR_AL_UNKNOWN);
            // This gives the same error result as a processing failure, so the cardLost flag is
            // what lets callers tell the two cases apart.
            transmitContext.cardLost();
        }

        return transmitContext;
    }

    // An acceptable status code matches if it is a prefix of the hex status word
    private boolean isStatusCodeAccepted(short statusWord, Iterable<String> acceptableStatusCodes) {
        // %x on a short prints the unsigned 16-bit value in lowercase without leading zeros:
        // 0x9000 (stored as -28672) becomes "9000" and 0x0A82 becomes "a82". The prefixes are
        // compared case-sensitively against that text.
        final String sw = String.format("%x", statusWord);

        for (String acceptableStatusCode : acceptableStatusCodes) {
            if (sw.startsWith(acceptableStatusCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapts an InputAPDUInfo to CommandAPDU by exposing only its raw bytes. isExtendedLength,
     * getCase and getCLA throw UnsupportedOperationException, so this works only with code that
     * never asks for them.
     */
    private static final class TransmitCommandAPDU implements CommandAPDU<ResponseAPDU> {
        private final InputAPDUInfo inputAPDUInfo;

        private TransmitCommandAPDU(InputAPDUInfo inputAPDUInfo) {
            this.inputAPDUInfo = inputAPDUInfo;
        }

        @Override
        public boolean isExtendedLength() {
            throw new UnsupportedOperationException("Should not be needed for transmit");
        }

        @Override
        public Case getCase() {
            throw new UnsupportedOperationException("Should not be needed for transmit");
        }

        @Override
        public CLA getCLA() {
            throw new UnsupportedOperationException("Should not be needed for transmit");
        }

        @Override
        public ByteArray getBytes() {
            return inputAPDUInfo.getInputAPDU();
        }

        @Override
        public ResponseAPDUHandler<ResponseAPDU> getResponseHandler() {
            // Identity handler: the card's ResponseAPDU comes back unchanged, and processStep does
            // the status checking.
            return apdu -> apdu;
        }
    }
}
