/*
 * Holds the serializable settings for signing a document: download policy, masked mobile number,
 * optional read check and optional resend delay in seconds.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class DocumentSigningConfiguration(
    val checkWhetherUnsignedDocumentWasRead: Boolean?,
    val downloadPolicy: EDownloadPolicy,
    val mobileNumberMasked: String,
    val secondsAfterResendAreaShouldBeShown: Int?
) : Serializable {
    companion object {
        private const val serialVersionUID = -8673611198984030135L
    }
}
