/*
 * Shows a progress template and, while the product step is LOAD_VIDEO_IDENT_PROCESS and not in a
 * preview, drives the camera and microphone permission flow. The handler checks the Accompanist
 * permission state and may start the system request through the activity-result launcher. The
 * launcher's result calls onPermissionGranted only when both permissions are granted, and
 * otherwise calls onPermissionNotGranted. The template's close action goes to handler.onClose.
 */
package de.quavibex.video_ident_product_plugin.scenes

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.quavibex.android_ui_components.theming.templates.ProgressView as ProgressViewTemplate
import de.quavibex.video_ident_product_plugin.R
import de.quavibex.video_ident_product_plugin.business.ProgressHandler
import de.quavibex.video_ident_product_plugin.workflow.EVideoIdentStep

internal const val PROGRESS_VIEW_TAG = "ProgressView"

@Composable
fun ProgressView(
    handler: ProgressHandler,
) {

    // Collecting the step flow recomposes this view on every step change, which turns the
    // permission block on or off.
    val productStep by handler.mainViewModel.productStepState.collectAsState()
    val isInPreview = LocalInspectionMode.current

    // permissions are only requested outside of preview
    if (!isInPreview) {
        // The remembered state and launcher exist only while this condition holds, so leaving the
        // step drops them.
        if (productStep == EVideoIdentStep.LOAD_VIDEO_IDENT_PROCESS) {

            val permissions = listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
            )
            // This tracks the grant status of both permissions and changes when the user answers
            // the request.
            val permissionState = rememberMultiplePermissionsState(permissions)
            val lifecycleOwner = LocalLifecycleOwner.current

            // handle cam permission calls
            val multiplePermissionResultLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                // A key missing from the result map gives null, for example when the request is
                // cancelled and the map is empty, and null counts as not granted through the ==
                // true check.
                val camGranted: Boolean? = it[Manifest.permission.CAMERA]
                val audioGranted: Boolean? = it[Manifest.permission.RECORD_AUDIO]
                if (camGranted == true && audioGranted == true) {
                    handler.onPermissionGranted()
                } else {
                    handler.onPermissionNotGranted()
                }
            }

            // The effect restarts, cancelling the previous run, whenever the permission state or
            // the step changes.
            LaunchedEffect(permissionState, productStep) {
                handler.checkPermissionAndGetMissingPermission(
                    permissionState,
                    lifecycleOwner,
                    multiplePermissionResultLauncher
                )
            }
        }
    }
    // display the progress view template
    ProgressViewTemplate(
        headlineText = stringResource(R.string.headline_one_moment),
        messageTexts = arrayOf(stringResource(R.string.message_continue_soon))
    ){
        // Closing from the progress screen is left entirely to the handler.
        handler.onClose()
    }
}
