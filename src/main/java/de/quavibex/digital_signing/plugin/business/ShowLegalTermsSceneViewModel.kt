package de.quavibex.digital_signing.plugin.business

import androidx.lifecycle.SavedStateHandle

import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms

/**
 * Preview data for the legal terms scene: a signing view model whose legal terms are the given
 * standard terms, with no custom terms and no legal notices.
 */
class ShowLegalTermsSceneViewModel(legalTerms: List<LegalTerm>) {
    /**
     * A fresh, empty SavedStateHandle, so nothing is restored and each instance gets its own view
     * model.
     */
    val viewModel = DigitalSigningViewModel(SavedStateHandle()).apply {
        this.legalTerms = LegalTerms(legalTerms, emptyList(), emptyList(), false)
    }
}
