package de.valvidex.core.capture.tensorflow

/**
 * Told whether a document is detected in the frames, and given feedback texts for the user.
 */
interface DetectionListener {
    fun onDetectionStatus(detected: Boolean)

    fun onTensorFlowFeedback(message: String)
}
