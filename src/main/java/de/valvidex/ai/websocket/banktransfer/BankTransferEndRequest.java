/*
 * Binds an incoming bank-transfer end message: Jackson calls the annotated constructor with the
 * id, token, state and data fields, and the constructor supplies the command BANKTRANSFER_END and
 * the version from Version.getCurrent() itself. Unknown JSON fields are skipped at both levels.
 */
package de.valvidex.ai.websocket.banktransfer;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankTransferEndRequest extends WebSocketRequest<BankTransferEndRequest.Data> {
    @JsonCreator
    public BankTransferEndRequest(@JsonProperty("id") int id, @JsonProperty("token") String token, @JsonProperty("state") SessionState state, @JsonProperty("data") Data data) {
        super(id, Command.BANKTRANSFER_END, Version.getCurrent(), token, data, state);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        @JsonProperty("paymentSuccessful")
        private final Boolean paymentSuccessful;

        @JsonCreator
        public Data(@JsonProperty("paymentSuccessful") Boolean paymentSuccessful) {
            this.paymentSuccessful = paymentSuccessful;
        }

        public Boolean getPaymentSuccessful(){
            return this.paymentSuccessful;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "paymentSuccessful=" + paymentSuccessful +
                    '}';
        }
    }
}
