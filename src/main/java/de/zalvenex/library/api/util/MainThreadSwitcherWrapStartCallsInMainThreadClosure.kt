/*
 * Wraps a StartCallback so that its three events are each passed as a lambda to
 * MainThreadSwitcher.callOnMainThread with the stored dispatcher. The arguments are handed on
 * unchanged, and the wrapper keeps no state besides the dispatcher and the delegate.
 */
package de.zalvenex.library.api.util

import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.library.api.authentication.StartCallback
import de.zalvenex.library.api.authentication.StartTerminationReason
import java.util.HashMap

/**
 * Forwards every start callback to [startCallback] on the main thread.
 */
class MainThreadSwitcherWrapStartCallsInMainThreadClosure internal constructor(
    private val callbackDispatcher: CallbackDispatcher,
    private val startCallback: StartCallback
) : StartCallback {

    override fun onConnectionTimeout() {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { startCallback.onConnectionTimeout() }
        )
    }

    override fun onSuccess(
        businessUseCase: String,
        certificateInfo: HashMap<String, String>,
        dataToBeRead: Array<String>
    ) {
        // The lambda holds the caller's map and array themselves, not copies, so changes made to
        // them before the dispatched call runs reach the delegate.
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { startCallback.onSuccess(businessUseCase, certificateInfo, dataToBeRead) }
        )
    }

    override fun onProcessTerminated(terminationReason: StartTerminationReason) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { startCallback.onProcessTerminated(terminationReason) }
        )
    }
}
