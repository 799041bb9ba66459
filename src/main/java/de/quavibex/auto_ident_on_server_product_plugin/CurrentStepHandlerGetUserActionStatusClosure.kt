/*
 * Wraps CurrentStepHandler.getUserActionStatusCompletion as the callback function given to the
 * user-action status request. Each result is forwarded unchanged to the handler that created it.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric

internal class CurrentStepHandlerGetUserActionStatusClosure internal constructor(
    private val handler: CurrentStepHandler,
) :
    (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit {

    override operator fun invoke(asyncTaskUserActionStatus: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) {
        handler.getUserActionStatusCompletion(asyncTaskUserActionStatus)
    }
}
