/*
 * Holds the fields shared by its subclasses as immutable values: id, command, version, token and
 * an optional typed payload. The JSON names are kept in public constants so other code can refer
 * to the same keys. Subclasses supply all five through the protected constructor, and only getters
 * are exposed.
 */
package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public abstract class AbstractWebSocketMessage<T extends DataPayload> {

    public static final String FIELD_ID = "id";
    public static final String FIELD_COMMAND = "command";
    public static final String FIELD_VERSION = "version";
    public static final String FIELD_TOKEN = "token";
    public static final String FIELD_DATA = "data";

    @JsonProperty(FIELD_ID)
    private final int id;

    @JsonProperty(FIELD_COMMAND)
    private final Command command;

    @JsonProperty(FIELD_VERSION)
    private final String version;

    @JsonProperty(FIELD_TOKEN)
    private final String token;

    @JsonProperty(FIELD_DATA)
    private final T data;

    // non-instantiable class
    protected AbstractWebSocketMessage(int id, Command command, String version, String token, T data) {
        this.id = id;
        this.command = Objects.requireNonNull(command);
        this.version = Objects.requireNonNull(version);
        this.token = Objects.requireNonNull(token);
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public Command getCommand() {
        return command;
    }

    public String getVersion() {
        return version;
    }

    public String getToken() {
        return token;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AbstractWebSocketMessage{" +
                "id=" + id +
                ", command=" + command +
                ", version='" + version + '\'' +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
