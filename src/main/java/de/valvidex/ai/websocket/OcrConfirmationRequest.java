/*
 * Client message stating whether it accepts the OCR data. Data holds one confirmed flag, sent
 * under OCR_CONFIRMATION with the client's session state, and OcrConfirmationResponse shares the
 * command.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Request by client for confirmation by the server of data from OCR.
 */
public class OcrConfirmationRequest extends WebSocketRequest<OcrConfirmationRequest.Data>
{
    /**
     * Protected, so only subclasses and classes in this package can call it directly; each
     * parameter names its JSON key.
     */
    protected OcrConfirmationRequest(@JsonProperty("id") int id, @JsonProperty("token") String token,
                                     @JsonProperty("state") SessionState state,
                                     @JsonProperty("data") OcrConfirmationRequest.Data data)
    {
        // The state is taken as given and the command is fixed to OCR_CONFIRMATION, whatever the
        // payload says.
        super(id, Command.OCR_CONFIRMATION, Version.getCurrent(), token, data, state);
    }


    public static class Data implements DataPayload
    {
        private static final String FIELD_CONFIRMED = "confirmed";

        /**
         * Under Jackson's defaults a missing confirmed key becomes false, the same value as an
         * explicit refusal.
         */
        @JsonProperty(FIELD_CONFIRMED)
        private final boolean confirmed;

        @JsonCreator
        public Data(@JsonProperty(FIELD_CONFIRMED) boolean confirmed)
        {
            this.confirmed = confirmed;
        }

        public boolean isConfirmed()
        {
            return confirmed;
        }

        @Override
        public String toString()
        {
            return "Data{" +
                   "confirmed=" + confirmed +
                   '}';
        }
    }
}
