/*
 * Common contract for a capture step: onStart begins the step with its state, and onResult wraps
 * the server's response.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;

public interface IDnowService {
    IDnowResponseWrapper onResult(WebSocketResponse responseWrapper);

    void onStart(IDnowStartStateData state);
}
