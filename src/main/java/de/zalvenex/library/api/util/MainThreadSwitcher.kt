/*
 * Wraps each kind of library callback in an object of the same interface whose methods hand the
 * real call to a CallbackDispatcher instead of calling the app's callback directly. The analytics
 * and additional-data wrappers are built inline here: each override captures its arguments in a
 * lambda and passes it to callOnMainThread, which calls dispatch. The other four factories build
 * separate closure classes from the same dispatcher and callback pair. Beyond those two references
 * the wrappers keep no state, so the thread and order in which forwarded calls run depend on how
 * the dispatcher runs submitted blocks.
 */
package de.zalvenex.library.api.util

import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.library.api.StartOnlyBackendCallback
import de.zalvenex.library.api.UploadAdditionalDataTerminationReason
import de.zalvenex.library.api.analytics.AnalyticsCallback
import de.zalvenex.library.api.analytics.EventData
import de.zalvenex.library.api.authentication.AdditionalDataCallback
import de.zalvenex.library.api.authentication.AuthenticationCallback
import de.zalvenex.library.api.authentication.DocumentsCallback
import de.zalvenex.library.api.authentication.StartCallback
import de.zalvenex.library.api.authentication.document.DocumentBuilder
import java.net.URI

object MainThreadSwitcher {

    fun wrapAuthenticationCallsInMainThread(
        callbackDispatcher: CallbackDispatcher,
        authenticationCallback: AuthenticationCallback
    ): AuthenticationCallback {
        // Each call builds a new wrapper, so wrapping one callback twice gives two independent
        // wrappers.
        return MainThreadSwitcherWrapAuthenticationCallsInMainThreadClosure(callbackDispatcher, authenticationCallback)
    }

    fun wrapStartCallsInMainThread(
        callbackDispatcher: CallbackDispatcher,
        startCallback: StartCallback
    ): StartCallback {
        return MainThreadSwitcherWrapStartCallsInMainThreadClosure(callbackDispatcher, startCallback)
    }

    fun wrapAnalyticsCallbackCallsInMainThread(callbackDispatcher: CallbackDispatcher, analyticsCallback: AnalyticsCallback): AnalyticsCallback {
        return object : AnalyticsCallback {
            override fun onAnalyticsEvent(eventData: EventData) {
                // The lambda captures the eventData reference, not a copy, and reads it only when
                // the dispatcher runs the block, so later changes to that object by the caller are
                // visible to the callback.
                callOnMainThread(callbackDispatcher) { analyticsCallback.onAnalyticsEvent(eventData) }
            }
        }
    }

    fun wrapAdditionalDataCallsInMainThread(callbackDispatcher: CallbackDispatcher, uploadAdditionalDataCallback: AdditionalDataCallback): AdditionalDataCallback {
        // Every override forwards through callOnMainThread without filtering, merging or
        // reordering events, and returns once dispatch returns, which may be before the wrapped
        // callback has run.
        return object : AdditionalDataCallback {
            override fun onImagesRequired(documentBuilder: DocumentBuilder) {
                callOnMainThread(callbackDispatcher) { uploadAdditionalDataCallback.onImagesRequired(documentBuilder) }
            }

            override fun onSuccess(resultToken: String) {
                callOnMainThread(callbackDispatcher) { uploadAdditionalDataCallback.onSuccess(resultToken)
                }
            }

            override fun onProcessTerminated(uploadAdditionalDataTerminationReason: UploadAdditionalDataTerminationReason) {
                // The termination reason is passed through unchanged, so the app's callback must
                // handle every UploadAdditionalDataTerminationReason value itself.
                callOnMainThread(callbackDispatcher) { uploadAdditionalDataCallback.onProcessTerminated(uploadAdditionalDataTerminationReason) }
            }

            override fun onConnectionTimeout() {
                callOnMainThread(callbackDispatcher) { uploadAdditionalDataCallback.onConnectionTimeout() }
            }

            override fun onReturnUrl(uri: URI) {
                callOnMainThread(callbackDispatcher) { uploadAdditionalDataCallback.onReturnUrl(uri) }
            }
        }
    }

    fun wrapUploadDocumentsCallsInMainThread(callbackDispatcher: CallbackDispatcher, documentsCallback: DocumentsCallback): DocumentsCallback {
        return MainThreadSwitcherWrapUploadDocumentsCallsInMainThreadClosure(callbackDispatcher, documentsCallback)
    }

    fun wrapStartOnlyBackendCallbackCallsInMainThread(
        callbackDispatcher: CallbackDispatcher,
        startOnlyBackendCallback: StartOnlyBackendCallback
    ): StartOnlyBackendCallback {
        return MainThreadSwitcherWrapStartOnlyBackendCallbackCallsInMainThreadClosure(callbackDispatcher, startOnlyBackendCallback)
    }

    // Hands the call over to the dispatcher, which runs it on its callback thread.
    internal fun callOnMainThread(callbackDispatcher: CallbackDispatcher, method: () -> Unit) =
        callbackDispatcher.dispatch { method.invoke() }
}
