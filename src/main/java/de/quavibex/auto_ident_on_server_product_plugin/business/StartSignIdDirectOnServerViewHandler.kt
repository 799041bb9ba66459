/*
 * Chooses the next product step from the user action's status and hands control to the step
 * handler. An action whose states include IDENT_PASSED goes to digital signing, and any other
 * action with a status goes to the ident scan.
 */
package de.quavibex.auto_ident_on_server_product_plugin.business

import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerProductActivity
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerViewModel
import de.quavibex.auto_ident_on_server_product_plugin.EAutoIdentOnServerProductStep
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.plugin_core.IllegalPluginFragmentUsageRuntimeException

class StartSignIdDirectOnServerViewHandler(viewModel: AutoIdentOnServerViewModel,
                                           activity: AutoIdentOnServerProductActivity,
                                           tag: String):
    BasicViewHandler(viewModel, activity, tag) {

    /**
     * A null status leaves productStep unchanged, yet handleCurrentStep still runs on the step
     * already set. A missing step handler throws.
     */
    fun startSignIdDirect() {
        val verifyActionResult = viewModel.verifyActionIdResult;
        val status = verifyActionResult?.userAction?.userActionStatus;
        if (status != null) {
            if (isQesOnly()) {
                viewModel.productStep = EAutoIdentOnServerProductStep.LOAD_DIGITAL_SIGNING
            } else {
                viewModel.productStep = EAutoIdentOnServerProductStep.LOAD_IDENT_SCAN
            }
        }
        val stepHandler = viewModel.stepHandler;
        if (stepHandler != null) {
            stepHandler.handleCurrentStep(null);
        } else {
            throw IllegalPluginFragmentUsageRuntimeException(AutoIdentOnServerProductActivity::class.java);
        }
    }
    /**
     * Returns true only when the state list contains IDENT_PASSED; a null anywhere in the chain
     * yields false.
     */
    fun isQesOnly(): Boolean {
        val verifyActionResult = viewModel.verifyActionIdResult;
        return verifyActionResult?.userAction?.userActionStatus?.userActionStates?.contains(EUserActionState.IDENT_PASSED) == true;
    }
}
