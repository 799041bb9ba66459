/*
 * Server message with command SHOW_SECURITY_FEATURE_INSTRUCTION whose data carries one integer
 * timeout in seconds. ResponseFactory fills that timeout from its delay argument.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Unknown JSON keys are ignored when this response is deserialised, so they do not cause an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityFeatureShowFrontInstructionResponse extends WebSocketResponse<SecurityFeatureShowFrontInstructionResponse.Data> {
  @JsonCreator
  public SecurityFeatureShowFrontInstructionResponse(@JsonProperty("id") int aId,
    @JsonProperty("token") String aToken, @JsonProperty("data") Data aData,
    @JsonProperty("next_state") SessionState aNextState) {
    super(aId, Command.SHOW_SECURITY_FEATURE_INSTRUCTION, Version.getCurrent(), aToken, aData,
      aNextState);
  }

  public static class Data implements DataPayload {
    /**
     * The JSON key is the literal text FIELD_TIMEOUT, used both on the field and on the
     * constructor parameter, so the value travels under exactly that key.
     */
    private static final String FIELD_TIMEOUT = "FIELD_TIMEOUT";
    @JsonProperty("FIELD_TIMEOUT")
    private final int timeoutSeconds;

    public Data(@JsonProperty(FIELD_TIMEOUT) int aTimeoutSeconds) {
      timeoutSeconds = aTimeoutSeconds;
    }

    public int getTimeoutSeconds() {
      return timeoutSeconds;
    }
  }

}
