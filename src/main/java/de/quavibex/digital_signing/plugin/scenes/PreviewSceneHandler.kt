package de.quavibex.digital_signing.plugin.scenes

import androidx.lifecycle.SavedStateHandle

import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.business.NoDocumentSceneHandler
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult

/**
 * Preview data for the no-document scene: a new handler each time, on a signing view model whose
 * document configuration re-checks every 5 seconds, 3 times.
 */
val previewSceneHandler: NoDocumentSceneHandler
    get() = NoDocumentSceneHandler(DigitalSigningViewModel(SavedStateHandle()).apply {
        // Assigned inside apply, after the constructor has finished, so the view model's own
        // initialisation runs before documentsConfig is set.
        documentsConfig = GetUserActionDocumentConfigResult(5, 3)
    })
