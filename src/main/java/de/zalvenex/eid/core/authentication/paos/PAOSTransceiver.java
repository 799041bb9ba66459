/*
 * Performs each request/reply round of the PAOS dialogue. It serializes the outgoing message with
 * PAOSWriter, posts it through PAOSClient, and parses the reply with the PAOSParser method
 * expected at that step. Messages are chained: each outgoing one gets a fresh random message ID
 * and relates to the ID of the last reply parsed successfully. That ID is held in `lastMessageId`
 * across calls, so calls on one instance must follow the dialogue order. A reply that fails the
 * expected parse is tried as a StartPAOSResponse, so the caller can recover the server's early
 * final answer. Stop requests are checked before sending and again after receiving.
 */
package de.zalvenex.eid.core.authentication.paos;

import cz.msebera.android.httpclient.HttpException;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.Stoppable;
import de.zalvenex.eid.core.authentication.paos.steps.EAC1Step;
import de.zalvenex.eid.core.authentication.paos.steps.EAC2Step;
import de.zalvenex.eid.core.authentication.paos.steps.InitPAOSStep;
import de.zalvenex.eid.core.authentication.paos.steps.StartPAOSStep;
import de.zalvenex.eid.core.authentication.paos.steps.TransmitStep;
import de.zalvenex.eid.core.support.Function;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.support.ThrowingFunction;
import de.zalvenex.eid.paos.models.input.EAC1InputType;
import de.zalvenex.eid.paos.models.input.EAC2InputType;
import de.zalvenex.eid.paos.models.input.EACAdditionalInputType;
import de.zalvenex.eid.paos.models.input.PAOSHeader;
import de.zalvenex.eid.paos.models.input.StartPAOSResponse;
import de.zalvenex.eid.paos.models.output.EAC2OutputTypeBuilder;
import de.zalvenex.eid.paos.models.output.PAOSOutType;
import de.zalvenex.eid.paos.models.output.ResultResponseBuilder;
import de.zalvenex.eid.paos.parser.PAOSParser;
import de.zalvenex.eid.paos.serializer.PAOSWriter;

import java.io.IOException;
import java.security.SecureRandom;

class PAOSTransceiver extends Stoppable.StopReceiver {

    private static final String MESSAGE_ID_PREFIX = "urn:";
    private final SecureRandom secureRandom;
    private final PAOSWriter paosWriter;
    private final PAOSParser paosParser;
    private final PAOSClient paosClient;
    /**
     * Null until the first successful parse, so the first message sent by an instance carries no
     * RelatesTo.
     */
    private String lastMessageId;

    PAOSTransceiver(Stoppable stoppable, SecureRandom secureRandom, InitPAOSStep.InitPAOSContext initPAOSContext) {
        super(stoppable);
        this.secureRandom = secureRandom;
        this.paosClient = initPAOSContext.getPaosClient();
        this.paosParser = initPAOSContext.getPaosParser();
        this.paosWriter = initPAOSContext.getPaosWriter();
    }

    /**
     * Prefixes "urn:" to a random ID that PAOSUtils draws from this instance's SecureRandom.
     */
    private String newMessageID() {
        return MESSAGE_ID_PREFIX + PAOSUtils.generateRandomID(secureRandom);
    }

    private <T extends PAOSOutType, R extends PAOSHeader> R transceive(Function<T, String> serializer, ThrowingFunction<String, R, IOException> parser, T input)
            throws PAOSTransceiveException, InvalidPAOSMessageException, StopException {
        shouldStop();
        // A new ID is set on every send, while RelatesTo is filled only once a reply has been
        // parsed.
        input.setMessageId(newMessageID());
        if (lastMessageId != null) {
            input.setRelatesTo(lastMessageId);
        }
        String response = transceive(serializer, input);
        // Checked again after the network round, so a stop requested during the HTTP call ends the
        // run before parsing or updating lastMessageId.
        shouldStop();
        return parse(parser, response);
    }

    private <R extends PAOSHeader> R parse(ThrowingFunction<String, R, IOException> parser, String serialized) throws InvalidPAOSMessageException {
        try {
            var deserialized = parser.apply(serialized);
            // Updated only after a successful parse, so a failed parse leaves the previous ID in
            // place for any later message.
            this.lastMessageId = deserialized.getMessageId();
            return deserialized;
        } catch (IOException e) { // Parsing error happened
            try {
                // Fallback parse. Example: the server answers with a StartPAOSResponse where an
                // EAC2InputType was expected. The exception then carries that response, and PAOS
                // uses it as the final answer.
                var startPAOSResponse = paosParser.parseStartPAOSResponse(serialized);
                throw new InvalidPAOSMessageException("Wild start paos response appeared", startPAOSResponse, e);
            } catch (IOException wildStartPAOSResponseNotFound) {
                throw new InvalidPAOSMessageException("Invalid response", e);
            }
        }
    }

    private <T extends PAOSOutType> String transceive(Function<T, String> serializer, T input) throws PAOSTransceiveException {
        try {
            return paosClient.sendWithBody(serializer.apply(input));
        } catch (HttpException | IOException e) {
            throw new PAOSTransceiveException("Failed to transceive request", e);
        }
    }

    /**
     * Sends the EAC1 output marked ok and expects an EAC2InputType in reply. transceive already
     * converts its own I/O errors, so an IOException here comes from building the output and is
     * wrapped as a PAOSException.
     */
    EAC2InputType transceiveEAC1(EAC1Step.EAC1Context context)
            throws InvalidPAOSMessageException, PAOSTransceiveException, PAOSException, StopException {
        try {
            return transceive(
                    paosWriter::writeEAC1OutputType,
                    paosParser::parseEAC2InputType,
                    context.getEac1OutputTypeBuilder().result(PAOSUtils.ECARD_RESULT_OK)
                            .build());
        } catch (IOException e) {
            throw new PAOSException("Failed to build eac1outputtype", e);
        }
    }

    /**
     * The reply type is written fully qualified because this package has its own Transmit class,
     * which PAOS uses.
     */
    de.zalvenex.eid.paos.models.input.Transmit transceiveEAC2(EAC2Step.EAC2Context context) throws PAOSTransceiveException, InvalidPAOSMessageException, StopException {
        return transceive(
                paosWriter::writeEAC2OutputType,
                paosParser::parseTransmit,
                context.getEac2OutputTypeBuilder().result(PAOSUtils.ECARD_RESULT_OK).build());
    }

    /**
     * Sends an EAC2 output whose only field set is the challenge from the TA step, with the card
     * security, token and nonce left empty, and expects additional EAC input.
     */
    EACAdditionalInputType transceiveEACAdditionalInputType(EAC1Step.EAC1Context context)
            throws InvalidPAOSMessageException, PAOSTransceiveException, StopException {
        var pace = new EAC2OutputTypeBuilder()
                .efCardSecurity(Optional.empty())
                .authenticationToken(Optional.empty())
                .nonce(Optional.empty())
                .challenge(Optional.of(context.getTaStep().getChallenge()))
                .result(PAOSUtils.ECARD_RESULT_OK);

        return transceive(
                paosWriter::writeEAC2OutputType,
                paosParser::parseEACAdditionalInputType,
                pace.build());
    }

    /**
     * The transmit response is the last client message; the server's StartPAOSResponse closes the
     * dialogue.
     */
    StartPAOSResponse transceiveTransmit(TransmitStep.TransmitContext context) throws PAOSTransceiveException, InvalidPAOSMessageException, StopException {
        return transceive(
                paosWriter::writeTransmitResponse,
                paosParser::parseStartPAOSResponse,
                context.getTransmitResponseBuilder().build());
    }

    /**
     * Uses the writer and parser of the given initPAOSContext rather than the fields. The slot
     * handle and the context handle each get their own new random ID.
     */
    EAC1InputType transceiveStartPaos(InitPAOSStep.InitPAOSContext initPAOSContext, StartPAOSStep.StartPAOSContext context) throws InvalidPAOSMessageException, PAOSTransceiveException, StopException {
        return transceive(
                initPAOSContext.getPaosWriter()::writeStartPAOS,
                initPAOSContext.getPaosParser()::parseEAC1InputType,
                context.getStartPAOSBuilder().slotHandle(PAOSUtils.generateRandomID(secureRandom)).contextHandle(PAOSUtils.generateRandomID(secureRandom)).build());
    }

    /**
     * Reports an EAC failure with the unknown-error result code and expects the server's closing
     * StartPAOSResponse.
     */
    StartPAOSResponse eacError() throws PAOSTransceiveException, InvalidPAOSMessageException, StopException {
        return transceive(
                paosWriter::writeErrorResult,
                paosParser::parseStartPAOSResponse,
                new ResultResponseBuilder().result(PAOSUtils.ECARD_RESULT_ERROR_AL_UNKNOWN).build());
    }

}
