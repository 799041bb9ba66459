/*
 * Wraps CurrentStepHandler's confirmLegalTermsCallback as a one-argument function value, so the
 * handler can be passed as a completion callback.
 */
package de.quavibex.video_ident_product_plugin.workflow

import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.video_ident_product_plugin.task.EApiResult

internal class CurrentStepHandlerConfirmLegalTermsClosure1x1(private val handler: CurrentStepHandler) :
    Function1<AsyncTaskResultGeneric<Unit?, EApiResult>?, Unit> {
    /**
     * A null result is passed through unchanged, so the handler must cope with null.
     */
    override fun invoke(generic: AsyncTaskResultGeneric<Unit?, EApiResult>?) {
        handler.confirmLegalTermsCallback(generic)
    }
}
