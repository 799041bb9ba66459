/*
 * Jackson reads this from a frame with the keys id and error, skipping any other keys because of
 * ignoreUnknown. The id is a primitive int, so it cannot be null. toString quotes the error text
 * for logging.
 */
package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A server frame that carries an "error" field instead of a next state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse {

    @JsonProperty("id")
    private final int id;

    @JsonProperty("error")
    private final String error;

    @JsonCreator
    public ErrorResponse(@JsonProperty("id") int id, @JsonProperty("error") String error) {
        this.id = id;
        this.error = error;
    }

    public int getId() {
        return id;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ErrorResponse{" +
                "id=" + id +
                ", error='" + error + '\'' +
                '}';
    }
}
