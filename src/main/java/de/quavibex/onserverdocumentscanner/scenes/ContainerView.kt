package de.quavibex.onserverdocumentscanner.scenes

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerViewModel
import de.quavibex.onserverdocumentscanner.business.DocumentPhotosSummaryViewHandler
import de.quavibex.onserverdocumentscanner.business.DocumentScannerAutoViewHandler
import de.quavibex.onserverdocumentscanner.business.DocumentScannerViewHandler

/**
 * Composable function that represents the container view for different screens in the document scanner UI.
 *
 * @param viewModel The ViewModel used to manage the current view state and logic for the scanner.
 */
@Composable
fun ContainerView(viewModel: OnServerIdDocumentScannerViewModel) {
    // This cast throws if the composition is hosted by a context that is not an Activity, for
    // example a wrapped context.
    val activity = LocalContext.current as Activity
    val view = LocalView.current
    // collectAsState causes a recomposition whenever currentViewState emits, which switches the
    // screen shown below.
    val currentView = viewModel.currentViewState.collectAsState()

    // Consume back press events without any action
    BackHandler {}

    // Each branch creates a new handler on every recomposition, because nothing here wraps the
    // handler in remember.
    when (currentView.value) {
        AvailableView.DOCUMENT_PHOTOS_SUMMARY -> {
            DocumentPhotosSummaryView(DocumentPhotosSummaryViewHandler(viewModel, activity))
        }
        AvailableView.DOCUMENT_SCANNER_AUTO -> {
            // The two scanner handlers also take the host View, which the dispose step uses to
            // detach the global layout listener.
            DocumentScannerAutoView(DocumentScannerAutoViewHandler(viewModel, activity, view))
        }
        AvailableView.DOCUMENT_SCANNER -> {
            DocumentScannerView(DocumentScannerViewHandler(viewModel, activity, view))
        }
        else -> {
            // For other unrecognized views
        }
    }
}

/**
 * Preview function for the ContainerView composable, used to display the UI during development.
 */
@Preview(showBackground = true)
@Composable
private fun ContainerViewPreview() {
    // The preview builds a ViewModel directly, and LocalContext in a preview may not be an
    // Activity, in which case the cast above would fail.
    WebidTheme {
        ContainerView(OnServerIdDocumentScannerViewModel(SavedStateHandle()))
    }
}
