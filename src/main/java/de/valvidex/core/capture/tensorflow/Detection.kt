package de.valvidex.core.capture.tensorflow

import android.graphics.RectF

import org.tensorflow.lite.support.image.TensorImage

/**
 * Container for a detected ID card
 * in the frame
 *
 * @property boundingBox is the rect of the identified document position on the screen
 * @property score is the probability that model assigned to the detection (e.g. 0.765)
 * @property tensorImage - raw tf object of the frame
 */
data class Detection(
    val boundingBox: RectF,
    val score: Float,
    val tensorImage: TensorImage
)
