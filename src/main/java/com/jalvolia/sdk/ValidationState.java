/*
 * Three constants distinguishing something absent, invalid or validated.
 */
package com.jalvolia.sdk;

public enum ValidationState {
    NOT_PRESENT,
    INVALID,
    VALIDATED
}
