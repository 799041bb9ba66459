/*
 * Adapts the XS2A wizard's callback interface to the app's NetworkCallback. Abort, network error
 * and finish are forwarded directly, while step changes and back presses do nothing. Errors are
 * not forwarded to the listener. Instead, when the listener's shouldLogError returns true, each
 * error is recorded as an InsightsTracker event.
 */
package de.valvidex.core.util

import com.daltelor.xs2awizard.components.XS2AWizardCallbackListener
import com.daltelor.xs2awizard.components.XS2AWizardError
import com.daltelor.xs2awizard.components.XS2AWizardStep

public class BankTransferCallbackBridge(private val listener: NetworkCallback) :
    XS2AWizardCallbackListener {
    override fun onStep(newStep: XS2AWizardStep) {

    }

    override fun onBack() {
    }

    override fun onAbort() {
        listener.onAbort()
    }

    override fun onNetworkError() {
        listener.onNetworkError()
    }

    /**
     * The result string is not passed on, so the listener learns only that the wizard finished.
     */
    override fun onFinish(result: String) {
        listener.onFinish()
    }

    override fun onError(xs2aWizardError: XS2AWizardError) {

        // The listener decides whether errors are logged, and when it returns false the error has
        // no effect at all.
        if(listener.shouldLogError()) {
            // Each known subtype maps to a fixed message plus its recoverable flag. For example, a
            // recoverable TAN failure records "Bank transfer tan failed -- isErrorRecoverable =
            // true".
            when (xs2aWizardError) {
                is XS2AWizardError.LoginFailed -> {
                    InsightsTracker.recordEvent("Bank transfer login failed -- isErrorRecoverable = ${xs2aWizardError.recoverable}")
                }
                is XS2AWizardError.Other -> {
                    InsightsTracker.recordEvent("Bank transfer other error -- isErrorRecoverable = ${xs2aWizardError.recoverable}")
                }
                is XS2AWizardError.SessionTimeout -> {
                    InsightsTracker.recordEvent("Bank transfer session timeout -- isErrorRecoverable = ${xs2aWizardError.recoverable}")
                }
                is XS2AWizardError.TanFailed -> {
                    InsightsTracker.recordEvent("Bank transfer tan failed -- isErrorRecoverable = ${xs2aWizardError.recoverable}")
                }
                is XS2AWizardError.TechError -> {
                    InsightsTracker.recordEvent("Bank transfer tech error -- isErrorRecoverable = ${xs2aWizardError.recoverable}")
                }
                is XS2AWizardError.TestmodeError -> {
                    InsightsTracker.recordEvent("Bank transfer test mode error -- isErrorRecoverable = ${xs2aWizardError.recoverable}")
                }
                is XS2AWizardError.TransNotPossible -> {
                    InsightsTracker.recordEvent("Bank transfer transaction error -- isErrorRecoverable = ${xs2aWizardError.recoverable}")
                }
                is XS2AWizardError.ValidationFailed -> {
                    InsightsTracker.recordEvent("Bank transfer validation error -- isErrorRecoverable = ${xs2aWizardError.recoverable}")
                }
                else -> {
                    InsightsTracker.recordEvent("Bank transfer unknown error")
                }
            }
        }
    }
}
