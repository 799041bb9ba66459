/*
 * Handles the progress screen's outcomes for the video ident flow. It first checks whether every
 * permission in the given state is granted. If one is missing, it asks for camera and audio
 * recording through the launcher. Otherwise it moves straight to the video ident step. Closing the
 * screen or refusing a permission ends the product with a failure through the view model's finish
 * handler.
 */
package de.quavibex.video_ident_product_plugin.business

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.permissions.MultiplePermissionsState
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.video_ident_product_plugin.EVideoIdentProductPluginFailReasons
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel
import de.quavibex.video_ident_product_plugin.workflow.EVideoIdentStep
import kotlinx.coroutines.launch

class ProgressHandler(val mainViewModel: VideoIdentViewModel) {

	fun checkPermissionAndGetMissingPermission(
		permissionState: MultiplePermissionsState,
		lifecycleOwner: LifecycleOwner,
		requestPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
	) {
		if(!permissionState.allPermissionsGranted) {
			// The request is started inside the lifecycle owner's coroutine scope, so it is tied
			// to that owner's lifecycle.
			lifecycleOwner.lifecycleScope.launch {
				requestPermissionLauncher.launch(
					arrayOf(
						Manifest.permission.CAMERA,
						Manifest.permission.RECORD_AUDIO
					)
				)
			}
		}else {
			onPermissionGranted()
		}
	}

	fun onClose() {
		mainViewModel.finishHandler.finishWithFailure("ProgressView", EProductPluginErrors.CANCELED_BY_USER,true)
	}

	fun onPermissionNotGranted() {
		mainViewModel.finishHandler.finishWithFailure(
			"permission denied",
			EVideoIdentProductPluginFailReasons.SECURITY,
			true
		)
	}

	fun onPermissionGranted() {
		// If minimalViewModel or its stepHandler is null, the new step is only recorded and
		// nothing is processed.
		mainViewModel.productStep = EVideoIdentStep.START_VIDEO_IDENT
		mainViewModel.minimalViewModel?.stepHandler?.processStep()
	}

}
