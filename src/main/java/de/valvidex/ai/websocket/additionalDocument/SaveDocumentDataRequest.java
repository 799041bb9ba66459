/*
 * Models the client message that submits the user's entered values for the additional document
 * under SUBMIT_DOCUMENT_DATA_INPUT. Its payload is a list of UserInputResult entries read from
 * "user_input_results"; command and version are fixed by the constructor.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.SwiftType;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

import java.util.List;

public class SaveDocumentDataRequest extends WebSocketRequest<SaveDocumentDataRequest.Data> {

    /**
     * id, token, data and state come from JSON keys of the same names, except that data's list
     * sits under "user_input_results" inside it.
     */
    @JsonCreator
    public SaveDocumentDataRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("data") SaveDocumentDataRequest.Data data,
            @JsonProperty("state") SessionState state) {
        super(id, Command.SUBMIT_DOCUMENT_DATA_INPUT, Version.getCurrent(), token, data, state);
    }

    public static class Data implements DataPayload {
        @JsonProperty("user_input_results")
        @SwiftType(type = "[UserInputResult]")
        List<UserInputResult> results;

        /**
         * An absent "user_input_results" key yields a null list rather than an empty one; the
         * getter returns the stored list itself, not a copy.
         */
        @JsonCreator
        public Data(@JsonProperty("user_input_results") List<UserInputResult> results) {
            this.results = results;
        }

        public Data() {
        }

        public List<UserInputResult> getResults() {
            return results;
        }

        public void setResults(List<UserInputResult> results) {
            this.results = results;
        }
    }
}
