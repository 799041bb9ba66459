/*
 * Carries two session states: the state passed to the parent and, inside the payload, the state
 * the caller reports as current.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class IDnowTrackingConfirmStartData extends IDnowStartStateData<IDnowTrackingConfirmStartData.Data> {
    public IDnowTrackingConfirmStartData(SessionState state,
                                         SessionState currentState) {
        // The first argument is returned by getState. The second is reachable only through
        // getData().getCurrentState().
        super(state, new Data(currentState));
    }

    public static class Data implements IDnowDataPayload {

        private final SessionState currentState;

        public Data(SessionState currentState) {
            this.currentState = currentState;
        }

        public SessionState getCurrentState() {
            return currentState;
        }
    }
}
