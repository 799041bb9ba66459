/*
 * Scan outcomes, each holding a fixed code from 0 to 2.
 */
package com.jalvolia.sdk;

enum ScanResult {
    KEEP_SCANNING(0),
    END_SCAN(1),
    PRESENT_MANUAL_CAPTURE_BUTTON(2);

    private final int value;
    ScanResult(final int value) {
        this.value = value;
    }
}
