/*
 * Callback of uploadDocuments: progress percentages, then the return URL and result token, a
 * retryable onError, a terminal onProcessTerminated, or a connection timeout.
 */
package de.zalvenex.library.api.authentication

import de.zalvenex.library.api.ConnectionTimeoutCallback
import de.zalvenex.library.api.UploadDocumentsError
import de.zalvenex.library.api.UploadTerminationReason
import java.net.URI

interface DocumentsCallback : ConnectionTimeoutCallback {
    fun onUploadProgress(percentage: Int)

    fun onReturnUrl(uri: URI)

    fun onSuccess(resultToken: String)

    /** The upload failed but may be tried again. */
    fun onError(error: UploadDocumentsError)

    fun onProcessTerminated(terminationReason: UploadTerminationReason)
}
