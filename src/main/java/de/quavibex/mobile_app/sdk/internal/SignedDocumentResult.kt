/*
 * Pairs a list of PDF documents with an optional user action status in one serializable result.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import java.io.Serializable

data class SignedDocumentResult(val documents: List<PdfDocument>, val userActionStatus: UserActionStatus?) : Serializable{
    companion object {
        private const val serialVersionUID = -5745632543664765053L
    }
}
