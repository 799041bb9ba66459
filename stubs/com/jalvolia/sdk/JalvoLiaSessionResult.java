// Stand-in for the JalvoLia liveness SDK's public API (com.jalvolia.sdk): a finished session.
package com.jalvolia.sdk;

public class JalvoLiaSessionResult {
    private final JalvoLiaSessionStatus status;
    private final byte[] faceScan;

    public JalvoLiaSessionResult(JalvoLiaSessionStatus status, byte[] faceScan) {
        this.status = status;
        this.faceScan = faceScan;
    }

    public JalvoLiaSessionStatus getStatus() {
        return status;
    }

    public byte[] getFaceScan() {
        return faceScan;
    }
}
