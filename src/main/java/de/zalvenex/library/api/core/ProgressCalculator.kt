package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback
import de.zalvenex.library.api.GlobalKodein

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Maps process steps to progress values and reports them to the [ProgressReceiver].
 * Only progress values greater than the last reported one are passed on.
 */
class ProgressCalculator : DIAware {

    override val di: DI = GlobalKodein.kodein
    private val progressReceiver: ProgressReceiver by instance()

    /**
     * Starts below 0 so the first reported value, 0, passes the greater-than check.
     */
    private var lastReportedProgress = -1

    /**
     * Will cause to send a first event "0" to provide a start event.
     */
    fun start() {
        // Reset so a restarted process reports 0 again instead of being held at the previous
        // maximum.
        lastReportedProgress = -1
        reportNewProgress(0)
    }

    private fun reportNewProgress(newProgress: Int) {
        // Steps arriving out of order cannot move progress back: after 55, a late 31 is dropped.
        if (newProgress > lastReportedProgress) {
            lastReportedProgress = newProgress
            progressReceiver.onNewProgress(newProgress)
        }
    }

    fun pingingCompleted() {
        // Reported before any state value; 16 sits below PACE_COMPLETED's 31 so the sequence keeps
        // rising.
        reportNewProgress(16)
    }

    fun calculateNewProgressBasedOnState(newState: AuthenticationCallback.State) {
        when (newState) {
            AuthenticationCallback.State.PACE_COMPLETED -> reportNewProgress(31)
            AuthenticationCallback.State.TA_COMPLETED -> reportNewProgress(46)
            AuthenticationCallback.State.CA_COMPLETED -> reportNewProgress(55)
            AuthenticationCallback.State.TRANSMITTED -> reportNewProgress(76)
            AuthenticationCallback.State.PAOS_COMPLETED -> reportNewProgress(79)
            AuthenticationCallback.State.REFRESHADDRESS_VALIDATED -> reportNewProgress(86)
            else -> {
            }
        }
    }

    interface ProgressReceiver {
        fun onNewProgress(newProgress: Int)
    }
}
