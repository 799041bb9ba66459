package de.quavibex.plugin_core

/**
 * How a plugin run ended.
 */
enum class EPluginStatus {
    /**
     * Adding a constant breaks every exhaustive when over this enum.
     */
    SUCCESS,
    FAILED,
    CANCELLED
}
