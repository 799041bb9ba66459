package de.quavibex.plugin_core

/**
 * The result object for the plugins of the product integration.
 *
 * @property info Additional information in case of success.
 * @property error The error object in case of fail case.
 * @property isProcessFinished Contains a flag that shows if the current process finished.
 * @constructor
 */
open class ProductPluginResult<T>(
    val info: String?,
    val error: ProductPluginErrorResult<T>?,
    processFinished: Boolean?
) {
    /**
     * Null means the flag was not reported, which differs from false.
     */
    val isProcessFinished: Boolean? = processFinished

    @Deprecated(message = "This constructor will be replaced with the constructor that sets " +
            "the processFinished variable. Please use that one to initialize this class.")
    /**
     * Delegates with a null flag, so results built this way never state whether the process
     * finished.
     */
    constructor(info: String?, error: ProductPluginErrorResult<T>?) :
            this(info, error, processFinished = null)
}
