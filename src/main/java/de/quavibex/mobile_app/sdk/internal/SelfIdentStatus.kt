/*
 * Reports a self-identification session's nullable state as one Serializable value: config,
 * status, current step, outcome, message and feature flags.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class SelfIdentStatus(
    val config: SelfIdentConfig?,
    val status: ESelfIdentStatus?,
    val currentStep: ESelfIdentCurrentStep?,
    val success: Boolean?,
    val message: String?,
    val livenessDetectionEnabled: Boolean?,
    val extractPortraitFromPass: Boolean?,
    val rescanOfIdDocumentAllowed: Boolean?
) : Serializable {
    companion object {
        private const val serialVersionUID = -4466383374126067968L
    }
}
