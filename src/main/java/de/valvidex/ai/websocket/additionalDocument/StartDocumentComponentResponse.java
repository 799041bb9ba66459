/*
 * Models the server's reply that starts the additional-document component and tells the client
 * what to capture and collect. Its payload names the document type, gives a height and width
 * ratio, and lists the input fields under "input_configs". The constructor fixes the command to
 * START_DOCUMENT_COMPONENT and the version to Version.getCurrent(), taking id, token, data and
 * next_state from the JSON.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.SwiftType;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

import java.util.List;

public class StartDocumentComponentResponse extends WebSocketResponse<StartDocumentComponentResponse.Data> {

    /**
     * A missing "data" key leaves the payload null; nothing here checks for that.
     */
    @JsonCreator
    public StartDocumentComponentResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("data") Data data,
            @JsonProperty("next_state") SessionState state) {
        super(
                id,
                Command.START_DOCUMENT_COMPONENT,
                Version.getCurrent(),
                token,
                data,
                state
        );
    }

    public static class Data implements DataPayload {

        @JsonProperty("document_type")
        private String documentType;

        /**
         * Both ratios are plain ints, so a message without them leaves each at 0, and nothing here
         * checks that they are positive.
         */
        @JsonProperty("height_ratio")
        private int heightRatio;

        @JsonProperty("width_ratio")
        private int widthRatio;

        @JsonProperty("input_configs")
        @SwiftType(type = "[UserInputField]")
        List<UserInputField> userInputFields;

        /**
         * Stores the list reference as given, so later changes to the caller's list show through
         * getUserInputFields().
         */
        public Data(String documentType, int heightRatio, int widthRatio, List<UserInputField> userInputFields) {
            this.documentType = documentType;
            this.heightRatio = heightRatio;
            this.widthRatio = widthRatio;
            this.userInputFields = userInputFields;
        }

        /**
         * Leaves documentType and userInputFields null and both ratios 0 until setters or Jackson
         * fill them.
         */
        public Data() {
        }

        public String getDocumentType() {
            return documentType;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public int getHeightRatio() {
            return heightRatio;
        }

        public void setHeightRatio(int heightRatio) {
            this.heightRatio = heightRatio;
        }

        public int getWidthRatio() {
            return widthRatio;
        }

        public void setWidthRatio(int widthRatio) {
            this.widthRatio = widthRatio;
        }

        /**
         * Returns the stored list itself, null if "input_configs" was absent, not a copy.
         */
        public List<UserInputField> getUserInputFields() {
            return userInputFields;
        }

        public void setUserInputFields(List<UserInputField> userInputFields) {
            this.userInputFields = userInputFields;
        }
    }
}
