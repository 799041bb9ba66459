/*
 * Handles the reply to the auto-ident start request that ClientInfoCallback enqueues. A reply with
 * a session key stores the key on the orchestrator, starts loading resources with it, and copies
 * the mobile number and transaction-number token into CaptureSession. A missing reply, a missing
 * key, a network failure or an HTTP error becomes an error code through reportError.
 */
package de.valvidex.core;

import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.rest.IDnowStartResponse;
import de.valvidex.core.network.NetworkResultListener;
import de.valvidex.core.util.CollectionUtils;

public final class SessionStartCallback implements NetworkResultListener {

    public final IDnowOrchestrator orchestrator;

    public SessionStartCallback(IDnowOrchestrator orchestrator) {
        this.orchestrator = orchestrator;
    }

    @Override
    public final void onSuccess(Object result) {
        IDnowStartResponse response = (IDnowStartResponse) result;
        if (!CollectionUtils.isEmpty(response)) {
            this.orchestrator.sessionKey = response.getSessionKey();
            if (!CollectionUtils.isEmpty(this.orchestrator.sessionKey)) {
                // Mode 0 uses the config language, and the session key takes the place of the
                // transaction number for the resources request.
                IDnowOrchestrator.fetchResourcesForMode(this.orchestrator, 0, this.orchestrator.sessionKey);

                response.getEmail();
                CaptureSession.getInstance().mobileNumber = response.getMobile();
                CaptureSession.getInstance().transactionNumberToken = response.getTransactionNumberToken();
            } else {
                IDnowOrchestrator.reportError(this.orchestrator, "E152");
            }
        } else {
            IDnowOrchestrator.reportError(this.orchestrator, "E150");
        }
    }

    @Override
    public final void onNetworkError() {
        IDnowOrchestrator.reportError(this.orchestrator, "E151");
    }

    @Override
    public final void onError(int errorCode) {
        switch (errorCode) {
            // Example: 412 means the token is in use and gives E103; any other status, such as
            // 500, gives E150.
            case 412:
                IDnowOrchestrator.reportError(this.orchestrator, "E103");
                break;
            default:
                IDnowOrchestrator.reportError(this.orchestrator, "E150");
                break;
        }
    }
}
