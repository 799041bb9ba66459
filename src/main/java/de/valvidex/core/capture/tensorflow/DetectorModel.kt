package de.valvidex.core.capture.tensorflow

import android.content.Context

import de.valvidex.core.util.InsightsTracker
import de.valvidex.render.R

import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil

/**
 * Singleton class which contains TF detector model.
 */
object DetectorModel {
    /**
     * Padding in pixels read from a dimension resource, so it scales with screen density; it stays
     * 0 if loading fails or hasn't run yet.
     */
    var cardPaddingPx: Int = 0
        private set
    @JvmField
    var interpreter: Interpreter? = null

    /**
     * Load object detection model into memory from the asset folder.
     *
     * @param context - is the application context for reading resources.
     */
    fun loadDetector(context: Context) {
        // Loading happens once per process; repeat calls return right away, and after a failed
        // load the interpreter is still null, so the next call tries again.
        if (interpreter != null) {
            return
        }

        try {
            val model = FileUtil.loadMappedFile(context, "id_card_model_new.tflite")
            val options = Interpreter.Options()
            options.setNumThreads(5)
            interpreter = Interpreter(model, options)

            // This is read only after the interpreter was built, so a model load failure also
            // leaves the padding at 0.
            cardPaddingPx = context.resources.getDimensionPixelSize(R.dimen.idnow_di_7dp)
        } catch (e:Exception) {
            InsightsTracker.recordEvent("TF: failed to initialize the object detector.${e.message}")
        }
    }
}
