/*
 * Handles the user feedback step without sending anything itself. onStart logs a start event and
 * records the state; onResult logs a finish event and lets the base class wrap the response with
 * that state.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.UserFeedbackResponse;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.util.InsightsTracker;

public class IDnowUserFeedbackService extends IdnowAbstractService<UserFeedbackResponse> {

    public IDnowUserFeedbackService(Connectable sender) {
        super(sender);
    }

    @Override
    public IDnowResponseWrapper<UserFeedbackResponse> onResult(WebSocketResponse body) {
        InsightsTracker.recordEvent("User Feedback finished*");

        return super.onResult(body);
    }

    @Override
    public void onStart(IDnowStartStateData startStateData) {
        InsightsTracker.recordEvent("User Feedback started*");

        // Stored so the inherited onResult can report the state this step started in.
        currentState = startStateData.getState();
    }
}
