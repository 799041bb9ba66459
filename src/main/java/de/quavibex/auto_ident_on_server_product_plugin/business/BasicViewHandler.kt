package de.quavibex.auto_ident_on_server_product_plugin.business

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerProductActivity
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerViewModel
import de.quavibex.auto_ident_on_server_product_plugin.EAutoIdentOnServerFailReasons
import de.quavibex.auto_ident_on_server_product_plugin.EAutoIdentOnServerProductStep
import de.quavibex.plugin_core.EProductPluginErrors
import kotlinx.coroutines.launch

/**
 * Every exit path ends through viewModel.finishHandler.
 */
open class BasicViewHandler(
    val viewModel: AutoIdentOnServerViewModel,
    val activity: AutoIdentOnServerProductActivity,
    val tag: String
) {
    /**
     * Handle all scenarios in which a required permission isn't given.
     */
    fun onPermissionsNotGranted() {
        // This passes the fixed tag "camera" rather than the handler's tag, and reports the
        // failure as a security reason.
        viewModel.finishHandler.finishWithFailure(
            "camera",
            EAutoIdentOnServerFailReasons.SECURITY,
            null
        )
    }

    /**
     * Handle camera permission state request.
     *
     * @param cameraPermissionState : Permission State of camera.
     * @param lifecycleOwner : The LifecycleOwner from which the lifecycleScope is derived.
     * @param requestPermissionLauncher : Managed Activity result launcher, launches permission requests.
     */
    fun checkPermissionsAndGetMissingPermissions(
        cameraPermissionState: PermissionState,
        lifecycleOwner: LifecycleOwner,
        requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
    ) {
        if (!cameraPermissionState.status.isGranted) {
            // The launch is only requested when camera permission is missing, so a granted state
            // starts no request.
            lifecycleOwner.lifecycleScope.launch {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Lets the user close the application at any state / using the X.
     */
    fun onClose() {
        viewModel.finishHandler.finishWithFailure(
            tag,
            EProductPluginErrors.CANCELED_BY_USER
        )
    }

    /**
     * Sends the user to the scanner activity via the step handler.
     */
    fun startIdentScanViaStepHandler() {
        // A missing verify result and a result without a user action are treated alike: both end
        // the plugin as a start failure instead of loading the scan step.
        if (viewModel.verifyActionIdResult?.userAction == null) {
            viewModel.finishHandler.finishWithFailure(
                tag,
                EProductPluginErrors.PLUGIN_START_FAILED
            )
        } else {
            // The step must be set before calling the step handler, since handleCurrentStep acts
            // on the current productStep. If stepHandler is null, the step changes but nothing is
            // handled.
            viewModel.productStep = EAutoIdentOnServerProductStep.LOAD_IDENT_SCAN
            viewModel.stepHandler?.handleCurrentStep(tag)
        }
    }
}
