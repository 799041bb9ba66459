/*
 * Describes the opening request of a session, in which the client reports its platform and the
 * device features it supports. Jackson first builds the nested Data from the "data" key and then
 * calls the outer constructor. The state is not read from JSON at all. START is always passed,
 * which matches the DefaultState annotation on the class.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

import java.util.List;

/**
 * Ignoring unknown keys lets a client send extra top-level fields without the request being
 * rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DefaultState(state = SessionState.START)
public class StartRequest extends WebSocketRequest<StartRequest.Data> {
    @JsonCreator
    protected StartRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("data") StartRequest.Data data) {
        // No state parameter exists, so every parsed StartRequest begins in START, whatever the
        // client might send.
        super(id, Command.START, Version.getCurrent(), token, data, SessionState.START);
    }


    /**
     * Unknown keys inside "data" are ignored too. An absent "platform" or "supportedFeatures" key
     * leaves that field null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        @JsonProperty("platform")
        private final Platform platform;

        @JsonProperty("supportedFeatures")
        @SwiftType(type = "[DeviceFeature]")
        private final List<DeviceFeature> supportedFeatures;

        @JsonCreator
        public Data(@JsonProperty("platform") Platform platform,
                    @JsonProperty("supportedFeatures") List<DeviceFeature> supportedFeatures) {
            this.platform = platform;
            this.supportedFeatures = supportedFeatures;
        }

        public Platform getPlatform() {
            return platform;
        }

        public List<DeviceFeature> getSupportedFeatures() {
            return supportedFeatures;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "supportedFeatures=" + supportedFeatures +
                    ", platform=" + platform +
                    '}';
        }
    }

}
