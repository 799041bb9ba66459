/*
 * Wraps a session state with a single confirm flag in an immutable payload.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class IDnowOcrConfirmStartData extends IDnowStartStateData<IDnowOcrConfirmStartData.Data> {
    public IDnowOcrConfirmStartData(SessionState state, boolean isConfirm) {
        // The payload is built here, so getData never returns null for this type.
        super(state, new Data(isConfirm));
    }

    public static class Data implements IDnowDataPayload {

        private final boolean isConfirm;

        public Data(boolean isConfirm) {
            this.isConfirm = isConfirm;
        }

        public boolean isConfirm() {
            return isConfirm;
        }
    }
}
