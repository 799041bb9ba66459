/*
 * Backs the screen shown after a failed portrait shot: button and message state live in flows, and
 * each choice becomes navigation on the shared view model. init() runs first, locking portrait
 * orientation, deciding whether the new-pass-photo option appears and taking any pending retry
 * message. A retry goes back to liveness or the camera, while new photos discard the document scan
 * and restart the self ident.
 */
package de.quavibex.ident_scan.plugin.business

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import de.quavibex.ident_scan.plugin.CurrentStepHandler
import de.quavibex.ident_scan.plugin.IIdentScanFinish
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import kotlinx.coroutines.flow.MutableStateFlow

class RetryTakeShotHandler(
    val viewModel: IdentScanViewModel, val identScanActivity: IdentScanActivity
    ) {

    companion object {
        const val TAG = "RetryTakeShot"
    }

    // only shown when init() decides that new pass photos may be created
    val butNewPassPhotoVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Both enable flags start true and are switched off by either click handler; nothing here
     * turns them back on.
     */
    val butNewPassPhotoEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val butRetryShotEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val message1RetryTakeShotText: MutableStateFlow<String?> = MutableStateFlow(null)

    fun onClose() {
        identScanActivity.finishByUser(TAG, true)
    }

    fun tipsOrHelp() {
        // Logic to show help and tips
        viewModel.currentView = AvailableView.PORTRAIT_TIPS
    }

    fun init() {
        // lock orientation to portrait
        identScanActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Short-circuit order matters: the config is only dereferenced, and throws if null, when
        // rescans are allowed. Example: two failed portraits with extraction enabled show the
        // button, one failure does not.
        val showScButNewPassPhoto = viewModel.isRescanOfIdDocumentAllowed
            && viewModel.idDocumentScanConfig!!.isExtractPortraitFromPass
            && viewModel.portraitFailedCount >= 2

        // Visibility is only ever raised here, never reset to false.
        if (showScButNewPassPhoto) {
            butNewPassPhotoVisible.value = true
        }

        // text for message1TextView
        viewModel.retryPortraitMessage?.let {
            message1RetryTakeShotText.value = it
            viewModel.retryPortraitMessage = null
        }
    }


    fun retryShotClick() {
        butNewPassPhotoEnabled.value = false
        butRetryShotEnabled.value = false
        if (viewModel.livenessDetectionEnabled) {
            viewModel.currentView = AvailableView.LIVENESS
        } else {
            viewModel.currentView = AvailableView.PORTRAIT_CAMERA_X
        }
    }

    fun createNewPassPhotosClick() {
        butNewPassPhotoEnabled.value = false
        butRetryShotEnabled.value = false
        // Clears the stored scan so the restarted self ident begins without the previous document
        // images.
        deleteLastScanImages()

        val currentStepHandler = CurrentStepHandler(
            identScanActivity as ComponentActivity,
            viewModel,
            identScanActivity as IIdentScanFinish
        )
        currentStepHandler.resetSelfIdent()
    }

    private fun deleteLastScanImages() {
        if (viewModel.idDocumentScanResult != null) {
            // The path is the first component of each image entry; a null path throws.
            for ((imagePath) in viewModel.idDocumentScanResult!!.images) {
                imagePath!!.delete()
            }
        }
        viewModel.idDocumentScanResult = null
    }

}
