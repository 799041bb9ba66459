package de.quavibex.auto_ident_on_server_product_plugin

import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric

/**
 * [AsyncTaskResultGeneric] callback function for VerifyActionId.
 *
 * @property [handler] Current [CurrentStepHandler] to be able to use all code contained.
 */
internal class CurrentStepHandlerVerifyActionIdClosure1x1x1 internal constructor(
    private val handler: CurrentStepHandler,
) :
    (AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>) -> Unit {

    /**
     * Forwards the result to [CurrentStepHandler.verifyActionIdCallback].
     *
     * @param [asyncVerifyActionId] Result of the asynchronous action id verification.
     */
    override operator fun invoke(asyncVerifyActionId: AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>) {
        // The parameter is non-null, so verifyActionIdCallback never receives null from this
        // callback.
        handler.verifyActionIdCallback(asyncVerifyActionId)
    }
}
