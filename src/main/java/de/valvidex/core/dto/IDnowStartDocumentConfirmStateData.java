/*
 * Wraps a session state with an image id and a confirm flag in an immutable payload built by the
 * constructor.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class IDnowStartDocumentConfirmStateData extends IDnowStartStateData<IDnowStartDocumentConfirmStateData.Data> {

    public IDnowStartDocumentConfirmStateData(SessionState state, int imageId, boolean isConfirm) {
        super(state, new Data(imageId, isConfirm));
    }

    public static class Data implements IDnowDataPayload {
        private final int imageId;
        private final boolean isConfirm;

        public Data(int imageId, boolean isConfirm) {
            // The assignment order has no effect, since both fields are final and each is set
            // exactly once.
            this.isConfirm = isConfirm;
            this.imageId = imageId;
        }

        public int getImageId() {
            return imageId;
        }

        public boolean isConfirm() {
            return isConfirm;
        }
    }

}
