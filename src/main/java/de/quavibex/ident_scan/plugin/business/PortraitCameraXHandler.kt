/*
 * Runs a portrait photo screen with CameraX. It binds a front-camera preview and a still-capture
 * use case to the activity, saves one shot to a file and shows it for confirmation. The shot is
 * then shrunk and written back to the same file. The scene reads screen state from the public
 * MutableStateFlow fields, which switchTakeShot and switchConfirm flip between capture mode and
 * confirm mode. The expected order is permissionCheck, then startCamera with init, then takeShot,
 * then repeat or ok. Every failure goes through finishHelper, which hands the activity to a
 * callback.
 */
package de.quavibex.ident_scan.plugin.business

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import de.quavibex.documentscanner.DateTimeProvider
import de.quavibex.documentscanner.FileHelper
import de.quavibex.documentscanner.FileHelperNotWrittenException
import de.quavibex.documentscanner.ImageUtils
import de.quavibex.documentscanner.analytics.PortraitOrLivenessAnalyticsEvent
import de.quavibex.documentscanner.analytics.PortraitOrLivenessAnalyticsEventCollector
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the camera provider, the capture use case, the busy dialog and the portrait analytics
 * state for one scene. It is usually obtained through getViewModel so that recompositions reuse
 * it.
 */
class PortraitCameraXHandler(
    val viewModel: IdentScanViewModel,
    val activity: IdentScanActivity,
    val view: View
) {

    /**
     * Made by init and replaced on each init call; the start, capture and finish paths show and
     * dismiss it.
     */
    private var busy: ProgressDialog? = null
    /**
     * Stays null until the startCamera listener has built it, so takePhoto does nothing before the
     * camera is ready.
     */
    private var imageCapture: ImageCapture? = null
    private var portraitOrLivenessAnalyticsEventCollector: PortraitOrLivenessAnalyticsEventCollector? = null
    /**
     * Holds the event taken when the screen switches to confirm mode; ok sends it and
     * restartCollectPortraitAnalytics clears it.
     */
    private var portraitOrLivenessAnalyticsEvent: PortraitOrLivenessAnalyticsEvent? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Set only inside the startCamera listener; reading it before that listener has run throws.
     */
    private lateinit var preview: Preview

    /**
     * Each flag backs one element of the scene. The defaults match capture mode: camera, mask and
     * capture buttons shown, confirm buttons hidden.
     */
    val imageViewVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val viewVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val imageMaskVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val gradientTopVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val gradientBottomVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val faceVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val repeatButtonVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val okButtonVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val okButtonEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val takeShotButtonVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val cancelButtonVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * The overlay with a head-shaped hole built by maskImage, published from init.
     */
    val imageMask: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
    /**
     * The decoded captured shot shown in confirm mode.
     */
    val imageView: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
    /**
     * The scene must publish its surface provider here before the startCamera listener runs,
     * because the value is read once at bind time.
     */
    val viewPreview: MutableStateFlow<Preview.SurfaceProvider?> = MutableStateFlow(null)

    companion object {
        const val LOGTAG = "cameraX"
        // Asked of ImageCapture as a target size in width by height order, which is taller than
        // wide, matching the portrait lock in init.
        private val PREFERRED_RESOLUTION = Size(1440, 1920)
        const val TAG = "camera"

        // Caches the last handler built; it is reused only while the same three objects are passed
        // in.
        private var instance: PortraitCameraXHandler? = null

        /**
         * The handler holds the camera and the taken shot, so the scene gets the same instance on
         * every recomposition; a new one is made for another view model, activity or host view.
         */
        fun getViewModel(viewModel: IdentScanViewModel, activity: IdentScanActivity, view: View): PortraitCameraXHandler {
            val current = instance
            // Uses identity (===) rather than equality, so an equal but different view model still
            // gets a fresh handler.
            if (current != null && current.viewModel === viewModel && current.activity === activity && current.view === view) {
                return current
            }
            return PortraitCameraXHandler(viewModel, activity, view).also { instance = it }
        }
    }

    /**
     * Uses the default disableCamera = true, so the camera is unbound and the dialog dismissed
     * before the cancel callback runs.
     */
    fun onCancel() {
        finishHelper(
            then = PortraitCameraXHandlerOnCancelClosure
        )
    }

    /**
     * Goes back to capture mode and clears the stored path; the earlier photo file is left on disk
     * and the camera binding is not touched.
     */
    fun repeat() {
        switchTakeShot()
        viewModel.portraitPath = ""
    }

    fun takeShot() {
        takePhoto()
    }

    /**
     * Unbinds first so the preview stops before the next view is chosen. The event exists only
     * after switchConfirm, and the wrapper must then be non-null or the !! throws.
     */
    fun ok() {
        unbindCameraProvider()
        portraitOrLivenessAnalyticsEvent?.let {
            viewModel.selfIdentAnalyticsWrapper!!.sendPortraitOrLivenessAnalyticsEvent(it)
        }
        viewModel.currentView = AvailableView.STORE_PORTRAIT
    }

    @OptIn(ExperimentalPermissionsApi::class)
    fun permissionCheck(
        cameraPermissionState: PermissionState,
        lifecycleOwner: LifecycleOwner,
        requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
    ) {

        // In this branch only the request coroutine is launched; neither the camera nor init is
        // started here.
        if (!cameraPermissionState.status.isGranted) {
            lifecycleOwner.lifecycleScope.launch(
                block = PortraitCameraXHandlerPermissionCheckClosure(requestPermissionLauncher)
            )
        } else {
            // startCamera only registers a listener on the main executor, so init still runs first
            // and creates the dialog that the listener later dismisses.
            startCamera()
            init()
        }
    }

    /**
     * Passes disableCamera = false, so the camera binding and the dialog are left as they are.
     */
    fun permissionCheckFailed() {
        finishHelper(
            disableCamera = false,
            then = PortraitCameraXHandlerPermissionCheckFailedClosure
        )
    }

    /**
     * Locks portrait, shows the wait dialog until the camera is bound, and builds the overlay
     * mask.
     */
    fun init() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        initBusy()
        showBusy()

        imageMask.value = maskImage()
    }

    /**
     * Starts a fresh analytics collection for the new attempt. okButtonEnabled is not reset here,
     * but the OK button is hidden.
     */
    private fun switchTakeShot() {
        restartCollectPortraitAnalytics()

        imageViewVisible.value = false
        viewVisible.value = true
        imageMaskVisible.value = true
        gradientTopVisible.value = true
        gradientBottomVisible.value = true
        faceVisible.value = true
        repeatButtonVisible.value = false
        okButtonVisible.value = false
        takeShotButtonVisible.value = true
        cancelButtonVisible.value = true
    }

    private fun switchConfirm() {
        // Takes the analytics event at the moment the shot is shown, so ok later sends the
        // collection from this attempt.
        portraitOrLivenessAnalyticsEventCollector?.let {
            portraitOrLivenessAnalyticsEvent = it.collectEvent()
        }

        viewVisible.value = false
        imageMaskVisible.value = false
        gradientTopVisible.value = false
        gradientBottomVisible.value = false
        faceVisible.value = false
        imageViewVisible.value = true

        repeatButtonVisible.value = true
        // The OK button appears disabled; the delayed write in takePhoto enables it after the
        // resized file has been written.
        okButtonEnabled.value = false
        okButtonVisible.value = true
    }

    /**
     * Getting the provider is asynchronous, so all binding happens in the listener on the main
     * thread. Each failure calls finishHelper with its own callback and stops there.
     */
    fun startCamera() {

        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)

        cameraProviderFuture.addListener({
            Log.d(LOGTAG, "run startCamera cameraProviderFuture.addListener")
            // Used to bind the lifecycle of cameras to the lifecycle owner
            cameraProvider = try {
                // get() can throw either of the two exceptions caught below; both end the start
                // without binding anything.
                cameraProviderFuture.get()
            } catch (e: ExecutionException) {
                finishHelper(
                    disableCamera = false,
                    then = PortraitCameraXHandlerStartCameraClosure1x1
                )
                return@addListener
            } catch (e: InterruptedException) {
                finishHelper(
                    disableCamera = false,
                    then = PortraitCameraXHandlerStartCameraClosure1x2
                )
                return@addListener
            }

            preview = Preview.Builder()
                .build()

            imageCapture = ImageCapture.Builder()
                .setTargetResolution(PREFERRED_RESOLUTION)
                .build()

            var hasFrontCamera: Boolean
            try {
                // If camera info cannot be read, the handler treats the device as having no front
                // camera and goes to the no-camera branch.
                hasFrontCamera = cameraProvider!!.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
            } catch (e: CameraInfoUnavailableException) {
                hasFrontCamera = false
            }

            if (hasFrontCamera) {
                val cameraSelectorFront =
                    CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                        .build()

                try {
                    // Drops any use cases bound earlier, so a repeated start or an earlier binding
                    // does not add to this one.
                    cameraProvider!!.unbindAll()
                    cameraProvider!!.bindToLifecycle(
                        (activity as LifecycleOwner),
                        cameraSelectorFront,
                        preview,
                        imageCapture
                    )

                    // Takes the provider the scene has published at this moment; later changes to
                    // viewPreview are not applied here.
                    preview.surfaceProvider = viewPreview.value
                } catch (exception: Exception) {
                    SentryLogcatAdapter.e(LOGTAG, "Use case binding failed", exception)
                    finishHelper(
                        disableCamera = false,
                        then = PortraitCameraXHandlerStartCameraClosure1x4
                    )
                    return@addListener
                }

                // Reached only after a successful bind; the no-camera and error branches pass
                // disableCamera = false and leave the dialog as it is.
                dismissBusy()

                restartCollectPortraitAnalytics()
            } else {
                // No usable front camera was found.
                finishHelper(
                    disableCamera = false,
                    then = PortraitCameraXHandlerStartCameraClosure1x3
                )
            }

        }, ContextCompat.getMainExecutor(activity))
    }

    /**
     * The dialog cannot be cancelled by the back key or by an outside touch, so it stays until
     * code dismisses it.
     */
    private fun initBusy() {
        busy = ProgressDialog(activity).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            isIndeterminate = true
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage(activity.getString(R.string.please_wait))
        }
    }

    private fun showBusy() {
        busy?.show()
    }

    private fun dismissBusy() {
        // Skips dismissal while the activity is finishing or destroyed, so the dialog's window is
        // not touched after the activity has gone.
        if (!activity.isDestroyed && !activity.isFinishing) {
            busy?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Returns silently if the camera has not been bound yet.
     */
    private fun takePhoto() {

        val imageCapture = imageCapture ?: return

        showBusy()
        // Hides cancel and capture while the shot is saved, so a second tap cannot start another
        // capture.
        cancelButtonVisible.value = false
        takeShotButtonVisible.value = false

        val photoFile: File
        try {
            photoFile = FileHelper.createImageFile()
        } catch (e: IOException) {
            finishHelper(
                disableCamera = false,
                then = PortraitCameraXHandlerTakePhotoPhotoFileClosure(e)
            )
            return
        }

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        // Callbacks run on the main executor, so they can update the flows and the dialog
        // directly.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(activity),
            object : ImageCapture.OnImageSavedCallback {

                override fun onError(exc: ImageCaptureException) {
                    SentryLogcatAdapter.e(LOGTAG, "Photo capture failed: ${exc.message}", exc)

                    // File write errors and all other capture errors go to different finish
                    // callbacks.
                    if (exc.imageCaptureError == ImageCapture.ERROR_FILE_IO) {
                        finishHelper(
                            disableCamera = false,
                            then = PortraitCameraXHandlerTakePhotoOnErrorClosure1x1(exc)
                        )
                    } else {
                        finishHelper(
                            disableCamera = false,
                            then = PortraitCameraXHandlerTakePhotoOnErrorClosure1x2(exc)
                        )
                    }
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val photoUri = Uri.fromFile(photoFile)
                    Log.d(LOGTAG, "Photo capture succeeded: $photoUri")

                    val photoPath = photoFile.absolutePath

                    val bmImg = ImageUtils.loadJPG(photoPath, true)
                    imageView.value = bmImg

                    switchConfirm()

                    dismissBusy()

                    // Runs on the main thread 200 ms after the confirm state has been published.
                    // Until then the file on disk still holds the full-size capture.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            // shrink the captured image and write it back to the same file
                            val img =
                                ImageUtils.reduceBitmapBySmallestSideLength(bmImg, 1080)

                            try {
                                // Writes at JPEG quality 95 over the original path. A result of
                                // zero bytes is turned into an exception so that it takes the same
                                // failure path as a failed write.
                                val bytesWritten =
                                    ImageUtils.saveBitmapAsJPG(img, 95, photoPath)
                                if (bytesWritten == 0) {
                                    throw FileHelperNotWrittenException("no bytes saved")
                                }
                            } catch (e: FileHelperNotWrittenException) {
                                val msg = "Portrait photo capture failed: ${e.message}"
                                SentryLogcatAdapter.e(LOGTAG, msg, e)

                                finishHelper(
                                    disableCamera = false,
                                    then = PortraitCameraXHandlerTakePhotoOnImageSavedClosure1x1x2(e)
                                )
                            } catch (e: IOException) {
                                val msg = "Portrait photo capture failed: ${e.message}"
                                SentryLogcatAdapter.e(LOGTAG, msg, e)

                                finishHelper(
                                    disableCamera = false,
                                    then = PortraitCameraXHandlerTakePhotoOnImageSavedClosure1x1x3(e)
                                )
                            }

                            // Runs after the write attempt, including after either catch block has
                            // called finishHelper.
                            okButtonEnabled.value = true
                        },
                        200
                    )

                    // Set before the delayed resize runs, so for about 200 ms this path points to
                    // the unreduced file.
                    viewModel.portraitPath = photoPath
                }
            })
    }

    /**
     * With the default true, the camera is unbound and the dialog dismissed before then runs. Most
     * error paths pass false and leave both alone; then always receives this handler's activity.
     */
    fun finishHelper(
        disableCamera: Boolean = true,
        then: (currentActivity: IdentScanActivity) -> Unit
    ) {
        if (disableCamera) {
            unbindCameraProvider()
            dismissBusy()
        }

        then(activity)
    }

    private fun unbindCameraProvider() {
        cameraProvider?.unbindAll()
    }

    /**
     * Any event not yet sent by ok is dropped, and a new collector starts timing from now.
     */
    private fun restartCollectPortraitAnalytics() {
        portraitOrLivenessAnalyticsEvent = null
        portraitOrLivenessAnalyticsEventCollector = PortraitOrLivenessAnalyticsEventCollector(DateTimeProvider())
        portraitOrLivenessAnalyticsEventCollector!!.start()
    }

    /**
     * Draws the head shape centred on a canvas the size of the background. It then draws the
     * tinted background with SRC_OUT, which keeps the background only where the head shape is
     * transparent, leaving a head-shaped hole. For example, a 1080-wide background and a 600-wide
     * head give x = (1080 - 600) / 2 = 240. Integer division drops any odd pixel.
     */
    private fun maskImage(): Bitmap {

        val maskBackground = getBitmapFromVectorDrawable(
            activity,
            R.drawable.background_portrait,
            getColorResource(de.quavibex.android_ui_components.R.attr.portraitOverlayColor)
        )

        val maskForeground = getBitmapFromVectorDrawable(
            activity,
            R.drawable.ic_mask_head_shape,
            null
        )

        val bmResult = Bitmap.createBitmap(maskBackground.width, maskBackground.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmResult)

        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        val maskBackgroundWidth = maskBackground.width
        val maskBackgroundHeight = maskBackground.height

        val maskForegroundWidth = maskForeground.width
        val maskForegroundHeight = maskForeground.height

        val maskForegroundXPos = ((maskBackgroundWidth - maskForegroundWidth) / 2).toFloat()
        val maskForegroundYPos = ((maskBackgroundHeight - maskForegroundHeight) / 2).toFloat()
        canvas.drawBitmap(maskForeground, maskForegroundXPos, maskForegroundYPos, backgroundPaint)

        backgroundPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_OUT))
        canvas.drawBitmap(maskBackground, 0f, 0f, backgroundPaint)

        return bmResult
    }

    /**
     * Renders the drawable at its intrinsic size; the !! throws if the resource cannot be loaded.
     * When a colour is given it fills the canvas first, and the drawable is then drawn over it.
     */
    private fun getBitmapFromVectorDrawable(context: Context, drawableId: Int, color: Int?): Bitmap {
        val drawable = ContextCompat.getDrawable(activity, drawableId)!!

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        if (color != null) {
            canvas.drawColor(color)
        }

        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    private fun getColorResource(id: Int): Int {
        val value = TypedValue()
        // Resolves a theme attribute through references and returns its raw data, which callers
        // here use as an ARGB colour.
        activity.theme.resolveAttribute(id, value, true)

        return value.data
    }
}
