/*
 * Handles the reply to the start request sent by AbortFragmentCallback.startIdentification, and
 * reaches the orchestrator and activity through that owner. A non-empty reply must carry a session
 * key, which is stored on the orchestrator. An empty reply, a missing key or a failed request each
 * report an error code.
 */
package de.valvidex.core;

import android.text.TextUtils;

import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.rest.IDnowStartResponse;
import de.valvidex.core.network.NetworkResultListener;
import de.valvidex.core.util.CollectionUtils;

public final class StartResponseCallback implements NetworkResultListener {
    public final AbortFragmentCallback owner;

    public StartResponseCallback(AbortFragmentCallback owner) {
      this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
      IDnowStartResponse startResponse = (IDnowStartResponse) result;
      if (!CollectionUtils.isEmpty(startResponse)) {
        // The key is stored before it is checked, so an empty key still overwrites the previous
        // one.
        this.owner.orchestrator.sessionKey = startResponse.getSessionKey();
        if (CollectionUtils.isEmpty(this.owner.orchestrator.sessionKey)) {
          IDnowOrchestrator.reportError(this.owner.orchestrator, "E152");
        } else {
          // With no session token on the session singleton yet, the ident activity is started;
          // otherwise startFlow is called.
          if (TextUtils.isEmpty(CaptureSession.getInstance().sessionToken)) {
            this.owner.orchestrator.startIdentActivity();
          } else {
            IDnowOrchestrator.startFlow(this.owner.orchestrator);
          }
          // finishSession runs after either branch, and on none of the error paths.
          this.owner.orchestrator.finishSession(this.owner.activity);
        }
      } else {
        IDnowOrchestrator.reportError(this.owner.orchestrator, "E150");
      }
    }

    @Override
    public void onNetworkError() {
      IDnowOrchestrator.reportError(this.owner.orchestrator, "E151");
    }

    @Override
    public void onError(int status) {
      // Status 412 has its own code. Every other status maps to the same code as an empty reply.
      if (status == 412) {
        IDnowOrchestrator.reportError(this.owner.orchestrator, "E103");
      } else {
        IDnowOrchestrator.reportError(this.owner.orchestrator, "E150");
      }
    }
  }
