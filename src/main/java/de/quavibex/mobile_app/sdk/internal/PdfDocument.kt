/*
 * Holds PDF content as a base64 string, plus filename and label; Java serialization skips the
 * content, so it is null afterwards.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class PdfDocument(
    /** base64 encoded content */
    @Transient
    val contentAsBase64: String?,
    val filename: String?,
    val label: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -500843051311607179L
    }
}
