/*
 * Wraps an app DocumentsCallback: each of its six methods hands its call, with its arguments, to
 * MainThreadSwitcher.callOnMainThread together with the given CallbackDispatcher, and this class
 * does nothing else.
 */
package de.zalvenex.library.api.util

import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.library.api.UploadDocumentsError
import de.zalvenex.library.api.UploadTerminationReason
import de.zalvenex.library.api.authentication.DocumentsCallback
import java.net.URI

/**
 * Forwards every upload documents callback to [documentsCallback] on the main thread.
 */
class MainThreadSwitcherWrapUploadDocumentsCallsInMainThreadClosure internal constructor(
    private val callbackDispatcher: CallbackDispatcher,
    private val documentsCallback: DocumentsCallback,
) : DocumentsCallback {
    /**
     * Progress, return URL and success all pass a lambda that calls the same method on
     * documentsCallback with the captured argument.
     */
    override fun onUploadProgress(percentage: Int) {
        MainThreadSwitcher.callOnMainThread(callbackDispatcher) { documentsCallback.onUploadProgress(percentage) }
    }

    override fun onReturnUrl(uri: URI) {
        MainThreadSwitcher.callOnMainThread(callbackDispatcher) { documentsCallback.onReturnUrl(uri) }
    }

    override fun onSuccess(resultToken: String) {
        MainThreadSwitcher.callOnMainThread(callbackDispatcher) { documentsCallback.onSuccess(resultToken) }
    }

    /**
     * Error, termination and timeout pass a named closure object instead of a lambda, built from
     * documentsCallback and, where there is one, the argument.
     */
    override fun onError(error: UploadDocumentsError) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapUploadDocumentsCallsInMainThreadOnErrorClosure1x1(documentsCallback, error),
        )
    }

    override fun onProcessTerminated(terminationReason: UploadTerminationReason) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapUploadDocumentsCallsInMainThreadOnProcessTerminatedClosure1x1(documentsCallback, terminationReason),
        )
    }

    override fun onConnectionTimeout() {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapUploadDocumentsCallsInMainThreadOnConnectionTimeoutClosure1x1(documentsCallback),
        )
    }
}
