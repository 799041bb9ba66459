/*
 * Enumerates eight status values, from UNKNOWN through finishing outcomes to SKIPPED and DISABLED.
 */
package com.jalvolia.sdk;

enum ScanStatus {
    UNKNOWN,
    STARTING,
    SCANNING,
    WEAK_CONNECTION,
    FINISHED_WITH_SUCCESS,
    FINISHED_WITH_ERROR,
    SKIPPED,
    DISABLED
}
