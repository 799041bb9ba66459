package de.quavibex.plugin_core

/**
 * This class is used as container to provide the generic [EPluginErrors] or a plugin specific
 * error enum.
 *
 * @property genericResult Contains a plugin agnostic error.
 * @property specificResult Contains a plugin specific error
 * @constructor
 */
class PluginErrorResult<T> {
    /**
     * Exactly one of the two fields is set by each constructor; the other is always null.
     */
    val genericResult: EPluginErrors?
    val specificResult: T?

    constructor(specificResult: T) {
        this.specificResult = specificResult
        genericResult = null
    }

    /**
     * A null argument leaves both fields null.
     */
    constructor(genericResult: EPluginErrors?) {
        this.genericResult = genericResult
        specificResult = null
    }
}
