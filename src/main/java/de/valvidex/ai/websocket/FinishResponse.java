package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * FinishResponse contains flag to indicate whether the session has been finished, together with the next session
 * state.
 */
public class FinishResponse extends WebSocketResponse<FinishResponse.Data>
{

    /**
     * The parameter order here is state before data, unlike JalvoLiaLivenessResponse; Jackson
     * matches by name, but direct callers must mind the order.
     */
    @JsonCreator
    public FinishResponse(@JsonProperty("id") int id, @JsonProperty("token") String token,
                          @JsonProperty("next_state") SessionState state, @JsonProperty("data") Data data)
    {
        super(id, Command.FINISH, Version.getCurrent(), token, data, state);
    }


    public static class Data implements DataPayload
    {
        /**
         * JSON key for the flag; the same constant names the field and the creator parameter.
         */
        private static final String FIELD_FINISHED = "finished";
        @JsonProperty(FIELD_FINISHED)
        private final boolean finished;

        @JsonCreator
        public Data(@JsonProperty(FIELD_FINISHED) boolean finished)
        {
            // A missing finished key deserialises as false, since the field is a primitive
            // boolean.
            this.finished = finished;
        }

        public boolean isFinished()
        {
            return finished;
        }

        @Override
        public String toString()
        {
            return "Data{" +
                   "finished=" + finished +
                   '}';
        }
    }
}
