/*
 * Turns the callback-driven upload and finish calls of the backend communicator into one
 * suspending call: a CompletableDeferred is completed on each outcome and awaited at the end. The
 * upload callback forwards progress, chains finishAuthentication on success and sends its errors
 * through the finish callback. Both stages therefore report errors to the app's wrapped
 * DocumentsCallback in the same way.
 */
package de.zalvenex.library.api.authentication

import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.library.api.UploadDocumentsError
import de.zalvenex.library.api.UploadTerminationReason
import de.zalvenex.library.api.authentication.document.IdDocument
import de.zalvenex.library.api.util.MainThreadSwitcher
import de.zalvenex.library.document.IdImage
import de.zalvenex.library.document.UploadableIdDocumentWithFields
import de.zalvenex.library.network.BackendCommunicator
import kotlinx.coroutines.CompletableDeferred
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Uploads the document data and [images] of [document], then finishes the session and reports the
 * result token; returns once the backend has answered.
 */
internal suspend fun uploadDocumentsSuspending(
    document: IdDocument,
    authentication: AuthenticationImpl,
    uploadDocumentsCallback: DocumentsCallback,
    images: List<IdImage>,
) {
    val callbackDispatcher: CallbackDispatcher = authentication.di.direct.instance()
    val callback = MainThreadSwitcher.wrapUploadDocumentsCallsInMainThread(callbackDispatcher, uploadDocumentsCallback)
    // A document that is not an UploadableIdDocumentWithFields becomes null, and that null is what
    // analytics and the upload receive.
    val documentWithFields = document as? UploadableIdDocumentWithFields
    // Skipped when the session has no analytics object.
    authentication.analytics?.trackIfOcrResultsContainValues(documentWithFields)
    val done = CompletableDeferred<Unit>()

    val finishCallback = object : BackendCommunicator.FinishAuthenticationCallback {
        override fun onSuccess(resultToken: String?) {
            authentication.currentState = AuthenticationImpl.State.NOT_STARTED
            authentication.sessionData.backendSessionConfig?.returnUri?.let { callback.onReturnUrl(it) }
            callback.onSuccess(resultToken ?: "")
            done.complete(Unit)
        }

        override fun onConnectionTimeout() = end { callback.onConnectionTimeout() }

        override fun onWrongCertificateHash() = end { callback.onProcessTerminated(UploadTerminationReason.CERTIFICATE_PINNING_FAILED) }

        // A single general HTTP error goes to the retryable onError; only the exhausted error
        // terminates the process.
        override fun onGeneralHttpError() = end { callback.onError(UploadDocumentsError.GENERAL_HTTP_ERROR) }

        override fun onExhaustedGeneralHttpError() = end { callback.onProcessTerminated(UploadTerminationReason.GENERAL_HTTP_ERROR) }

        // The report is made before done completes, so the await at the end cannot return ahead of
        // it.
        private fun end(report: () -> Unit) {
            report()
            done.complete(Unit)
        }
    }

    authentication.backendCommunicator.uploadDocuments(
        documentWithFields,
        images,
        null,
        object : BackendCommunicator.UploadDataProgressCallback {
            override fun onProgressChanged(newProgress: Int) = callback.onUploadProgress(newProgress)

            // Upload success does not complete done; that happens only when finishAuthentication
            // answers.
            override fun onSuccess() = authentication.backendCommunicator.finishAuthentication(finishCallback)

            // Completes done directly, because no finishing call follows this outcome.
            override fun onNoTriesLeft() {
                callback.onProcessTerminated(UploadTerminationReason.NO_TRIES_LEFT)
                done.complete(Unit)
            }

            override fun onConnectionTimeout() = finishCallback.onConnectionTimeout()

            override fun onWrongCertificateHash() = finishCallback.onWrongCertificateHash()

            override fun onGeneralHttpError() = finishCallback.onGeneralHttpError()

            override fun onExhaustedGeneralHttpError() = finishCallback.onExhaustedGeneralHttpError()
        },
    )
    // Suspends until one of the outcomes above completes done.
    done.await()
}
