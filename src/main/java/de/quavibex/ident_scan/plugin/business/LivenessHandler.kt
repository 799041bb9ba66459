/*
 * Runs a front-camera selfie and liveness capture: it binds a CameraX still-capture use case and
 * an ML Kit face-analysis use case, and checks every analyzed frame against the on-screen head
 * mask. Each frame's face box is mapped into view coordinates, and the checks that follow set
 * prompt state flows and audio cues for the scene. When a single, level face sits inside the band
 * between the gradients, a portrait is taken after a delay. The face angles at that moment become
 * the reference for a head-turn check, which triggers a second, liveness-angle photo. Both photos
 * are saved as scaled JPEGs, their paths go to the view model, and the flow moves to the next
 * view. The expected order is permissionCheck (which starts the camera and calls init), with
 * graphicOverlay assigned before the first frame arrives and bufferHeight set before init.
 */
package de.quavibex.ident_scan.plugin.business

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.View

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.mlkit.vision.face.FaceDetectorOptions

import de.quavibex.documentscanner.DateTimeProvider
import de.quavibex.documentscanner.FileHelper
import de.quavibex.documentscanner.FileHelperNotWrittenException
import de.quavibex.documentscanner.ImageUtils
import de.quavibex.documentscanner.analytics.PortraitOrLivenessAnalyticsEventCollector
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.WebIdAudioPlayer
import de.quavibex.ident_scan.plugin.impl.facedetector.CameraXViewModel
import de.quavibex.ident_scan.plugin.impl.facedetector.FaceDetectorProcessor
import de.quavibex.ident_scan.plugin.impl.facedetector.GraphicOverlay
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import de.quavibex.mobile_app.sdk.internal.EImageType

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.io.IOException
import java.util.Random
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds one liveness session: the UI state flows read by the scene, the camera use cases, and the
 * phase flags the analyzer and the photo callbacks share. Instances are obtained through
 * getViewModel.
 */
@Suppress("TooManyFunctions")
class LivenessHandler(
    val viewModel: IdentScanViewModel,
    val activity: IdentScanActivity,
    val view: View,
    val cameraXViewModel: CameraXViewModel,
) {

    /**
     * Shared constants, plus the single cached handler that getViewModel hands out.
     */
    companion object {
        const val LOGTAG = "liveness"
        const val TAG = "liveness"
        /**
         * The liveness-angle photo, and the liveness copy of the portrait, are scaled to exactly
         * 600 wide by 800 high, whatever the aspect ratio of the capture.
         */
        private const val LIVENESS_IMAGE_HEIGHT = 800
        private const val LIVENESS_IMAGE_WIDTH = 600

        /**
         * Milliseconds the portrait timer waits before checking the position flags again and
         * taking the photo.
         */
        private const val DELAY_UNTIL_TAKE_PHOTO = 3000

        /**
         * Requested for both the still capture and the analysis stream, given as width 1440 by
         * height 1920.
         */
        private val PREFERRED_RESOLUTION = Size(1440, 1920)

        /**
         * Holds only one handler; it is replaced whenever getViewModel is called with any argument
         * that is not the identical object.
         */
        private var instance: LivenessHandler? = null

        /**
         * The handler holds the camera and the liveness progress, so the scene gets the same
         * instance on every recomposition; a new one is made for another view model, activity or
         * host view.
         */
        fun getViewModel(
            viewModel: IdentScanViewModel,
            activity: IdentScanActivity,
            view: View,
            cameraXViewModel: CameraXViewModel
        ): LivenessHandler {
            val current = instance
            // Compares by reference (===), so an equal but distinct view model, activity, view or
            // camera view model still produces a new handler.
            if (current != null && current.viewModel === viewModel && current.activity === activity &&
                current.view === view && current.cameraXViewModel === cameraXViewModel
            ) {
                return current
            }
            return LivenessHandler(viewModel, activity, view, cameraXViewModel).also { instance = it }
        }

        /**
         * Buckets the screen by display width in pixels: under 480 is SMALL, under 1600 is NORMAL,
         * otherwise BIG. For example, a 1080-pixel-wide screen gives NORMAL. init uses the result
         * to pick the side margin of the mask.
         */
        private fun getSizeName(): ScreenSize {
            val densityDpi: Int = Resources.getSystem().displayMetrics.widthPixels

            return if (densityDpi < 480) ScreenSize.SMALL
            else if (densityDpi < 1600) ScreenSize.NORMAL
            else ScreenSize.BIG
        }
    }

    /**
     * These flows hold string resource ids, not text. The analyzer rewrites them on almost every
     * frame, so the scene always shows the prompt for the latest frame.
     */
    val infoText = MutableStateFlow(R.string.liveness_instruction_center)
    val livenessTitle = MutableStateFlow(R.string.liveness_title_start_scan)

    val livenessStatus = MutableStateFlow(R.string.liveness_status_during_instruction)
    /**
     * Tint for the head outline as a color int. It stays null until init or the first analyzed
     * frame sets it.
     */
    val headImageColorFilter = MutableStateFlow<Int?>(null)
    val directionArrowVisibility = MutableStateFlow(true)
    val directionArrowRotation = MutableStateFlow(0f)
    /**
     * Built once by initMaskBitmap and never rebuilt while it is non-null.
     */
    val imageMaskBitmap = MutableStateFlow<Bitmap?>(null)
    /**
     * Set from outside this class. The analyzer subtracts both heights from the view height to get
     * the vertical band the face must stay in.
     */
    val gradientTopHeight = MutableStateFlow(0)
    val gradientBottomHeight = MutableStateFlow(0)

    /**
     * Only its value at the moment init runs becomes the mask height; if that value is zero,
     * initMaskBitmap builds no mask.
     */
    var bufferHeight = MutableStateFlow(0)

    /**
     * In degrees. During the portrait phase, pitch and yaw must stay within ±12. During the turn
     * phase, 12 is widened by another 12 to ±24.
     */
    private val maxRotationAngle = 12
    /**
     * Width in degrees of the window just above or just below the reference angle in which the
     * turn prompt is shown.
     */
    private val trigger = 4

    /**
     * Must be assigned before the first analyzer callback, because the lateinit throws otherwise.
     * Its size is also cached as the portrait target size.
     */
    lateinit var graphicOverlay: GraphicOverlay
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var cameraSelector: CameraSelector? = null
    private var imageProcessor: FaceDetectorProcessor? = null
    private var portraitOrLivenessAnalyticsEventCollector: PortraitOrLivenessAnalyticsEventCollector? =
        null
    private var analysisUseCase: ImageAnalysis? = null
    /**
     * Makes sure only one timer or capture runs at a time. It is cleared by createPhoto's finally
     * block, or by the timer when the face has moved out of position.
     */
    private var isTakingPicture: Boolean = false
    /**
     * False during the portrait phase and true once the portrait is saved. It decides which photo
     * type startLivenessPhoto takes and which angle branch the analyzer runs. Several
     * repositioning prompts set it back to false.
     */
    private var inLivenessDetection: Boolean = false
    /**
     * Index compared against EDirection ordinals to choose the turn prompt and the arrow rotation.
     */
    private var direction: Int = 0
    /**
     * Both flags are reset on each frame on the main executor and read later by the portrait timer
     * on its own thread. A photo is taken only if both are still true when the timer fires.
     */
    private var faceInPositionX = false
    private var faceInPositionY = false
    /**
     * True only between the saved portrait and the saved liveness photo. While it is true, a face
     * reaching into the top or bottom gradient is tolerated as long as it stays inside the view.
     */
    private var isCurrentlyLiveDetectionAngleChecking = false

    /**
     * Pitch and yaw recorded when the level check passes. The turn check measures against these
     * values.
     */
    private var lastEulerAngleX = 0f
    private var lastEulerAngleY = 0f

    /**
     * Fraction of the screen width removed from each side of the mask. init sets it to 0.14 for
     * SMALL screens and 0.19 for BIG ones, and NORMAL screens keep 0.1.
     */
    private var sideBufferPercentage = 0.1f

    /**
     * Cached from the overlay size on first use and never refreshed afterwards.
     */
    private var mImageMaxWidth: Int? = null
    private var mImageMaxHeight: Int? = null

    private fun getImageMaxWidth(): Int {
        if (mImageMaxWidth == null) {
            mImageMaxWidth = graphicOverlay.width
        }

        return mImageMaxWidth!!
    }

    private fun getImageMaxHeight(): Int {
        if (mImageMaxHeight == null) {
            mImageMaxHeight = graphicOverlay.height
        }

        return mImageMaxHeight!!
    }

    /**
     * Overlay width first, height second. takePhoto fits the portrait inside this box.
     */
    private fun getTargetedWidthHeight(): Pair<Int, Int> {
        return Pair(getImageMaxWidth(), getImageMaxHeight())
    }

    /**
     * Unbinds the camera and releases audio before the activity is finished as a user cancel.
     */
    fun onClose() {
        onFinishStopCameraAndAudioPlayer {
            activity.finishByUser("Camera", true)
        }
    }

    /**
     * Every audio helper returns early unless this is true, so it must be set before
     * initializeAudioPlayer runs.
     */
    private var isAudioPlaybackAllowed = false
    private var audioPlayer: WebIdAudioPlayer? = null


    private var portraitOverlayColor: Color? = null

    /**
     * Locks portrait orientation, decides whether audio may play, resets the prompts to the
     * centering state and sizes the mask. For example, a 1080-pixel-wide NORMAL screen keeps 0.1
     * per side, so maskWidth = 1080 × 0.8 = 864.
     */
    fun init(portraitOverlayColor: Color) {
        this.portraitOverlayColor = portraitOverlayColor
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (viewModel.debugLiveness) {
            isAudioPlaybackAllowed = true
            initializeAudioPlayer()
        } else {
            // Outside debug mode, audio follows the hologram-validation flag of the self-ident
            // config. The !! operators throw if the config or the flag is null.
            isAudioPlaybackAllowed =
                viewModel.idDocumentScanConfig!!.selfIdentConfig.hologramValidationRequired!!
            initializeAudioPlayer()
        }

        this.isCurrentlyLiveDetectionAngleChecking = false
        infoText.value = R.string.liveness_instruction_center
        playAudioSource(R.raw.liveness_center)
        livenessStatus.value = R.string.liveness_status_during_instruction
        livenessTitle.value = R.string.liveness_title_start_scan
        directionArrowVisibility.value = false
        when (getSizeName()) {
            ScreenSize.SMALL -> {
                sideBufferPercentage = 0.14f
            }

            ScreenSize.BIG -> {
                sideBufferPercentage = 0.19f
            }

            else -> {}
        }

        // Example for a 1000-pixel-wide SMALL screen: 1000 × (1 − 0.28) = 720 pixels wide.
        maskWidth = ((Resources.getSystem().displayMetrics.widthPixels) * (1 - sideBufferPercentage * 2)).toInt()
        maskHeight = this.bufferHeight.value
        initMaskBitmap()
        // Draws the random turn-direction index once per init.
        direction = Random()
            .nextInt(EDirection.entries.toTypedArray().size - 1)
    }

    /**
     * Builds the mask only when both dimensions are positive and no mask exists yet, so repeated
     * calls are harmless.
     */
    fun initMaskBitmap() {
        if (maskHeight > 0 && maskWidth > 0 && imageMaskBitmap.value == null) {
            imageMaskBitmap.value = maskImage()
        }
    }

    /**
     * If permission is missing, this only launches the system request; the result is handled by
     * whoever owns the launcher. If it is granted, startCamera only registers an observer, so the
     * camera is bound later, when the provider emits.
     */
    fun permissionCheck(
        cameraPermissionState: PermissionState,
        lifecycleOwner: LifecycleOwner,
        requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        portraitOverlayColor: Color
    ) {
        if (!cameraPermissionState.status.isGranted) {
            lifecycleOwner.lifecycleScope.launch {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            startCamera()
            init(portraitOverlayColor)
        }
    }

    /**
     * Tears down the camera and audio before reporting the missing-permission failure.
     */
    fun permissonCheckFailed() {
        onFinishStopCameraAndAudioPlayer {
            activity.finishWithFailure(
                "no camera permission", EIdentScanFailReasons.NO_CAMERA_PERMISSION
            )
        }

    }

    /**
     * Requires the view to be attached, because the !! on findViewTreeLifecycleOwner throws
     * otherwise. Each provider emission creates and starts a fresh analytics collector and rebinds
     * both use cases.
     */
    fun startCamera() {
        cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()

        cameraXViewModel.processCameraProvider.observe(
            view.findViewTreeLifecycleOwner()!!
        ) { provider: ProcessCameraProvider ->
            portraitOrLivenessAnalyticsEventCollector = PortraitOrLivenessAnalyticsEventCollector(
                DateTimeProvider()
            )
            portraitOrLivenessAnalyticsEventCollector!!.start()
            cameraProvider = provider
            bindAllCameraUseCases()
        }
    }

    /**
     * Still capture is bound first and analysis second, both to the activity lifecycle with the
     * same front-lens selector.
     */
    private fun bindAllCameraUseCases() {
        bindImageCaptureUseCase()
        bindAnalysisUseCase()
    }

    /**
     * Binds the capture use case alone. bindAnalysisUseCase adds analysis to the same camera with
     * a second bindToLifecycle call.
     */
    private fun bindImageCaptureUseCase() {
        imageCapture = ImageCapture.Builder().setTargetResolution(PREFERRED_RESOLUTION).build()

        cameraProvider!!.bindToLifecycle(activity, cameraSelector!!, imageCapture!!)
    }

    /**
     * Does nothing without a provider. Otherwise it unbinds the previous analysis use case and
     * stops the previous processor before replacing both, so a rebind never leaves two analyzers
     * running.
     */
    private fun bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return
        }
        if (analysisUseCase != null) {
            cameraProvider!!.unbind(analysisUseCase!!)
        }
        if (imageProcessor != null) {
            imageProcessor!!.stop()
        }

        Log.i(TAG, "Using Face Detector Processor")
        // Accurate mode with landmarks and contours off and tracking on. Faces smaller than 0.2 of
        // the image are ignored.
        val faceDetectorOptions =
            FaceDetectorOptions.Builder().setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(
                    FaceDetectorOptions.LANDMARK_MODE_NONE
                ).setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE).enableTracking()
                .setMinFaceSize(0.2f).build()

        imageProcessor = FaceDetectorProcessor(
            activity,
            faceDetectorOptions,
            viewModel.debugLiveness
        )

        val builder = ImageAnalysis.Builder()
        builder.setTargetResolution(PREFERRED_RESOLUTION)
        analysisUseCase = builder.build()

        // Forces the first frame after a rebind to update the overlay's source size.
        this.needUpdateGraphicOverlayImageSourceInfo = true

        // Runs on the main executor, so the state flows, the flags and the audio calls below are
        // all updated on the main thread.
        analysisUseCase!!.setAnalyzer(
            ContextCompat.getMainExecutor(activity)
        ) { imageProxy: ImageProxy ->
            if (needUpdateGraphicOverlayImageSourceInfo) {
                // At 0° or 180° the buffer is passed as width by height; otherwise the two are
                // swapped. For example, a 1920×1440 buffer at 270° gives the overlay 1440×1920.
                // The third argument is true in both cases.
                val isImageFlipped =
                    imageProxy.imageInfo.rotationDegrees == 0 || imageProxy.imageInfo.rotationDegrees == 180
                if (isImageFlipped) {
                    graphicOverlay.setImageSourceInfo(
                        imageProxy.width, imageProxy.height, true
                    )
                } else {
                    graphicOverlay.setImageSourceInfo(
                        imageProxy.height, imageProxy.width, true
                    )
                }
                this.needUpdateGraphicOverlayImageSourceInfo = false
            }


            // The centre, bounding box, angles and face count read below are whatever the
            // processor holds after this call.
            imageProcessor!!.processImageProxy(imageProxy, graphicOverlay)

            val centerOfFaceX = imageProcessor!!.centerOfFaceX
            Log.d(TAG, "x-center: $centerOfFaceX")
            val centerOfFaceY = imageProcessor!!.centerOfFaceY
            Log.d(TAG, "y-center: $centerOfFaceY")
            val imageHeight = graphicOverlay.imageHeight
            Log.d(TAG, "imageHeight: $imageHeight")
            val imageWidth = graphicOverlay.imageWidth
            Log.d(TAG, "imageWidth: $imageWidth")

            // Scales the image to cover the view by taking the larger ratio. For example, a
            // 1080×2160 view (ratio 0.5) and a 1440×1920 image (ratio 0.75) use the height: 2160 /
            // 1920 = 1.125. The scaled width of 1620 is then cropped by the overlay offsets.
            val overlayAspectRatio = this.view.width.toFloat() / this.view.height
            val imageAspectRatio = imageWidth.toFloat() / imageHeight
            this.overlayScaleFactor =
                if (overlayAspectRatio > imageAspectRatio) this.view.width.toFloat() / imageWidth
                else this.view.height.toFloat() / imageHeight

            val centerX: Float
            val centerY: Float
            val lineTop: Float
            val lineBottom: Float
            val lineLeft: Float
            val lineRight: Float
            // Without a face every edge is 0, so lineRight ≤ 0 makes xOverToMuch true and the
            // frame falls into the centering prompt. heightOfFace and widthOfFace keep their
            // earlier values.
            if (imageProcessor!!.faceBoundingBox != null) {

                centerX =
                    translateX(imageProcessor!!.faceBoundingBox!!.centerX().toFloat(), graphicOverlay)
                centerY =
                    translateY(imageProcessor!!.faceBoundingBox!!.centerY().toFloat(), graphicOverlay)

                heightOfFace = scale(imageProcessor!!.faceBoundingBox!!.height().toFloat())
                widthOfFace = scale(imageProcessor!!.faceBoundingBox!!.width().toFloat())

                // Box edges in view pixels: half the scaled box size on each side of the
                // translated centre.
                lineLeft = centerX - scale(imageProcessor!!.faceBoundingBox!!.width() / 2f)
                lineTop = centerY - scale(imageProcessor!!.faceBoundingBox!!.height() / 2f)
                lineRight = centerX + scale(imageProcessor!!.faceBoundingBox!!.width() / 2f)
                lineBottom = centerY + scale(imageProcessor!!.faceBoundingBox!!.height() / 2f)

            } else {
                centerX = 0f
                centerY = 0f

                lineLeft = 0f
                lineTop = 0f
                lineRight = 0f
                lineBottom = 0f

            }

            // Both flags start false on each frame. Only the checks below can set them again.
            this.faceInPositionX = false
            this.faceInPositionY = false

            val eulerAngleX = imageProcessor!!.eulerAngleX
            val eulerAngleY = imageProcessor!!.eulerAngleY
            val eulerAngleZ = imageProcessor!!.eulerAngleZ

            val counter = imageProcessor!!.faceCounter

            // Default tint for this frame; later branches overwrite it when the face is in
            // position.
            maskFaceColor = ContextCompat.getColor(activity, R.color.idDocumentScannerCenterFaceColor)
            headImageColorFilter.value = maskFaceColor

            val viewWidth = this.view.width
            val viewHeight = this.view.height
            // Example: view height 2000, top gradient 300, bottom gradient 400 give 1700 and 1300.
            // A face taller than 1300 is told to move away, one shorter than 1300 / 2.5 = 520 to
            // move closer, lineTop < 300 means move down and lineBottom > 1700 means move up.
            val topGradientCornerY = this.view.height - this.gradientTopHeight.value
            val bottomGradientCornerY = topGradientCornerY - this.gradientBottomHeight.value

            // 999 marks a face center that could not be determined
            val xToHigh =
                if (centerOfFaceX != 999 && centerOfFaceY != 999) false else true
            val xOverToMuch = lineLeft >= viewWidth || lineRight <= 0
            val yOverToMuch = lineBottom <= 0 || lineTop >= viewHeight

            // The first matching case wins, in this order: no face or out of view, more than one
            // face, too big, too small, horizontal edges, then vertical band. Only a frame that
            // passes every case reaches faceInPositionX = true.
            if (counter == 0 || yOverToMuch || xOverToMuch || xToHigh) {
                playAudioSource(R.raw.liveness_center)
                livenessStatus.value = R.string.liveness_status_during_instruction

                infoText.value = R.string.liveness_instruction_center
                livenessTitle.value = R.string.liveness_title_start_scan

                directionArrowVisibility.value = false
            } else if (counter > 1) {
                playAudioSource(R.raw.too_many_faces)
                infoText.value = R.string.liveness_instruction_too_many_faces
                livenessTitle.value = R.string.liveness_title_start_scan
                livenessStatus.value = R.string.liveness_status_during_instruction

                directionArrowVisibility.value = false
            } else if (counter == 1 && (heightOfFace > bottomGradientCornerY || widthOfFace > this.view.width)) {
                playAudioSource(R.raw.move_further)
                infoText.value = R.string.liveness_instruction_center_move_away
                livenessTitle.value = R.string.liveness_title_start_scan
                livenessStatus.value = R.string.liveness_status_during_instruction

                inLivenessDetection = false

                directionArrowVisibility.value = false
            } else if (heightOfFace < (bottomGradientCornerY / 2.5f) && counter == 1) {
                playAudioSource(R.raw.move_closer)
                infoText.value = R.string.liveness_instruction_center_move_closer
                livenessTitle.value = R.string.liveness_title_start_scan
                livenessStatus.value = R.string.liveness_status_during_instruction

                inLivenessDetection = false

                directionArrowVisibility.value = false
            } else if (lineRight >= viewWidth) {
                playAudioSource(R.raw.move_left)
                infoText.value = R.string.liveness_instruction_move_left
                livenessTitle.value = R.string.liveness_title_start_scan
                livenessStatus.value = R.string.liveness_status_during_instruction

                inLivenessDetection = false

                directionArrowVisibility.value = false
            } else if (lineLeft <= 0) {
                playAudioSource(R.raw.move_right)
                infoText.value = R.string.liveness_instruction_move_right
                livenessTitle.value = R.string.liveness_title_start_scan
                livenessStatus.value = R.string.liveness_status_during_instruction

                inLivenessDetection = false

                directionArrowVisibility.value = false
            } else if (lineTop < this.gradientTopHeight.value) {
                if (this.isCurrentlyLiveDetectionAngleChecking) {
                    if (lineTop < 0) {
                        playAudioSource(R.raw.move_down)
                        infoText.value = R.string.liveness_instruction_move_down
                        livenessTitle.value = R.string.liveness_title_start_scan
                        livenessStatus.value = R.string.liveness_status_during_instruction

                        inLivenessDetection = false

                        directionArrowVisibility.value = false
                    } else {
                        maskFaceColor =
                            ContextCompat.getColor(activity, R.color.idDocumentScannerFaceInPositionColor)
                        headImageColorFilter.value = maskFaceColor
                    }
                } else {
                    playAudioSource(R.raw.move_down)
                    infoText.value = R.string.liveness_instruction_move_down
                    livenessTitle.value = R.string.liveness_title_start_scan
                    livenessStatus.value = R.string.liveness_status_during_instruction

                    inLivenessDetection = false

                    directionArrowVisibility.value = false
                }

            } else if (lineBottom > topGradientCornerY) {
                if (this.isCurrentlyLiveDetectionAngleChecking) {
                    if (lineBottom > this.view.height) {
                        playAudioSource(R.raw.move_up)
                        infoText.value = R.string.liveness_instruction_move_up
                        livenessTitle.value = R.string.liveness_title_start_scan
                        livenessStatus.value = R.string.liveness_status_during_instruction

                        inLivenessDetection = false

                        directionArrowVisibility.value = false
                    } else {
                        maskFaceColor =
                            ContextCompat.getColor(activity, R.color.idDocumentScannerFaceInPositionColor)
                        headImageColorFilter.value = maskFaceColor
                    }
                } else {
                    playAudioSource(R.raw.move_up)
                    infoText.value = R.string.liveness_instruction_move_up
                    livenessTitle.value = R.string.liveness_title_start_scan
                    livenessStatus.value = R.string.liveness_status_during_instruction

                    inLivenessDetection = false

                    directionArrowVisibility.value = false
                }

            } else {
                this.faceInPositionX = true
            }

            if (this.faceInPositionX) {
                maskFaceColor = ContextCompat.getColor(activity, R.color.idDocumentScannerFaceInPositionColor)
                headImageColorFilter.value = maskFaceColor

                // Portrait phase. The turn check runs only after a saved portrait has set
                // inLivenessDetection to true.
                if (!inLivenessDetection) {
                    // Before the portrait is taken, the face must be level: pitch within ±12, roll
                    // within ±6 and yaw within ±12. Otherwise the user gets the
                    // look-into-camera prompt. If the face passes, the current pitch and yaw
                    // become the reference for the later turn check.
                    if (eulerAngleX > maxRotationAngle || eulerAngleX < -maxRotationAngle || eulerAngleZ > 6 || eulerAngleZ < -6 || eulerAngleY > maxRotationAngle || eulerAngleY < -maxRotationAngle) {
                        this.isCurrentlyLiveDetectionAngleChecking = false
                        playAudioSource(R.raw.please_look_into_camera)
                        infoText.value = R.string.liveness_instruction_look_front
                        livenessTitle.value = R.string.liveness_title_start_scan
                        livenessStatus.value = R.string.liveness_status_during_instruction

                    } else {
                        this.faceInPositionY = true
                        playAudioSource(R.raw.dont_move)
                        infoText.value = R.string.liveness_instruction_dont_move
                        livenessTitle.value = R.string.liveness_title_start_scan
                        livenessStatus.value = R.string.liveness_status_during_instruction
                        this.lastEulerAngleY = eulerAngleY
                        this.lastEulerAngleX = eulerAngleX
                        // Called on every level frame. isTakingPicture makes repeat calls only
                        // refresh the tint, while the pending timer keeps counting.
                        startLivenessPhoto()
                    }
                } else {

                    // The turn counts as done inside ±24° (12 + 12) on either axis.
                    val goodLeft = -maxRotationAngle - 12f
                    val goodRight = maxRotationAngle + 12f

                    // Angles strictly between the reference and reference + 4 on yaw or pitch show
                    // the arrow and the prompt. For example, with a reference yaw of 2, a yaw of 4
                    // lands here.
                    if (eulerAngleY > this.lastEulerAngleY && eulerAngleY < this.lastEulerAngleY + trigger || eulerAngleX > lastEulerAngleX && eulerAngleX < lastEulerAngleX + trigger) {
                        directionArrowVisibility.value = true
                        // Each direction sets its own arrow rotation: 0 for down, −90 for right,
                        // 180 for up and 90 for any other index.
                        if (direction == EDirection.TURN_HEAD_DOWN.ordinal) {
                            directionArrowRotation.value = 0f
                            playAudioSource(R.raw.please_turn_your_head_down)
                            infoText.value =
                                R.string.liveness_instruction_turn_head_down
                            livenessStatus.value = R.string.liveness_status_during_instruction
                        } else if (direction == EDirection.TURN_HEAD_RIGHT.ordinal) {
                            directionArrowRotation.value = -90f
                            playAudioSource(R.raw.please_turn_your_head_right)
                            infoText.value =
                                R.string.liveness_instruction_turn_head_right
                            livenessStatus.value = R.string.liveness_status_during_instruction
                        } else if (direction == EDirection.TURN_HEAD_UP.ordinal) {
                            directionArrowRotation.value = 180f
                            playAudioSource(R.raw.please_turn_your_head_up)
                            infoText.value =
                                R.string.liveness_instruction_turn_head_up
                            livenessStatus.value = R.string.liveness_status_during_instruction
                        } else {
                            directionArrowRotation.value = 90f
                            playAudioSource(R.raw.please_turn_your_head_left)
                            infoText.value =
                                R.string.liveness_instruction_turn_head_left

                            livenessStatus.value = R.string.liveness_status_during_instruction
                        }
                    } else if (eulerAngleY < this.lastEulerAngleY && eulerAngleY > this.lastEulerAngleY - trigger || eulerAngleX < lastEulerAngleX && eulerAngleX > lastEulerAngleX - trigger) {
                        if (direction == EDirection.TURN_HEAD_DOWN.ordinal) {
                            playAudioSource(R.raw.please_turn_your_head_down)
                            infoText.value =
                                R.string.liveness_instruction_turn_head_down
                            livenessTitle.value = R.string.liveness_title_during_instruction
                            livenessStatus.value = R.string.liveness_status_during_instruction
                        } else if (direction == EDirection.TURN_HEAD_RIGHT.ordinal) {
                            playAudioSource(R.raw.please_turn_your_head_right)
                            infoText.value =
                                R.string.liveness_instruction_turn_head_right
                            livenessTitle.value = R.string.liveness_title_during_instruction
                            livenessStatus.value = R.string.liveness_status_during_instruction
                        } else if (direction == EDirection.TURN_HEAD_UP.ordinal) {
                            playAudioSource(R.raw.please_turn_your_head_up)
                            infoText.value =
                                R.string.liveness_instruction_turn_head_up
                            livenessTitle.value = R.string.liveness_title_during_instruction
                            livenessStatus.value = R.string.liveness_status_during_instruction
                        } else {
                            playAudioSource(R.raw.please_turn_your_head_left)
                            infoText.value =
                                R.string.liveness_instruction_turn_head_left
                            livenessTitle.value = R.string.liveness_title_during_instruction
                            livenessStatus.value = R.string.liveness_status_during_instruction
                        }
                    } else if (eulerAngleY < goodRight && eulerAngleY > goodLeft || eulerAngleX < goodRight && eulerAngleX > goodLeft) {
                        this.faceInPositionY = true
                        startLivenessPhoto()
                    } else {
                        playAudioSource(R.raw.turn_back)
                        infoText.value = R.string.liveness_instruction_turn_back
                        livenessTitle.value = R.string.liveness_title_during_instruction
                        livenessStatus.value = R.string.liveness_status_during_instruction
                    }
                }
            }
        }

        // Analysis is bound only after the analyzer is attached, so the first delivered frame
        // already reaches the callback above.
        cameraProvider!!.bindToLifecycle(
            activity, cameraSelector!!, analysisUseCase!!
        )
    }

    private var needUpdateGraphicOverlayImageSourceInfo = false
    /**
     * Recomputed on each frame before scale, translateX or translateY use it.
     */
    private var overlayScaleFactor = 0f
    private var heightOfFace = 0f
    private var widthOfFace = 0f
    private var maskLeftPosition = 0f
    private var maskRightPosition = 0f
    private var maskFaceColor: Int = 0
    private var maskWidth = 0
    private var maskHeight = 0

    /**
     * Sets the take-photo tint on every call, but only the first call while idle does anything
     * more. A portrait waits DELAY_UNTIL_TAKE_PHOTO on a Timer thread, while a liveness-angle
     * photo is taken immediately.
     */
    private fun startLivenessPhoto() {
        maskFaceColor = ContextCompat.getColor(activity, R.color.idDocumentScannerTakePhotoColor)
        headImageColorFilter.value = maskFaceColor

        if (!isTakingPicture) {
            isTakingPicture = true

            val timer = Timer()
            infoText.value = R.string.liveness_instruction_hold_still
            livenessTitle.value =
                R.string.liveness_title_scan_running
            livenessStatus.value = R.string.liveness_status_during_instruction
            if (!inLivenessDetection) {
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // Reads the flags from whichever frame was analyzed last. If the face
                        // moved, isTakingPicture is cleared so a later frame can start a new
                        // timer.
                        if (faceInPositionX && faceInPositionY) {
                            takePhoto(EImageType.PORTRAIT)
                        } else {
                            isTakingPicture = false
                        }
                    }
                }, DELAY_UNTIL_TAKE_PHOTO.toLong())
            } else {

                takePhoto(EImageType.LIVENESS_ANGLE)
            }
        }
    }

    /**
     * Silently does nothing if capture was never bound. A portrait also creates a second file for
     * its 600×800 liveness copy.
     */
    private fun takePhoto(imageType: EImageType) {
        if (imageCapture == null) {
            return
        }

        val photoFile: File?
        val livenessFile: File?

        try {
            photoFile = FileHelper.createImageFile()
            livenessFile = if (imageType == EImageType.PORTRAIT) FileHelper.createImageFile() else null
        } catch (e: IOException) {
            // Any file-creation error ends the session after the camera and audio are torn down.
            onFinishStopCameraAndAudioPlayer {
                activity.finishWithFailure(
                    "Liveness photo save failed: ${e.message}",
                    EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
                )
            }
            return
        }

        if (photoFile == null) {
            onFinishStopCameraAndAudioPlayer {
                activity.finishWithFailure(
                    "Liveness photo save failed: Photo file is null",
                    EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
                )
            }
            return
        }

        val outputFileOptions: ImageCapture.OutputFileOptions =
            ImageCapture.OutputFileOptions.Builder(photoFile).build()

        // Both callbacks run on the main executor.
        imageCapture!!.takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(activity),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    SentryLogcatAdapter.e(LOGTAG, "Photo capture failed: ${exc.message}", exc)
                    onFinishStopCameraAndAudioPlayer {
                        activity.finishWithFailure(
                            "Photo capture failed: ${exc.message}",
                            EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
                        )
                    }
                }

                // Checks the file, decodes it, scales it, overwrites the same path with the scaled
                // JPEG, then advances the phase according to imageType.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    if (!photoFile.exists()) {
                        onFinishStopCameraAndAudioPlayer {
                            activity.finishWithFailure(
                                "Liveness photo capture failed: Photo file does not exist",
                                EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
                            )
                        }
                        return
                    }


                    val msg = "Photo capture succeeded: ${Uri.fromFile(photoFile)}"
                    Log.d(LOGTAG, msg)

                    val path: String = photoFile.absolutePath

                    val takenImage: Bitmap

                    try {
                        // A decode failure that surfaces as a NullPointerException ends the
                        // session as a creation failure.
                        takenImage = ImageUtils.loadJPG(path, true)
                    } catch (e: NullPointerException) {
                        onFinishStopCameraAndAudioPlayer {
                            activity.finishWithFailure(
                                "Liveness photo decoding failed: ${e.message}",
                                EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
                            )
                        }
                        return
                    }

                    val targetedSize = getTargetedWidthHeight()
                    val targetedWidth: Int = targetedSize.first
                    val targetedHeight: Int = targetedSize.second
                    // The result of reducing to 1080 feeds both the portrait scaling and the fixed
                    // 600×800 outputs.
                    @Suppress("MagicNumber")
                    val reducedImage = ImageUtils.reduceBitmapBySmallestSideLength(
                        takenImage, 1080
                    )
                    val scaledImage: Bitmap
                    if (imageType == EImageType.LIVENESS_ANGLE) {
                        scaledImage = Bitmap.createScaledBitmap(
                            reducedImage,
                            LIVENESS_IMAGE_WIDTH,
                            LIVENESS_IMAGE_HEIGHT,
                            true
                        )
                    } else {
                        // Fits the image inside the overlay box using the larger ratio. For
                        // example, a 1080×1440 image and a 900×1600 overlay give factors 1.2 and
                        // 0.9, so dividing by 1.2 yields 900×1200.
                        val photoWidthFactor = (reducedImage.width / targetedWidth.toFloat())
                        val photoHeightFactor = (reducedImage.height / targetedHeight.toFloat())
                        val photoFactor = maxOf(photoWidthFactor, photoHeightFactor)

                        val scaledWidth = (reducedImage.width / photoFactor).toInt()
                        val scaledHeight = (reducedImage.height / photoFactor).toInt()

                        scaledImage = Bitmap.createScaledBitmap(
                            reducedImage, scaledWidth, scaledHeight, true
                        )
                    }

                    // Overwrites the captured file at the same path with the scaled image.
                    this@LivenessHandler.createPhoto(path, scaledImage)

                    // After a portrait, the path is stored, tolerant angle checking starts and a
                    // 600×800 copy is written as the liveness image. inLivenessDetection is set
                    // last, so the following frames take the turn-check branch.
                    if (imageType == EImageType.PORTRAIT) {
                        viewModel.portraitPath = path
                        this@LivenessHandler.isCurrentlyLiveDetectionAngleChecking = true
                        val livenessImage = Bitmap.createScaledBitmap(
                            reducedImage,
                            LIVENESS_IMAGE_WIDTH,
                            LIVENESS_IMAGE_HEIGHT,
                            true
                        )
                        val livenessPath = livenessFile!!.absolutePath
                        this@LivenessHandler.createPhoto(livenessPath, livenessImage)
                        viewModel.livenessPath = livenessPath
                        inLivenessDetection = true
                    }

                    // After the angle photo: the camera is unbound, audio is released, any
                    // analytics event is sent outside debug mode, and the view switches to the
                    // preview in debug mode or to storing otherwise.
                    if (imageType == EImageType.LIVENESS_ANGLE) {
                        viewModel.livenessAnglePath = path

                        unbindCameraProvider()
                        deInitializeAudioPlayer()

                        this@LivenessHandler.isCurrentlyLiveDetectionAngleChecking = false

                        if (portraitOrLivenessAnalyticsEventCollector != null) {
                            val event =
                                this@LivenessHandler.portraitOrLivenessAnalyticsEventCollector!!.collectEvent()

                            if (event != null && !viewModel.debugLiveness) {
                                viewModel.selfIdentAnalyticsWrapper!!.sendPortraitOrLivenessAnalyticsEvent(
                                    event
                                )
                            }

                        }

                        if (viewModel.debugLiveness) {
                            viewModel.currentView = AvailableView.LIVENESS_DETECTION_PREVIEW
                        } else {
                            viewModel.currentView = AvailableView.STORE_PORTRAIT
                        }
                    }
                }
            })
    }

    /**
     * Writes JPEG at quality 95. Zero bytes written counts as a failure. The finally block clears
     * isTakingPicture on success and on failure alike, which lets the next frame start another
     * capture.
     */
    private fun createPhoto(photoFilePath: String, resizedBitmap: Bitmap) {
        try {
            val bytesWritten = ImageUtils.saveBitmapAsJPG(resizedBitmap, 95, photoFilePath)

            if (bytesWritten == 0) {
                throw FileHelperNotWrittenException("no bytes saved")
            }
        } catch (e: FileHelperNotWrittenException) {
            SentryLogcatAdapter.e("liveness", "Liveness photo save failed: ${e.message}", e)
            onFinishStopCameraAndAudioPlayer {
                activity.finishWithFailure(
                    "Liveness photo save failed: ${e.message}",
                    EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
                )
            }
        } catch (e: IOException) {
            SentryLogcatAdapter.e("liveness", "Liveness photo save failed: ${e.message}", e)
            onFinishStopCameraAndAudioPlayer {
                activity.finishWithFailure(
                    "Liveness photo save failed: ${e.message}",
                    EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
                )
            }
        } finally {
            this@LivenessHandler.isTakingPicture = false
        }
    }

    /**
     * Unbinds every use case and releases audio before running the callback, so a finish or
     * failure never leaves the camera bound.
     */
    private fun onFinishStopCameraAndAudioPlayer(then: () -> Unit) {
        unbindCameraProvider()
        deInitializeAudioPlayer()
        then()
    }

    private fun unbindCameraProvider() {
        cameraProvider?.unbindAll()
    }

    /**
     * The player is created only when audio is allowed.
     */
    private fun initializeAudioPlayer() {
        if (!this.isAudioPlaybackAllowed) return

        val context = view.context
        audioPlayer = WebIdAudioPlayer(context)
    }

    /**
     * Called with the current prompt on almost every analyzed frame. It does nothing when audio is
     * disallowed or no player exists.
     */
    private fun playAudioSource(rawSource: Int, delay: Long = 0) {
        if (!this.isAudioPlaybackAllowed) return
        if (audioPlayer == null) return
        audioPlayer!!.playSoundResource(rawSource, delay)
    }

    /**
     * Releases the player and nulls it, so later playAudioSource calls do nothing.
     */
    private fun deInitializeAudioPlayer() {
        if (!this.isAudioPlaybackAllowed) return
        if (audioPlayer == null) return

        audioPlayer!!.cleanUp()
        audioPlayer = null
    }

    /**
     * Fills a rectangle with the overlay colour, draws the head shape stretched to the same size,
     * then draws the fill with SRC_OUT. The fill keeps only the area the head leaves transparent,
     * so the head becomes a transparent window in a coloured frame.
     */
    private fun maskImage(): Bitmap? {
        val confirmButtonHeight = this.maskHeight
        val maskWidth = this.maskWidth

        // With no overlay colour the fill is transparent, so the result is fully transparent.
        val bitmapMask = createBitmap(maskWidth, confirmButtonHeight, portraitOverlayColor?.toArgb())

        if (bitmapMask == null) {
            return null
        }

        val bitmapHead =
            Bitmap.createScaledBitmap(
                getBitmapFromVectorDrawable(
                    view.context, R.drawable.ic_mask_head_shape, null
                ),  /* width = */
                maskWidth,  /* height = */
                confirmButtonHeight,  /* filter = */
                true
            )

        val result = Bitmap.createBitmap(bitmapMask.width, bitmapMask.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // The head is scaled to the mask's own size, so left and top both come out as 0.
        val left = (bitmapMask.width - bitmapHead.width) / 2f
        val top = (bitmapMask.height - bitmapHead.height) / 2f

        this.maskLeftPosition = left
        this.maskRightPosition = bitmapMask.width - left
        canvas.drawBitmap(bitmapHead, left, top, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        canvas.drawBitmap(bitmapMask, 0f, 0f, paint)

        return result
    }

    /**
     * Renders the drawable at its intrinsic size, with an optional background colour. The !!
     * throws if the resource cannot be loaded.
     */
    private fun getBitmapFromVectorDrawable(context: Context, drawableId: Int, fillColor: Int?): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)!!

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        if (fillColor != null) {
            canvas.drawColor(fillColor)
        }
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Rejects negative sizes only. Bitmap.createBitmap throws for zero, which initMaskBitmap
     * avoids by requiring both sizes to be above zero.
     */
    private fun createBitmap(width: Int, height: Int, fillColor: Int?): Bitmap? {
        if (width < 0 || height < 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (fillColor != null) {
            canvas.drawColor(fillColor)
        }

        return bitmap
    }


    /**
     * Converts image pixels to view pixels with the factor from the current frame.
     */
    private fun scale(imagePixel: Float): Float {
        return imagePixel * this.overlayScaleFactor
    }


    /**
     * Example: overlay width 1080, x = 400, factor 1.125 and width offset 270 give 450 − 270 =
     * 180. When the overlay reports a flipped image, the result is mirrored to 1080 − 180 = 900.
     */
    private fun translateX(x: Float, overlay: GraphicOverlay): Float {
        return if (overlay.isImageFlipped) {
            overlay.width - (scale(x) - overlay.postScaleWidthOffset)
        } else {
            scale(x) - overlay.postScaleWidthOffset
        }
    }

    /**
     * The vertical direction is never mirrored; the value is scaled and then shifted by the height
     * offset.
     */
    private fun translateY(y: Float, overlay: GraphicOverlay): Float {
        return scale(y) - overlay.postScaleHeightOffset
    }

    /**
     * The analyzer compares direction with these ordinals, so reordering the entries changes which
     * prompt and arrow each index produces.
     */
    private enum class EDirection {
        TURN_HEAD_LEFT, TURN_HEAD_RIGHT, TURN_HEAD_UP, TURN_HEAD_DOWN
    }


    /**
     * Buckets produced by getSizeName; only SMALL and BIG change the side margin.
     */
    private enum class ScreenSize {
        SMALL, NORMAL, BIG
    }
}
