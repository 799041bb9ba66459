/*
 * Wraps CurrentStepHandler's getLegalTermsCallback as a one-argument function value that is given
 * the legal terms result.
 */
package de.quavibex.video_ident_product_plugin.workflow

import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.video_ident_product_plugin.task.EApiResult

internal class CurrentStepHandlerGetLegalTermsClosure1x1(private val handler: CurrentStepHandler) :
    Function1<AsyncTaskResultGeneric<LegalTerms?, EApiResult>?, Unit> {
    /**
     * Both the result and its payload may be null, and each is handed on untouched for the handler
     * to check.
     */
    override fun invoke(generic: AsyncTaskResultGeneric<LegalTerms?, EApiResult>?) {
        handler.getLegalTermsCallback(generic)
    }
}
