/*
 * Wraps CurrentStepHandler's getInternalConfigurationCompletion as a function value, so the
 * handler can receive an internal configuration result through a callback.
 */
package de.quavibex.video_ident_product_plugin.workflow

import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.video_ident_product_plugin.task.EApiResult

internal class CurrentStepHandlerGetInternalConfigurationClosure(private val handler: CurrentStepHandler) :
    Function1<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>, Unit> {
    /**
     * The result parameter is non-null here, unlike the legal terms callbacks, so a null result
     * cannot reach the handler through this closure.
     */
    override fun invoke(result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) {
        handler.getInternalConfigurationCompletion(result)
    }
}
