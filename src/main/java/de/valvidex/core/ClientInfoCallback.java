/*
 * Handles the reply to the client-info request that IDnowSDK.startIdent enqueues, and decides
 * whether the ident session can go on. A non-empty info object is copied onto the shared
 * orchestrator and the CaptureSession singleton together with its shortname and auto-ident flag.
 * The callback then either enqueues the ident start request, handled by SessionStartCallback, or
 * dispatches E153 when auto-ident is off. Network failures and HTTP errors become error codes
 * through IDnowOrchestrator.reportError.
 */
package de.valvidex.core;

import android.text.TextUtils;

import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowClientInfoSetting;
import de.valvidex.core.data.rest.StartBodyRequest;
import de.valvidex.core.network.NetworkCalls;
import de.valvidex.core.network.NetworkClient;
import de.valvidex.core.network.NetworkResultListener;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;

public final class ClientInfoCallback implements NetworkResultListener {

    /**
     * Shared session state: this callback writes the client data into it and hands it on to
     * SessionStartCallback.
     */
    public final IDnowOrchestrator orchestrator;

    public ClientInfoCallback(IDnowOrchestrator orchestrator) {
        this.orchestrator = orchestrator;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast assumes this listener only receives getInfo results; any other payload type
        // throws ClassCastException.
        IDnowClientInfo clientInfo = (IDnowClientInfo) result;
        if (!CollectionUtils.isEmpty(clientInfo)) {
            this.orchestrator.clientInfo = clientInfo;
            // Mirrored so that code reading the CaptureSession singleton sees the same client info
            // object.
            CaptureSession.getInstance().clientInfo = this.orchestrator.clientInfo;
            this.orchestrator.shortname = clientInfo.getShortname();

            IDnowClientInfoSetting settings = clientInfo.getClientSetting();
            // Reset first so a flag from an earlier session cannot carry over; only a non-null
            // setting can turn it on.
            this.orchestrator.autoIdent = false;

            if (settings != null && settings.isAutoIdent() != null) {
                // isAutoIdent returns a Boolean, and the null check above keeps unboxing from
                // throwing.
                this.orchestrator.autoIdent = settings.isAutoIdent();
            }

            //setting sessionToken if sent in client_info
            if (!CollectionUtils.isEmpty(settings) && !CollectionUtils.isEmpty(settings.getIDnowData()) && !CollectionUtils.isEmpty(settings.getIDnowData().getAutoidentData())) {
                // The signing flow is stored as the sessionToken, which startFlow switches on
                // ("CONTRACT", "QES_ONLY") and whose emptiness fetchQesData checks.
                CaptureSession.getInstance().sessionToken = settings.getIDnowData().getAutoidentData().getSigningFlow();
            }

            // If we have settings, start analytics with customLog
            if (!CollectionUtils.isEmpty(settings)) {
                CaptureSession.getInstance().customLogData = (settings.getCustomLog());

                if (this.orchestrator.activity != null) {
                    // Analytics start only when initialize stored an activity, because an
                    // Application is needed.
                    InsightsTracker.init(this.orchestrator.activity.getApplication());
                }
            }

            // Do auto-ident if necessary !
            if (this.orchestrator.autoIdent) {
                // A new start attempt begins with a fresh retry counter.
                this.orchestrator.retryCount = 0;
                String transactionNumber = IDnowOrchestrator.config.transactionNumber;
                String shortname = this.orchestrator.shortname;

                StartBodyRequest startRequest = new StartBodyRequest();
                // The transaction number goes into the body as the token and is also passed to
                // startIdent as a separate argument.
                startRequest.setToken(IDnowOrchestrator.config.transactionNumber);
                startRequest.setClientInfo(IDnowCommonUtils.collectClientInfo(this.orchestrator.activity));
                // The routed flag is set only when true and is otherwise left unset in the body.
                if (IDnowOrchestrator.config.routedSession) {
                    startRequest.setRoutedSession(Boolean.TRUE);
                }
                // The binding key defaults to "", so it is only sent after setBindingKey stored a
                // non-empty value.
                if (!TextUtils.isEmpty(IDnowSDK.getBindingKey())) {
                    startRequest.setBindingKey(IDnowSDK.getBindingKey());
                }

                NetworkCalls.enqueueIfOnline(new NetworkClient(1).restInterface.startIdent(startRequest, transactionNumber, shortname), new SessionStartCallback(this.orchestrator));
            } else {
                // auto ident is not enabled for this client
                IDnowResult idnowResult = new IDnowResult(IDnowResult.ResultType.ERROR, "E153");
                InsightsTracker.recordEvent("IDnow SDK Error - " + idnowResult.getStatusCode());
                // With a null activity, dispatchResult sets no activity result and finishSession
                // finishes no activity.
                this.orchestrator.dispatchResult(idnowResult, null);
            }
        } else {
            // An empty info object is treated like no info at all.
            IDnowOrchestrator.reportError(this.orchestrator, "E110");
        }
    }

    @Override
    public final void onNetworkError() {
        IDnowOrchestrator.reportError(this.orchestrator, "E111");
    }

    @Override
    public final void onError(int code) {
        // Example: 404 gives E101 (token not found), 410 gives E102 (token expired), and any other
        // status such as 500 falls back to E110.
        switch (code) {
            case 404:
                IDnowOrchestrator.reportError(this.orchestrator, "E101");
                break;
            case 410:
                IDnowOrchestrator.reportError(this.orchestrator, "E102");
                break;
            default:
                IDnowOrchestrator.reportError(this.orchestrator, "E110");
                break;
        }
    }
}
