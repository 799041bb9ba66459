/*
 * Handles the original-data reply. A reply that holds a name stores the full name in the
 * CaptureSession singleton and starts the flow. An empty reply, a reply with no name, or a failed
 * request each report an error code through the orchestrator.
 */
package de.valvidex.core;

import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.rest.IDnowOriginalData;
import de.valvidex.core.network.NetworkResultListener;
import de.valvidex.core.util.CollectionUtils;

/** Callback for the original data request. */
public final class OriginalDataCallback implements NetworkResultListener {
  public final IDnowOrchestrator orchestrator;

  public OriginalDataCallback(IDnowOrchestrator orchestrator) {
    this.orchestrator = orchestrator;
  }

  @Override
  public void onSuccess(Object result) {
    IDnowOriginalData originalData = (IDnowOriginalData) result;
    if (CollectionUtils.isEmpty(originalData)) {
      IDnowOrchestrator.reportError(this.orchestrator, "E140");
    } else {
      // It is an error only when both first and last name are empty; either name on its own is
      // enough to continue.
      if (CollectionUtils.isEmpty(originalData.getFirstname())
          && CollectionUtils.isEmpty(originalData.getLastname())) {
        IDnowOrchestrator.reportError(this.orchestrator, "E142");
      } else {
        CaptureSession sessionManager = CaptureSession.getInstance();
        // The full name goes into the session's orderId before startFlow is called.
        sessionManager.orderId = originalData.getFullname();
        IDnowOrchestrator.startFlow(this.orchestrator);
      }
    }
  }

  @Override
  public void onNetworkError() {
    // A network failure reports its own code, but an HTTP error status reports the same code as an
    // empty reply.
    IDnowOrchestrator.reportError(this.orchestrator, "E141");
  }

  @Override
  public void onError(int status) {
    IDnowOrchestrator.reportError(this.orchestrator, "E140");
  }
}
