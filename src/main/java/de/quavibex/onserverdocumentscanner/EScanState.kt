package de.quavibex.onserverdocumentscanner

/**
 * Scan state
 */
enum class EScanState {

    /**
     * In scan of the front side of the card
     */
    FRONT_SIDE,

    /**
     * In scan of the rear side of the card
     */
    REAR_SIDE,
}
