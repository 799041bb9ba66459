package de.valvidex.core.capture.tensorflow

import android.content.Context

import de.valvidex.core.util.InsightsTracker

import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil

/**
 * Singleton class which contains the TF
 * quality model.
 */
object QualityModel {
    /**
     * Current interpreter instance.
     *
     * TF library class which is created from the
     * tflite model and used through its run() functions.
     */
    @JvmField
    var interpreter: Interpreter? = null

    /**
     * Function which loads the TFlite model from
     * the asset folder and creates it inside
     * internal singleton property.
     *
     * @param context is required to load main
     * file from the asset folder.
     */
    fun loadQualityModel(context: Context) {
        // skip if model already loaded
        if (interpreter != null) {
            // Repeat calls are cheap, which is why isQualityAccepted can call this on every frame.
            return
        }

        // Any failure is recorded and swallowed; the interpreter stays null and quality checks
        // then accept every frame.
        try {
            val model = FileUtil.loadMappedFile(context, "model_qualitydetection.tflite")
            val options = Interpreter.Options()
            // Uses the same thread count as the detector interpreter.
            options.setNumThreads(5)
            interpreter = Interpreter(model, options)
        } catch (e: Exception){
            // no tf features - no quality analysis possible
            InsightsTracker.recordEvent("TF: failed to initialize the quality detector.${e.message}")
        }
    }
}
