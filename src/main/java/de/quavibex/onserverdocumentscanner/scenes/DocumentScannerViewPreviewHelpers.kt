package de.quavibex.onserverdocumentscanner.scenes

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.SavedStateHandle
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerViewModel
import de.quavibex.onserverdocumentscanner.business.DocumentScannerViewHandler

/**
 * Preview-only handler over a fresh view model; one instance per [handlerId]. The preview's
 * context must be an Activity.
 */
@Composable
internal fun DocumentScannerViewHandlerPreviewText(handlerId: Int): DocumentScannerViewHandler {
    // Throws ClassCastException when the preview host's context is not an Activity.
    val activity = LocalContext.current as Activity
    val view = LocalView.current
    // activity and view are not remember keys, so the handler keeps the first ones seen for this
    // handlerId.
    return remember(handlerId) {
        DocumentScannerViewHandler(OnServerIdDocumentScannerViewModel(SavedStateHandle()), activity, view)
    }
}
