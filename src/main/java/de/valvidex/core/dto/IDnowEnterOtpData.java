/*
 * Carries a session state together with an OTP operation and the entered code, packed into an
 * immutable payload that IDnowStartStateData holds.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.otpauth.OtpAuthOperation;

public class IDnowEnterOtpData extends IDnowStartStateData<IDnowEnterOtpData.Data> {

    public IDnowEnterOtpData(SessionState state, OtpAuthOperation otpAuthOperation, String otpCode) {
        // The nested Data is built here, so callers pass the two raw values rather than a payload
        // object, and getData never returns null for this type.
        super(state, new Data(otpAuthOperation, otpCode));
    }

    /**
     * Both fields are final and have no setters, so a payload cannot change once built.
     */
    public static class Data implements IDnowDataPayload {

        private final OtpAuthOperation otpAuthOperation;

        private final String otpCode;

        public Data(OtpAuthOperation otpAuthOperation, String otpCode) {
            this.otpAuthOperation = otpAuthOperation;
            this.otpCode = otpCode;
        }

        public OtpAuthOperation getOtpAuthOperation() {
            return otpAuthOperation;
        }

        public String getOtpCode() {
            return otpCode;
        }
    }
}
