/*
 * Server reply to a security-feature request, sent with command SECURITY_FEATURE and the current
 * version. Its data object holds one "security" flag.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class SecurityFeatureResponse extends WebSocketResponse<SecurityFeatureResponse.Data> {
  @JsonCreator
  public SecurityFeatureResponse(@JsonProperty("id") int aId, @JsonProperty("token") String aToken,
    @JsonProperty("next_state") SessionState aNextState, @JsonProperty("data") Data aData) {
    super(aId, Command.SECURITY_FEATURE, Version.getCurrent(), aToken, aData, aNextState);
  }

  public static class Data implements DataPayload {
    private static final String FIELD_SECURITY = "security";
    /**
     * The flag is a boxed Boolean, so it may be null as well as true or false. ResponseFactory
     * passes its Boolean argument straight through.
     */
    @JsonProperty("security")
    private final Boolean security;

    /**
     * The parameter is named through FIELD_SECURITY while the field uses the literal "security".
     * The two must stay equal so that reading and writing use the same key.
     */
    @JsonCreator
    public Data(@JsonProperty(FIELD_SECURITY) Boolean aSecurity) {
      security = aSecurity;
    }

    public Boolean getSecurity() {
      return security;
    }

    @Override
    public String toString() {
      return "Data{" +
        "security=" + security +
        '}';
    }
  }
}
