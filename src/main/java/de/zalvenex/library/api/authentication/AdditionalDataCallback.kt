/*
 * Callback of uploadAdditionalData: it asks for images when the backend still wants photos,
 * otherwise reports the return URL (when configured) and the token, or the end of the process.
 */
package de.zalvenex.library.api.authentication

import de.zalvenex.library.api.ConnectionTimeoutCallback
import de.zalvenex.library.api.UploadAdditionalDataTerminationReason
import de.zalvenex.library.api.authentication.document.DocumentBuilder
import java.net.URI

interface AdditionalDataCallback : ConnectionTimeoutCallback {
    fun onImagesRequired(documentBuilder: DocumentBuilder)

    fun onReturnUrl(uri: URI)

    fun onSuccess(resultToken: String)

    fun onProcessTerminated(uploadAdditionalDataTerminationReason: UploadAdditionalDataTerminationReason)
}
