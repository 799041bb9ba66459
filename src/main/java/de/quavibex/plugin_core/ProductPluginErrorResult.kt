package de.quavibex.plugin_core

/**
 * This class is used as container to provide the generic [EProductPluginErrors] or a plugin
 * specific error enum. Additionally, it provides the error originator's identifier.
 *
 * @property genericResult Contains a handling agnostic error.
 * @property specificResult Contains a plugin specific error.
 * @property faultOriginator Contains the error originator's identifier.
 * @constructor
 *
 * @param faultOriginator The fault originator.
 */
class ProductPluginErrorResult<T> {
    /**
     * Each constructor sets exactly one of the two error fields and leaves the other null.
     */
    val genericResult: EProductPluginErrors?
    val specificResult: T?
    val faultOriginator: String?

    constructor(specificResult: T?, faultOriginator: String?) {
        this.specificResult = specificResult
        genericResult = null
        // Both constructors keep the originator, so it is available whichever error kind is set.
        this.faultOriginator = faultOriginator
    }

    constructor(genericResult: EProductPluginErrors, faultOriginator: String?) {
        this.genericResult = genericResult
        specificResult = null
        this.faultOriginator = faultOriginator
    }
}
