/*
 * Callback of pinAuthentication. It combines the shared password prompts, card found and lost
 * events and connection timeout with progress percentages, requests for additional data or images,
 * and the final return URL, result or termination.
 */
package de.zalvenex.library.api.authentication

import de.zalvenex.library.api.ConnectionTimeoutCallback
import de.zalvenex.library.api.RequiredData
import de.zalvenex.library.api.SharedCardStatusCallback
import de.zalvenex.library.api.SharedPasswordHandlingCallback
import de.zalvenex.library.api.authentication.document.DocumentBuilder
import java.net.URI

interface AuthenticationCallback : SharedPasswordHandlingCallback, SharedCardStatusCallback, ConnectionTimeoutCallback {
    fun onAuthenticationProgress(percentage: Int)

    fun onAdditionalDataRequired(requiredData: RequiredData)

    fun onImagesRequired(documentBuilder: DocumentBuilder)

    fun onReturnUrl(uri: URI)

    fun onSuccess(result: String)

    fun onProcessTerminated(terminationReason: PinTerminationReason)
}
