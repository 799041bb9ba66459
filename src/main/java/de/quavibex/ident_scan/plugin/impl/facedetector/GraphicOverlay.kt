package de.quavibex.ident_scan.plugin.impl.facedetector

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Transparent view above the camera preview that knows the size of the analysed camera image and
 * how that image is scaled and cropped to fill the view, so face coordinates can be mapped onto
 * the screen.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Width of the analysed image, in image pixels (after rotation). */
    var imageWidth = 0
        private set

    /** Height of the analysed image, in image pixels (after rotation). */
    var imageHeight = 0
        private set

    /** Whether the image is mirrored, as it is for the front camera. */
    var isImageFlipped = false
        private set

    /** Factor from image pixels to view pixels. */
    var scaleFactor = 1.0f
        private set

    /** Image pixels cropped off on the left, in view pixels. */
    var postScaleWidthOffset = 0f
        private set

    /** Image pixels cropped off at the top, in view pixels. */
    var postScaleHeightOffset = 0f
        private set

    private var needUpdateTransformation = true

    init {
        // Any change of size or position marks the mapping stale; it is recomputed in onLayout.
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> needUpdateTransformation = true }
    }

    /**
     * Sets the size of the analysed image and whether it is mirrored; the mapping is worked out
     * again for the next frame.
     */
    fun setImageSourceInfo(imageWidth: Int, imageHeight: Int, isFlipped: Boolean) {
        // A zero or negative size is rejected before any state changes; zero would make the aspect
        // ratio 0 or infinite.
        require(imageWidth > 0) { "image width must be positive" }
        require(imageHeight > 0) { "image height must be positive" }
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        this.isImageFlipped = isFlipped
        needUpdateTransformation = true
        // Before the first layout, width and height are 0 and this returns at once; onLayout
        // finishes the work.
        updateTransformationIfNeeded()
        postInvalidate()
    }

    /**
     * The image fills the view (centre crop): the side that overshoots is cropped evenly on both
     * ends.
     */
    private fun updateTransformationIfNeeded() {
        // Does nothing until both the image and the view have a size, and the stale flag stays set
        // until it can run.
        if (!needUpdateTransformation || imageWidth <= 0 || imageHeight <= 0 || width == 0 || height == 0) {
            return
        }
        val viewAspectRatio = width.toFloat() / height
        val imageAspectRatio = imageWidth.toFloat() / imageHeight
        postScaleWidthOffset = 0f
        postScaleHeightOffset = 0f
        // Example: a 1080x1920 view (ratio 0.5625) and a 480x640 image (ratio 0.75) take the else
        // branch. scaleFactor is 1920/640 = 3 and postScaleWidthOffset is (1920*0.75 - 1080)/2 =
        // 180.
        if (viewAspectRatio > imageAspectRatio) {
            scaleFactor = width.toFloat() / imageWidth
            postScaleHeightOffset = (width.toFloat() / imageAspectRatio - height) / 2
        } else {
            scaleFactor = height.toFloat() / imageHeight
            postScaleWidthOffset = (height.toFloat() * imageAspectRatio - width) / 2
        }
        // Cleared only after a full computation, so an early return above leaves the flag set for
        // the next try.
        needUpdateTransformation = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateTransformationIfNeeded()
    }
}
