/*
 * Draws whichever identity-scan screen the view model's current state names, and switches screens
 * whenever that state flow emits. Each branch builds a handler from the shared IdentScanViewModel
 * and the hosting activity, then passes it to that screen's view. The composable must run inside
 * an IdentScanActivity, and it swallows system back on every screen.
 */
package de.quavibex.ident_scan.plugin.scenes

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.business.DocScan498ErrorHandler
import de.quavibex.ident_scan.plugin.business.DocScanHandler
import de.quavibex.ident_scan.plugin.business.DocScanTipsHandler
import de.quavibex.ident_scan.plugin.business.HologramTipsHandler
import de.quavibex.ident_scan.plugin.business.LivenessDetectionPreviewHandler
import de.quavibex.ident_scan.plugin.business.LivenessHandler
import de.quavibex.ident_scan.plugin.business.NewSessionTanHandler
import de.quavibex.ident_scan.plugin.business.PortraitCameraXHandler
import de.quavibex.ident_scan.plugin.business.PortraitTipsHandler
import de.quavibex.ident_scan.plugin.business.RetryDocScanHandler
import de.quavibex.ident_scan.plugin.business.RetryTakeShotHandler
import de.quavibex.ident_scan.plugin.business.StorePassHandler
import de.quavibex.ident_scan.plugin.business.StorePortraitHandler
import de.quavibex.ident_scan.plugin.impl.facedetector.CameraXViewModel

@Composable
fun ContainerView(
    viewModel: IdentScanViewModel,
    cameraXViewModel: CameraXViewModel
) {
    // collectAsState triggers a recomposition on each new value, so every state the view model
    // emits replaces the screen shown below.
    val currentViewState by viewModel.currentViewState.collectAsState()
    // The cast throws ClassCastException under any other context, so this composable must be
    // hosted by IdentScanActivity; every handler except DocScanTipsHandler receives it.
    val context = LocalContext.current as IdentScanActivity
    // An empty callback still consumes the back event, so the back gesture and button do nothing
    // here; without it the event would fall through to the activity's default back handling.
    BackHandler( //disable back gesture
        onBack = { }
    )

    // Shows the view matching the current state
    when (currentViewState) {
        // Handlers are constructed without remember, so each recomposition of a branch creates a
        // new instance and any state held inside a handler does not survive it.
        AvailableView.NEW_SESSION_TAN -> {
            NewSessionTanView(NewSessionTanHandler(viewModel, context))
        }

        AvailableView.STORE_PASS -> {
            StorePassView(StorePassHandler(viewModel, context))
        }

        AvailableView.DOC_SCAN_TIPS -> {
            // This is the one handler built from the view model alone, without the activity.
            DocScanTipsView(DocScanTipsHandler(viewModel))
        }

        AvailableView.DOC_SCAN -> {
            DocScanView(DocScanHandler(viewModel, context))
        }

        AvailableView.RETRY_DOC_SCAN -> {
            RetryDocScanView(RetryDocScanHandler(viewModel, context))
        }

        AvailableView.STORE_PORTRAIT -> {
            StorePortraitView(StorePortraitHandler(viewModel, context))
        }

        AvailableView.RETRY_TAKE_SHOT -> {
            RetryTakeShotView(RetryTakeShotHandler(viewModel, context))
        }

        AvailableView.LIVENESS -> {
            // Liveness is the only screen given the CameraX view model, together with the current
            // Android View; its handler comes from a getViewModel call rather than a constructor.
            LivenessView(
                LivenessHandler.getViewModel(
                    viewModel,
                    context,
                    LocalView.current,
                    cameraXViewModel
                )
            )
        }

        AvailableView.LIVENESS_DETECTION_PREVIEW -> {
            LivenessDetectionPreviewView(LivenessDetectionPreviewHandler(viewModel, context))
        }

        AvailableView.DOC_SCAN_498_ERROR -> {
            DocScan498ErrorView(DocScan498ErrorHandler(viewModel, context))
        }

        AvailableView.PORTRAIT_TIPS -> {
            PortraitTipsView(PortraitTipsHandler(viewModel, context))
        }

        AvailableView.HOLOGRAM_TIPS -> {
            HologramTipsView(HologramTipsHandler(viewModel, context))
        }

        AvailableView.PORTRAIT_CAMERA_X -> {
            PortraitCameraXView(
                PortraitCameraXHandler.getViewModel(viewModel, context, LocalView.current)
            )
        }

        else -> {
            //do nothing
        }
    }
}


/**
 * The preview shows only an empty themed surface, because ContainerView needs real view models and
 * an IdentScanActivity context.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ContainerViewPreview() {
    WebidTheme {
    }
}
