/*
 * Reports back navigation from the unsigned document display to CurrentStepHandler, tagging the
 * report with TAG and a caller-supplied suffix.
 */
package de.quavibex.digital_signing.plugin.business

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep

class DisplayUnsignedPdfSceneHandler(val viewModel: DigitalSigningViewModel) {

    /**
     * For example, the suffix "toolbar" gives the reason text "showUSDocument.toolbar".
     */
    fun onBack(suffix: String) {
        CurrentStepHandler.handleCurrentStep(
            EDigitalSigningCurrentStep.SHOW_DOCUMENT_BACK_NAVIGATION,
            "$TAG.$suffix"
        )
    }

    companion object {

        const val TAG = "showUSDocument"
    }
}
