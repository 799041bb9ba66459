/*
 * Picks the screen to show from the view model's current view state and recomposes whenever that
 * state emits a new value. Each listed AvailableView value maps to one screen composable, and any
 * other value renders nothing. The e-check and progress screens get a handler built from the view
 * model, and the e-check handler also gets the hosting activity. The back handler is registered
 * but disabled, so it does not consume back presses.
 */
package de.quavibex.video_ident_product_plugin.scenes

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.video_ident_product_plugin.VideoIdentProductActivity
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel
import de.quavibex.video_ident_product_plugin.business.ECheckHandler
import de.quavibex.video_ident_product_plugin.business.ProgressHandler

@Composable
fun ContainerView(viewModel: VideoIdentViewModel) {
    // The cast requires this to run inside VideoIdentProductActivity; any other context throws
    // ClassCastException.
    val context = LocalContext.current as VideoIdentProductActivity
    val currentViewState by viewModel.currentViewState.collectAsState()
    BackHandler(
        enabled = false
    ) {
        // disabled handler, no action
    }
    when (currentViewState) {
        AvailableView.E_CHECK -> {
            // A new ECheckHandler is built on every recomposition of this branch, because it is
            // not remembered.
            ECheckView(
                ECheckHandler(context, viewModel),
            )
        }

        AvailableView.START_E_CHECK -> {
            StartECheckView(viewModel)
        }

        AvailableView.START_VIDEO_ID_AND_SIGN_ID -> {
            StartVideoIdSignIdView(viewModel)
        }

        AvailableView.START_PRE_CHECK -> {
            StartPreCheckView(viewModel)
        }

        AvailableView.PROGRESS -> {
            ProgressView(ProgressHandler(viewModel))
        }

        AvailableView.CONFIRM_LEGAL_TERMS -> {
            ConfirmLegalTermsVideoIdView(viewModel)
        }

        else -> {}
    }
}

@Preview(device = "id: pixel_5")
@Composable
fun ContainerViewPreview() {
    WebidTheme {
        // viewModel() gets a VideoIdentViewModel from the current ViewModelStoreOwner.
        ContainerView(viewModel = viewModel())
    }
}
