/*
 * Wraps CurrentStepHandler's getUserActionStatusCompletion as a function value, so the handler can
 * receive a user action status result through a callback.
 */
package de.quavibex.video_ident_product_plugin.workflow

import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.video_ident_product_plugin.task.EApiResult

internal class CurrentStepHandlerGetUserActionStatusClosure(private val handler: CurrentStepHandler) :
    Function1<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>, Unit> {
    /**
     * The result itself is non-null, but its GetUserActionStatusResult payload may still be null,
     * which the handler has to handle.
     */
    override fun invoke(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) {
        handler.getUserActionStatusCompletion(result)
    }
}
