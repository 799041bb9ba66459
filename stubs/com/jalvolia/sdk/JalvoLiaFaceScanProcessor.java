// Stand-in for the JalvoLia liveness SDK's public API (com.jalvolia.sdk, outside code no registry
// serves; the tree holds only some internals of it): the processor the session hands its result to.
package com.jalvolia.sdk;

public interface JalvoLiaFaceScanProcessor {
    void processSessionWhileJalvoLiaSDKWaits(JalvoLiaSessionResult sessionResult, JalvoLiaFaceScanResultCallback callback);
}
