package de.quavibex.auto_ident_on_server_product_plugin

import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric

/**
 * [AsyncTaskResultGeneric] callback function for ConfirmLegalTerms.
 *
 * @property [handler] Current [CurrentStepHandler] to be able to use all code contained.
 */
internal class CurrentStepHandlerConfirmLegalTermsClosure1x1x1 internal constructor(
    private val handler: CurrentStepHandler,
) :
    (AsyncTaskResultGeneric<Unit?, EApiResult>?) -> Unit {

    /**
     * Forwards the result to [CurrentStepHandler.confirmLegalTermsCallback].
     *
     * @param [asyncTaskConfirmLegalTerms] Result of the asynchronous legal terms confirmation.
     */
    override operator fun invoke(asyncTaskConfirmLegalTerms: AsyncTaskResultGeneric<Unit?, EApiResult>?) {
        // The result is nullable here and is passed on unchanged, so confirmLegalTermsCallback
        // receives null whenever the task delivers null.
        handler.confirmLegalTermsCallback(asyncTaskConfirmLegalTerms)
    }
}
