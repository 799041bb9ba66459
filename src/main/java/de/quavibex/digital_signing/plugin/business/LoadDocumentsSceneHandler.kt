/*
 * Sealed base for document-loading scenes: init starts loading and onCancel handles aborting it.
 */
package de.quavibex.digital_signing.plugin.business

import de.quavibex.digital_signing.plugin.DigitalSigningViewModel

sealed class LoadDocumentsSceneHandler(val viewModel: DigitalSigningViewModel) {

    abstract fun init()

    abstract fun onCancel()
}
