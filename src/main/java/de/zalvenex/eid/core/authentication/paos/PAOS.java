/*
 * Runs one complete PAOS exchange. It establishes the trusted channel, runs EAC, and then either
 * transmits the EAC result or tells the server that EAC failed. It then combines the server's
 * final StartPAOSResponse with any client-side failure into one PAOSResult. The local `result`
 * carries a client-side outcome from the EAC step into PAOSResponseHandler and into the outer
 * catch blocks, which replace it only while it is still null. All four collaborators are built
 * from the same PAOSContext, and the receiver uses that context's stoppable.
 */
package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.ELNotSupportedException;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.Stoppable;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.input.StartPAOSResponse;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PAOS extends Stoppable.StopReceiver {

    private static final Logger LOGGER = LoggerFactory.getLogger(PAOS.class);
    private final EAC eac;
    private final Transmit transmit;
    private final TrustedChannelEstablishment trustedChannelEstablishment;
    private final PAOSResponseHandler paosResponseHandler;

    public PAOS(PAOSContext paosContext) {
        super(paosContext.getProcessContext().getStoppable());
        this.eac = new EAC(paosContext);
        this.transmit = new Transmit(paosContext);
        this.trustedChannelEstablishment = new TrustedChannelEstablishment(paosContext);
        this.paosResponseHandler = new PAOSResponseHandler(paosContext);
    }

    /**
     * Returns a non-null PAOSResult. A trusted-channel failure returns at once without consulting
     * the server handler, because no transceiver exists yet to reach the server.
     */
    public PAOSResult process() {
        PAOSResult result = null;
        // Becomes true only when transmit finished without losing the card. PAOSResponseHandler
        // needs it to tell OK apart from SERVER_ERROR or from the client result.
        boolean transmitted = false;
        try {
            StartPAOSResponse response;
            try {
                TrustedChannelEstablishment.TrustedChannelContext context;
                try {
                    // A transceive failure here maps to CONNECTION_ESTABLISHMENT_ERROR, and any
                    // other PAOSException maps to TRUSTED_CHANNEL_ESTABLISHMENT_FAILED. The two
                    // exception types are unrelated, so the catch order does not matter.
                    context = trustedChannelEstablishment.establish();
                } catch (PAOSTransceiveException e) {
                    LOGGER.error("Failed to transceive PAOS message", e);
                    return PAOSResult.CONNECTION_ESTABLISHMENT_ERROR;
                } catch (PAOSException e) {
                    LOGGER.error("PAOS failed", e);
                    return PAOSResult.TRUSTED_CHANNEL_ESTABLISHMENT_FAILED;
                }
                LOGGER.info("Trusted Channel established");
                // Stays empty when one of the three caught exceptions occurs. The client result
                // set in that catch is then reported to the server and passed on to the handler.
                Optional<EACResult> eacResult = Optional.empty();
                try {
                    LOGGER.info("Starting EAC");
                    eacResult = Optional.of(eac.authenticate(context));
                    LOGGER.info("EAC successful");
                } catch (ELNotSupportedException e) {
                    LOGGER.error("Extended Length not supported by device", e);
                    result = PAOSResult.EL_NOT_SUPPORTED;
                } catch (PAOSException e) {
                    LOGGER.error("PAOS failed", e);
                    result = PAOSResult.CLIENT_ERROR;
                } catch (CardLostException e) {
                    LOGGER.error("Card lost during irrepeatable phase", e);
                    result = PAOSResult.CARD_UNRECOVERABLY_LOST;
                }
                if (eacResult.isPresent()) {
                    // On card loss, transmitted stays false and result becomes
                    // CARD_UNRECOVERABLY_LOST, while the server's reply is still handed to the
                    // handler.
                    response = transmit.transmit(getPaosTransceiver(context), eacResult.get());
                    if (transmit.isCardLost()) {
                        result = PAOSResult.CARD_UNRECOVERABLY_LOST;
                    } else {
                        transmitted = true;
                    }
                } else { // EAC failed
                    LOGGER.info("EAC was not successful, sending DidAuthenticate with error (possible PAOS Result: {})", result);
                    // Example: an ELNotSupportedException sets result to EL_NOT_SUPPORTED, and
                    // this error message is sent. Because transmitted is false and the client
                    // result is non-null, the handler returns EL_NOT_SUPPORTED whatever the server
                    // answers.
                    response = getPaosTransceiver(context).eacError();
                }
            } catch (InvalidPAOSMessageException e) {
                LOGGER.info("Failed to parse PAOS Message during EAC, trying to parse early StartPaosResponse from server");
                // Catches an invalid message from any step in this block. If the reply was really
                // an early StartPAOSResponse, it becomes the final response; otherwise the same
                // exception is rethrown to the outer catch.
                response = e.getWildStartPaosResponse().orElseThrow(() -> e);
            }

            LOGGER.info("Determining final result for PAOS");
            // Every path that reaches this point has assigned `response`, and requireNonNull
            // guards that.
            result = paosResponseHandler.handle(result, transmitted, Objects.requireNonNull(response));
        } catch (InvalidPAOSMessageException e) {
            LOGGER.error("Failed to parse PAOS message", e);
            // A client result found earlier, such as CARD_UNRECOVERABLY_LOST, is kept rather than
            // overwritten here.
            if (result == null) {
                result = PAOSResult.CLIENT_ERROR;
            }
        } catch (PAOSTransceiveException e) {
            LOGGER.error("Failed to transceive PAOS message", e);
            if (result == null) {
                result = PAOSResult.CONNECTION_ERROR;
            }
        } catch (StopException e) {
            LOGGER.info("PAOS stopped", e);
            // A stop overrides any earlier result.
            result = PAOSResult.STOPPED;
        }

        return Objects.requireNonNull(result);
    }

    PAOSTransceiver getPaosTransceiver(TrustedChannelEstablishment.TrustedChannelContext context) {
        return context.getPaosTransceiver();
    }

}
