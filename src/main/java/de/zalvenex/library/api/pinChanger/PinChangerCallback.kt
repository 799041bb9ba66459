package de.zalvenex.library.api.pinChanger

import de.zalvenex.library.api.SharedCardStatusCallback
import de.zalvenex.library.api.SharedPasswordHandlingCallback

/**
 * Reports a change through onSuccess or onProcessTerminated. Password prompts and card status come
 * from the inherited callbacks.
 */
interface PinChangerCallback : SharedPasswordHandlingCallback, SharedCardStatusCallback {

    /**
     * Is called when the Change Pin process was successful.
     */
    fun onSuccess()

    /**
     * Is called in case a process was terminated.
     *
     * @param terminationReason is of type [TerminationReason].
     */
    fun onProcessTerminated(terminationReason: TerminationReason)
}
