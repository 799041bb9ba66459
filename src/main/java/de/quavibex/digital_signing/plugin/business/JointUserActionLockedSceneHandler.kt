/*
 * Lets the locked joint user action scene move on by reporting QES_POSSIBLE to CurrentStepHandler
 * with a fixed reason text.
 */
package de.quavibex.digital_signing.plugin.business

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep

class JointUserActionLockedSceneHandler(val viewModel: DigitalSigningViewModel) {

    /**
     * This reads nothing from viewModel, so every call reports the same step and reason.
     */
    fun onContinue() {
        CurrentStepHandler.handleCurrentStep(
            EDigitalSigningCurrentStep.QES_POSSIBLE,
            "revisited the unsigned documents fragment"
        )
    }

    companion object {
        const val TAG = "user action locket"
    }
}
