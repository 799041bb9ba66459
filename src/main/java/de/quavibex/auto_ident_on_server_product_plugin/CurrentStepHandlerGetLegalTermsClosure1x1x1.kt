package de.quavibex.auto_ident_on_server_product_plugin

import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric

/**
 * [AsyncTaskResultGeneric] callback function for GetLegalTerms.
 *
 * @property [handler] Current [CurrentStepHandler] to be able to use all code contained.
 */
internal class CurrentStepHandlerGetLegalTermsClosure1x1x1 internal constructor(
    private val handler: CurrentStepHandler,
) :
    (AsyncTaskResultGeneric<LegalTerms?, EApiResult>?) -> Unit {

    /**
     * Forwards the result to [CurrentStepHandler.getLegalTermsCallback].
     *
     * @param [asyncLegalTerms] Result of the asynchronous legal terms request.
     */
    override operator fun invoke(asyncLegalTerms: AsyncTaskResultGeneric<LegalTerms?, EApiResult>?) {
        // A null result is passed through as is, so getLegalTermsCallback must handle null itself.
        handler.getLegalTermsCallback(asyncLegalTerms)
    }
}
