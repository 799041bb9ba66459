/*
 * Pairs a WebSocket response with a caller-given current state, so callers can read the current
 * state and the response's next state from one object.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class IDnowResponseWrapper<Response extends WebSocketResponse<?>> {
    private SessionState currentState;
    private Response response;

    public IDnowResponseWrapper(SessionState currentState, Response response) {
        this.currentState = currentState;
        this.response = response;
    }

    public SessionState getCurrentState() {
        return currentState;
    }

    /**
     * Delegates to the response, so a null response throws NullPointerException here.
     */
    public SessionState getNextState() {
        return response.getNextState();
    }

    public Response getResponse() {
        return response;
    }
}
