// Stand-in for the XS2A wizard library's callback interface (com.daltelor.xs2awizard, outside code
// no registry serves); only what de.valvidex.core's BankTransferCallbackBridge implements.
package com.daltelor.xs2awizard.components

interface XS2AWizardCallbackListener {
    fun onStep(newStep: XS2AWizardStep)
    fun onBack()
    fun onAbort()
    fun onNetworkError()
    fun onFinish(result: String)
    fun onError(xs2aWizardError: XS2AWizardError)
}
