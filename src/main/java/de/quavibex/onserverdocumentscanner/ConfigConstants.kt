package de.quavibex.onserverdocumentscanner

/**
 * Scale factor applied to bounding boxes.
 */
const val BOUNDING_BOX_SCALAR = 0.1

/**
 * To change the duration, when a picture will be auto shot (AutoMode)
 */
const val TAKE_PICTURE_DELAY_MILLISECONDS = 1000L

/**
 * To change the duration of hold card (auto shot mode)
 */
const val SECOND_PICTURE_DELAY_MILLISECONDS = 2000L

// default ID aspect ratio 125x88
const val ASPECT_RATIO_WITH = 125
/**
 * Width and height above give the frame ratio, 125 to 88.
 */
const val ASPECT_RATIO_HEIGHT = 88
