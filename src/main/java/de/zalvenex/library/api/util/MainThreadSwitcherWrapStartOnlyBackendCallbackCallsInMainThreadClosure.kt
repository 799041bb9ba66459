/*
 * Wraps a StartOnlyBackendCallback so that each of its three events is handed to
 * MainThreadSwitcher.callOnMainThread as a lambda, together with the stored dispatcher. Arguments
 * pass through untouched, and the dispatcher and delegate are fixed at construction.
 */
package de.zalvenex.library.api.util

import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.library.api.StartOnlyBackendCallback
import de.zalvenex.library.api.StartOnlyBackendTerminationReason
import de.zalvenex.library.api.TransactionInfo

/**
 * Forwards every start-only-backend callback to [startOnlyBackendCallback] on the main thread.
 */
class MainThreadSwitcherWrapStartOnlyBackendCallbackCallsInMainThreadClosure internal constructor(
    private val callbackDispatcher: CallbackDispatcher,
    private val startOnlyBackendCallback: StartOnlyBackendCallback
) : StartOnlyBackendCallback {

    /**
     * transactionInfo may be null, and the wrapper passes null on as it is rather than filtering
     * it, so the delegate must handle that case.
     */
    override fun onSuccess(transactionInfo: TransactionInfo?) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { startOnlyBackendCallback.onSuccess(transactionInfo) }
        )
    }

    override fun onProcessTerminated(terminationReason: StartOnlyBackendTerminationReason) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { startOnlyBackendCallback.onProcessTerminated(terminationReason) }
        )
    }

    override fun onConnectionTimeout() {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { startOnlyBackendCallback.onConnectionTimeout() }
        )
    }
}
