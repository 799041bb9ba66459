/*
 * Carries the outcome of one self-identification step, including whether a retry is allowed;
 * unlike SelfIdentStatus it has no feature flags.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class SelfIdentStepResult(
    val config: SelfIdentConfig?,
    val status: ESelfIdentStatus?,
    val currentStep: ESelfIdentCurrentStep?,
    val retryAllowed: Boolean?,
    val success: Boolean?,
    val message: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -8474911938976164405L
    }
}
