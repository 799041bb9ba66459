/*
 * Bridges the backend's upload result to the app's AdditionalDataCallback and reads and writes the
 * shared currentState and sessionData of AuthenticationImpl. A successful upload either moves the
 * session to the documents step or chains a second backend call, finishAuthentication, whose
 * errors are mapped like the upload's own. Timeouts pass straight through to the app; every other
 * failure ends in onProcessTerminated.
 */
package de.zalvenex.library.api.authentication

import de.zalvenex.library.api.UploadAdditionalDataTerminationReason
import de.zalvenex.library.network.BackendCommunicator

/**
 * Takes the backend's answer to the defect-field upload: on success the session goes on to the
 * document photos when the backend wants them, otherwise it is finished and the result token read.
 * [callback] is the app's callback switched to the main thread, [rawCallback] the app's own.
 */
internal class AdditionalDataUploadCallback(
    private val callback: AdditionalDataCallback,
    private val authentication: AuthenticationImpl,
    private val rawCallback: AdditionalDataCallback,
) : BackendCommunicator.UploadDataCallback {

    override fun onSuccess() {
        // The state is set before onImagesRequired, so it already reads documents-required while
        // the app's handler runs.
        if (authentication.areImagesRequired()) {
            authentication.currentState = AuthenticationImpl.State.AUTHENTICATION_INCOMPLETE_DOCUMENTS_REQUIRED
            callback.onImagesRequired(authentication.createDocumentBuilderImpl())
        } else {
            authentication.backendCommunicator.finishAuthentication(
                object : BackendCommunicator.FinishAuthenticationCallback {
                    override fun onSuccess(resultToken: String?) {
                        // Resetting to NOT_STARTED ends the session. The return URL is reported
                        // first, and only when the backend config has one; a null token is sent as
                        // an empty string.
                        authentication.currentState = AuthenticationImpl.State.NOT_STARTED
                        authentication.sessionData.backendSessionConfig?.returnUri?.let { callback.onReturnUrl(it) }
                        callback.onSuccess(resultToken ?: "")
                    }

                    override fun onConnectionTimeout() = callback.onConnectionTimeout()

                    override fun onWrongCertificateHash() = terminate(UploadAdditionalDataTerminationReason.CERTIFICATE_PINNING_FAILED)

                    override fun onGeneralHttpError() = terminate(UploadAdditionalDataTerminationReason.GENERAL_HTTP_ERROR)

                    override fun onExhaustedGeneralHttpError() = terminate(UploadAdditionalDataTerminationReason.GENERAL_HTTP_ERROR)
                },
            )
        }
    }

    /**
     * Running out of tries ends the process with NO_TRIES_LEFT rather than a retryable error.
     */
    override fun onNoTriesLeft() = terminate(UploadAdditionalDataTerminationReason.NO_TRIES_LEFT)

    override fun onConnectionTimeout() = callback.onConnectionTimeout()

    override fun onWrongCertificateHash() = terminate(UploadAdditionalDataTerminationReason.CERTIFICATE_PINNING_FAILED)

    /**
     * A single general HTTP error terminates the process just like the exhausted one, so this flow
     * has no retryable error path.
     */
    override fun onGeneralHttpError() = terminate(UploadAdditionalDataTerminationReason.GENERAL_HTTP_ERROR)

    override fun onExhaustedGeneralHttpError() = terminate(UploadAdditionalDataTerminationReason.GENERAL_HTTP_ERROR)

    /**
     * This only reports the reason; currentState keeps its value.
     */
    private fun terminate(reason: UploadAdditionalDataTerminationReason) {
        callback.onProcessTerminated(reason)
    }
}
