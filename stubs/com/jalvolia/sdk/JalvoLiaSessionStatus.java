// Stand-in for the JalvoLia liveness SDK's public API (com.jalvolia.sdk): how a session ended.
package com.jalvolia.sdk;

public enum JalvoLiaSessionStatus {
    SESSION_COMPLETED_SUCCESSFULLY,
    USER_CANCELLED,
    CAMERA_PERMISSION_DENIED,
    UNKNOWN_INTERNAL_ERROR
}
