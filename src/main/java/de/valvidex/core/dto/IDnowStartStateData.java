/*
 * Generic base that pairs a session state with an optional payload. Subclasses fix the payload
 * type and build it in their constructors.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class IDnowStartStateData<T extends IDnowDataPayload> {
    private final SessionState state;
    private final T data;

    public IDnowStartStateData(SessionState state) {
        // The single-argument form leaves data null, so callers of getData must handle null.
        this(state, null);
    }

    public IDnowStartStateData(SessionState state, T data) {
        this.state = state;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public SessionState getState() {
        return state;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString.
        return "IDnowStartStateData{" +
                "state=" + state +
                ", data=" + data +
                '}';
    }
}
