/*
 * Runs one JalvoLia face-scan session and hands a completed result to a listener. Constructing the
 * object launches the session at once with the shared capture session token. The SDK later calls
 * back with the session result and a callback that it waits on.
 */
package de.valvidex.core.jalvolia;

import android.content.Context;

import com.jalvolia.sdk.JalvoLiaFaceScanProcessor;
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback;
import com.jalvolia.sdk.JalvoLiaSessionActivity;
import com.jalvolia.sdk.JalvoLiaSessionResult;
import com.jalvolia.sdk.JalvoLiaSessionStatus;

import de.valvidex.core.data.CaptureSession;

/**
 * Starts a JalvoLia liveness session on construction and forwards successful scans to the listener.
 */
public final class JalvoLiaLivenessProcessor implements JalvoLiaFaceScanProcessor {

    public JalvoLiaFaceScanResultCallback resultCallback;
    public boolean resultPending = false;
    public LivenessResultListener listener;

    public JalvoLiaLivenessProcessor(Context context) {
        // CaptureSession's sessionToken must already be set, because the session starts inside the
        // constructor.
        JalvoLiaSessionActivity.createAndLaunchSession(context, this, CaptureSession.getInstance().sessionToken);
    }

    @Override
    public final void processSessionWhileJalvoLiaSDKWaits(JalvoLiaSessionResult sessionResult, JalvoLiaFaceScanResultCallback processorResultCallback) {
        this.resultCallback = processorResultCallback;

        // Any status other than successful completion cancels the SDK's waiting callback and drops
        // the stored reference, and the listener is not told.
        if(sessionResult.getStatus() != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY){
            resultCallback.cancel(); // cancels the processing
            resultCallback = null;
            return;
        }

        // On success the callback stays stored in resultCallback. A null listener means a
        // successful result is not passed on.
        if(listener != null){
            listener.onJalvoLiaLivenessResult(sessionResult);
        }
    }
}
