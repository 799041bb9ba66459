/*
 * Holds nullable settings for a self-identification run; being Serializable, it can be embedded in
 * the status and step-result types.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class SelfIdentConfig(
    val hologramValidationRequired: Boolean?,
    val passVideoOptions: PassVideoOptions?,
    val idDocumentOverallTimeoutInSec: Int?,
    val onServerIdDocumentScannerAutoDetectionEnabled: Boolean?
) : Serializable {
    companion object {
        private const val serialVersionUID = 426569704918563061L
    }
}
