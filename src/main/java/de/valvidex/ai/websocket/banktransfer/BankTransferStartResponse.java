/*
 * Models the reply to a bank-transfer start request. id, token and the state, named next_state in
 * JSON, sit at the top level. The nested Data holds the two strings webViewUrl and wizardKey. The
 * constructor supplies the command BANKTRANSFER_START and the version from Version.getCurrent()
 * instead of taking them as parameters.
 */
package de.valvidex.ai.websocket.banktransfer;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankTransferStartResponse extends WebSocketResponse<BankTransferStartResponse.Data> {

    public BankTransferStartResponse(@JsonProperty("id") int id, @JsonProperty("token") String token, @JsonProperty("next_state") SessionState state, @JsonProperty("data") BankTransferStartResponse.Data data) {
        super(id, Command.BANKTRANSFER_START, Version.getCurrent(), token, data, state);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        @JsonProperty("webViewUrl")
        private final String webViewUrl;

        @JsonProperty("wizardKey")
        private final String wizardKey;

        @JsonCreator
        public Data(@JsonProperty("webViewUrl") String webViewUrl, @JsonProperty("wizardKey") String wizardKey) {
            this.webViewUrl = webViewUrl;
            this.wizardKey = wizardKey;
        }

        public String getWebViewUrl(){
            return this.webViewUrl;
        }

        public String getWizardKey() {
            return this.wizardKey;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "webViewUrl='" + webViewUrl + '\'' +
                    ", wizardKey='" + wizardKey + '\'' +
                    '}';
        }
    }
}
