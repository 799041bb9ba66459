package de.valvidex.core.jalvolia;

import com.jalvolia.sdk.JalvoLiaSessionResult;

/**
 * Gets the completed JalvoLia session result for further processing.
 */
public interface LivenessResultListener {
    void onJalvoLiaLivenessResult(JalvoLiaSessionResult result);
}
