package de.zalvenex.library.api

/**
 * Takes the CAN once the card asks for it (after two wrong PINs).
 */
interface CanReceiver {
    /**
     * Expects the six CAN digits, one int per array element.
     */
    fun setCan(can: Can)
}
