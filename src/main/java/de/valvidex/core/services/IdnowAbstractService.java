/*
 * Base for services that share a sender and a current state. onResult runs the overridable stop
 * hook and wraps the response with whatever state a subclass stored, or null if none was set.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.network.Connectable;

public abstract class IdnowAbstractService<Response extends WebSocketResponse<?>> implements IDnowService {

    Connectable sender;
    /**
     * Package-private so that subclasses can set it in onStart before onResult reads it.
     */
    SessionState currentState;

    public IdnowAbstractService(Connectable sender) {
        this.sender = sender;
    }

    @Override
    public IDnowResponseWrapper<Response> onResult(WebSocketResponse body) {
        stop();
        return new IDnowResponseWrapper(currentState, body);
    }

    public void stop() {

    }

}
