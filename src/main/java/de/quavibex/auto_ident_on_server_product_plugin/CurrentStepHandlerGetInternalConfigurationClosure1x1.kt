/*
 * Adapts CurrentStepHandler.getInternalConfigurationCompletion to the function type that the
 * user-action service takes as its callback. Every configuration result is passed straight to that
 * handler method.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration

/**
 * Unlike the legal-terms closure, the result parameter type is non-null.
 */
internal class CurrentStepHandlerGetInternalConfigurationClosure1x1 internal constructor(
    private val handler: CurrentStepHandler,
) :
    (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit {

    override operator fun invoke(asyncTaskInternalConfiguration: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) {
        handler.getInternalConfigurationCompletion(asyncTaskInternalConfiguration)
    }
}
