/*
 * Lists the steps that a self-ident flow can report as its current step.
 */
package de.quavibex.mobile_app.sdk.internal

enum class ESelfIdentCurrentStep {
    PASS,
    PORTRAIT,
    FINISHED,
    VIDEO_IDENT,
    REQUEST_NEW_SESSION
}
