/*
 * Handles the session's start step. onStart only records the state it is given, and onResult calls
 * the empty stop hook, sets the state to START and wraps the response with it.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;

public class IDnowStartService implements IDnowService {

    private SessionState mCurrentState;

    @Override
    public IDnowResponseWrapper onResult(WebSocketResponse body) {
        stop();
        // The state reported with the result is START whatever onStart stored.
        mCurrentState = SessionState.START;
        return new IDnowResponseWrapper(mCurrentState, body);
    }

    public void stop() {

    }

    @Override
    public void onStart(IDnowStartStateData startStateData) {
        mCurrentState = startStateData.getState();
    }
}
