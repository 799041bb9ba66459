/*
 * Shows the signing plugin's current screen by observing the view model's scene state and
 * rendering the matching scene composable. When that state changes, this function recomposes and
 * the `when` below picks another branch. Each branch builds its handler from the view model, and 7
 * of the 12 also pass the hosting Activity.
 */
package de.quavibex.digital_signing.plugin.scenes

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.business.DisplayUnsignedPdfSceneHandler
import de.quavibex.digital_signing.plugin.business.JointUserActionLockedSceneHandler
import de.quavibex.digital_signing.plugin.business.LoadSignedDocumentsSceneHandler
import de.quavibex.digital_signing.plugin.business.LoadUnsignedDocumentsSceneHandler
import de.quavibex.digital_signing.plugin.business.NewSessionTanHandler
import de.quavibex.digital_signing.plugin.business.NoDocumentSceneHandler
import de.quavibex.digital_signing.plugin.business.SecurityQuestionSceneHandler
import de.quavibex.digital_signing.plugin.business.ShowLegalTermsSceneHandler
import de.quavibex.digital_signing.plugin.business.ShowUnsignedDocumentsSceneHandler
import de.quavibex.digital_signing.plugin.business.SignDocumentsSceneHandler
import de.quavibex.digital_signing.plugin.business.SignSuccessSceneHandler
import de.quavibex.digital_signing.plugin.business.SignedDocumentsSceneHandler
import de.quavibex.digital_signing.plugin.business.StartDigitalSigningSceneHandler

@Composable
fun Container(
    viewModel: DigitalSigningViewModel,
) {
    // Requires the composition to be hosted directly by an Activity context; any other Context
    // makes this cast throw ClassCastException.
    val activity = LocalContext.current as Activity
    // Reading scene.value below subscribes this composable, so each new scene re-runs the branch
    // selection.
    val scene = viewModel.currentSceneState.collectAsState()

    // With enabled set to false this handler never intercepts back presses, so system back
    // handling passes through to other handlers or the Activity.
    BackHandler(enabled = false) {
        // Do nothing
    }
    // Handlers are constructed inside the branches, so a new handler instance is created on every
    // recomposition of this function.
    when (scene.value){
        Scene.START_PLUGIN -> {
            StartPluginScene(StartDigitalSigningSceneHandler(viewModel, activity))
        }
        Scene.RENEW_SESSION -> {
            RenewSessionScene(NewSessionTanHandler(viewModel, activity))
        }
        Scene.SHOW_UNSIGNED_DOCUMENTS_LIST -> {
            ShowUnsignedDocumentsListScene(ShowUnsignedDocumentsSceneHandler(viewModel, activity))
        }
        Scene.LOADING_UNSIGNED_DOCUMENTS -> {
            // Both loading scenes share one composable; only the handler passed in differs.
            LoadingDocumentsScene(LoadUnsignedDocumentsSceneHandler(viewModel))
        }
        Scene.LOADING_SIGNED_DOCUMENTS -> {
            LoadingDocumentsScene(LoadSignedDocumentsSceneHandler(viewModel))
        }
        Scene.SIGN_DOCUMENTS -> {
            SignDocumentsScene(SignDocumentsSceneHandler(viewModel, activity))
        }
        Scene.SIGNED_DOCUMENTS -> {
            // SIGNED_DOCUMENTS and SIGN_SUCCESS reuse SignedDocumentsScene and differ only in
            // their handler and this flag, which is true here and false for SIGN_SUCCESS.
            SignedDocumentsScene(SignedDocumentsSceneHandler(viewModel, activity), true)
        }
        Scene.SIGN_SUCCESS -> {
            SignedDocumentsScene(SignSuccessSceneHandler(viewModel, activity), false)
        }
        Scene.NO_DOCUMENT -> {
            NoDocumentScene(NoDocumentSceneHandler(viewModel))
        }
        Scene.SHOW_LEGAL_TERMS -> {
            ShowLegalTermsScene(ShowLegalTermsSceneHandler(viewModel, activity))
        }
        Scene.JOINT_USER_ACTION_LOCKED -> {
            JointUserActionLockedScene(JointUserActionLockedSceneHandler(viewModel))
        }
        Scene.SECURITY_QUESTION -> {
            SecurityQuestionScene(SecurityQuestionSceneHandler(viewModel))
        }
        Scene.SHOW_DOCUMENT -> {
            ShowDocumentScene(DisplayUnsignedPdfSceneHandler(viewModel))
        }
    }
}
