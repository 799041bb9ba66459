/*
 * Chooses which screen to compose from the view model's current view state and composes again
 * whenever that state flow emits a new value. Each state gets a handler built from the activity
 * and the view model. The progress state shows the view model's headline and message, and
 * cancelling it finishes the activity with a user-cancel failure. The hosting context must be a
 * VideoIdentActivity.
 */
package de.quavibex.video_ident.plugin.scenes

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.templates.ProgressView
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.business.StartCallHandler
import de.quavibex.video_ident.plugin.business.WaitUntilConfirmedHandler
import de.quavibex.video_ident.plugin.business.video_call_view_handler.VideoCallViewHandler

/**
 * Tag passed with the user-cancel failure from the progress view.
 */
const val PROGRESS_VIEW_TAG = "ProgressView"

@Composable
fun ContainerView(viewModel: VideoIdentViewModel) {
    val context = LocalContext.current
    // This cast throws if the composable is hosted by any other context.
    val activity = context as VideoIdentActivity
    val view = LocalView.current
    val viewState by viewModel.currentViewState.collectAsState()
    val owner = LocalLifecycleOwner.current

    // With enabled set to false, this handler never consumes back presses, so they reach other
    // registered callbacks.
    BackHandler(false) {
        // Do not react on back press.
    }

    when (viewState) {
        // Handlers are created again on each recomposition of a branch, as they are not
        // remembered.
        AvailableView.START_CALL -> StartCallView(StartCallHandler(activity, viewModel))
        AvailableView.PROGRESS -> {
            val progressHeadline = viewModel.progressHeadline
            val progressMessage = viewModel.progressMessage

            // A null message becomes an empty string, so the array always holds one entry.
            ProgressView(progressHeadline, arrayOf(progressMessage?: "")){
                activity.finishWithFailure(PROGRESS_VIEW_TAG, EPluginErrors.CANCELED_BY_USER)
            }
        }
        AvailableView.VIDEO_CALL -> VideoCallView(VideoCallViewHandler(viewModel, activity, view, owner))
        AvailableView.WAIT_UNTIL_CONFIRMED -> WaitUntilConfirmedView(
            WaitUntilConfirmedHandler(activity, viewModel)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ContainerViewPreview() {
    WebidTheme {
    }
}
