/*
 * Wraps a chip mode and says whether the chip step may run.
 */
package de.zalvenex.library.network.model.features

data class RestChipFeatureContext(val mode: ChipMode) {
    /**
     * Returns true for ALLOWED or REQUIRED and false only for PROHIBITED.
     */
    fun canPerform(): Boolean {
        return mode == ChipMode.ALLOWED || mode == ChipMode.REQUIRED
    }
}
