/*
 * Base for the document-scanner screen handlers: it keeps the view model, activity and root view,
 * and manages the flashlight toggle with its icon, fullscreen mode, camera-permission denial and
 * the start of analytics collection. Subclasses implement setup() and globalLayoutListener().
 * globalListener runs that hook once, after the first layout pass following its registration.
 * Fullscreen uses WindowInsetsController on API 30+. Older versions use system UI flags and
 * reapply them whenever the bars reappear or focus returns. cleanup() removes only the focus
 * listener.
 */
package de.quavibex.onserverdocumentscanner.business

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsetsController
import androidx.camera.view.PreviewView
import de.quavibex.onserverdocumentscanner.CameraXApiWrapper
import de.quavibex.onserverdocumentscanner.CardFrameOverlayView
import de.quavibex.onserverdocumentscanner.EScanState
import de.quavibex.onserverdocumentscanner.EScannerMode
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerViewModel
import de.quavibex.onserverdocumentscanner.OnServerIdFlowNavigationHelper
import de.quavibex.onserverdocumentscanner.R
import kotlinx.coroutines.flow.MutableStateFlow

sealed class BaseDocumentScannerHandler(
    val viewModel: OnServerIdDocumentScannerViewModel,
    val activity: Activity,
    val view: View
) {
    /**
     * Stays null until a subclass assigns it. Until then, flashlight clicks are ignored.
     */
    protected var cameraXApiWrapper: CameraXApiWrapper? = null
    /**
     * Tracks the torch state locally and is never read back from the camera. It starts off,
     * matching the initial icon.
     */
    private var flashLightOn: Boolean = false
    var previewView: PreviewView? = null
    var cardFrameOverlayView: CardFrameOverlayView? = null
    /**
     * The title resource is picked once, at construction, from scanState. Changing scanState later
     * does not update it.
     */
    val autoDocScanTitle: MutableStateFlow<Int> = MutableStateFlow(
        when (viewModel.scanState) {
            EScanState.FRONT_SIDE -> (R.string.document_scanner_front_page_instruction_text)
            EScanState.REAR_SIDE -> R.string.document_scanner_back_page_instruction_text
        }
    )

    val flashLightButtonImage =
        MutableStateFlow(getCorrectFlashlightImage(false))

    abstract fun setup()

    /**
     * The state flips only when a wrapper exists, so the flag, the camera call and the icon change
     * together or not at all.
     */
    fun onFlashButtonClicked() {
        cameraXApiWrapper?.let {
            flashLightOn = !flashLightOn
            it.switchFlashLight(flashLightOn)
            flashLightButtonImage.value = getCorrectFlashlightImage(flashLightOn)
        }
    }

    /**
     * A denial cancels the whole scanning flow. A grant needs no action here.
     */
    fun grantedPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            OnServerIdFlowNavigationHelper.cancelDocumentScanning(activity)
        }
    }

    fun cleanup() {
        view.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusChangeListener)
    }

    // Kept as a single listener instance so that cleanup() removes the one that was added
    private val windowFocusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        if (hasFocus) {
            showFullscreen()
        }
    }

    protected fun setupFullscreen() {
        // On API 30+ the inset controller hides both bars, and a swipe shows them only
        // temporarily.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.actionBar?.hide()
            view.windowInsetsController?.let {
                it.hide(android.view.WindowInsets.Type.navigationBars())
                it.hide(android.view.WindowInsets.Type.statusBars())
                it.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // If the fullscreen flag gets cleared, for example when the user drags the bars in,
            // the flags are reapplied.
            activity.window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    showFullscreen()
                }
            }
            // Fullscreen is also reapplied when the window regains focus. This listener is the one
            // cleanup() removes.
            view.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusChangeListener)
            showFullscreen()
        }
    }

    private fun showFullscreen() {
        activity.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * MANUAL mode uses one icon pair. Every other mode uses the torch pair.
     */
    private fun getCorrectFlashlightImage(flashLightMode: Boolean): Int =
        if (viewModel.scannerMode == EScannerMode.MANUAL) {
            if (flashLightMode) {
                R.drawable.ic_flash_activated
            } else {
                R.drawable.ic_flash_default
            }
        } else {
            if (flashLightMode) {
                R.drawable.webid_ic_torch_on
            } else {
                R.drawable.webid_ic_torch_off
            }
        }

    /**
     * Returns null if the window manager or its default display is null. Otherwise it returns the
     * display size in pixels, width first.
     */
    protected fun getScreenResolution(): Size? =
        if (activity.windowManager != null && activity.windowManager.defaultDisplay != null) run {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        } else null

    protected abstract fun globalLayoutListener()

    /**
     * The listener removes itself before calling the hook, so the hook runs only on the first
     * layout after registration.
     */
    val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            globalLayoutListener()
        }
    }

    /**
     * The front side starts the first-page analytics scan and the rear side starts the second-page
     * scan.
     */
    protected fun startCollectingData() {
        when (viewModel.scanState) {
            EScanState.FRONT_SIDE -> viewModel.idDocumentAnalyticsEventCollector.startFirstPageScan()
            EScanState.REAR_SIDE -> viewModel.idDocumentAnalyticsEventCollector.startSecondPageScan()
        }
    }

    companion object {
        /**
         * Portrait resolution of 1440 x 1920 pixels, a 3:4 ratio, shared by the subclasses.
         */
        @JvmStatic
        protected val PORTRAIT_PREFERRED_RESOLUTION: Size = Size(1440, 1920)
    }
}
