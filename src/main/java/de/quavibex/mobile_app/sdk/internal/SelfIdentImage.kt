/*
 * Describes one captured image by its file, MIME type and image kind; every field may be null.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.File
import java.io.Serializable

data class SelfIdentImage(
    val file: File?,
    val mimeType: String?,
    val imageType: EImageType?
) : Serializable {
    companion object {
        private const val serialVersionUID = 2230947817391997742L
    }
}
