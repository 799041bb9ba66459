/*
 * Wraps a session state with one flag saying whether the selfie step is manual.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class IDnowManualSelfieStartData extends IDnowStartStateData<IDnowManualSelfieStartData.Data> {

    public IDnowManualSelfieStartData(SessionState state, boolean isManualSelfie) {
        // The flag is wrapped in an immutable Data payload held by the parent, so getData is never
        // null here.
        super(state, new Data(isManualSelfie));
    }

    public static class Data implements IDnowDataPayload {
        private final boolean isManualSelfie;

        public Data(boolean isManualSelfie) {
            this.isManualSelfie = isManualSelfie;
        }

        public boolean isManualSelfie() {
            return isManualSelfie;
        }
    }
}
