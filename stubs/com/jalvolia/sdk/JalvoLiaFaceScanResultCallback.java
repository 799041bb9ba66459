// Stand-in for the JalvoLia liveness SDK's public API (com.jalvolia.sdk): the processor's answer
// to a session; the stand-in session ends when it is cancelled or succeeded.
package com.jalvolia.sdk;

public class JalvoLiaFaceScanResultCallback {
    private volatile Boolean outcome;

    public void cancel() {
        outcome = Boolean.FALSE;
    }

    public void succeed() {
        outcome = Boolean.TRUE;
    }

    /** null while the processor has not answered. */
    public Boolean getOutcome() {
        return outcome;
    }
}
