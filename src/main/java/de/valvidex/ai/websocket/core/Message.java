package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A feedback message the server attaches to a response: a localisation key and its parameters,
 * resolved by the front-end.
 */
public class Message {

    @JsonProperty("key")
    private final String key;

    /**
     * Parameters are kept as strings, numbers included.
     */
    @JsonProperty("params")
    private final List<String> params;

    @JsonCreator
    public Message(@JsonProperty("key") String key, @JsonProperty("params") List<String> params) {
        this.key = key;
        this.params = params;
    }

    /**
     * Passes null rather than an empty list, so getParams() can return null and callers must
     * handle that.
     */
    public Message(String key) {
        this(key, null);
    }

    public String getKey() {
        return key;
    }

    public List<String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "Message{" +
                "key='" + key + '\'' +
                ", params=" + params +
                '}';
    }
}
