package de.quavibex.plugin_core

import java.io.Serializable

/**
 * An interface representing a plugin error.
 *
 */
interface IEPluginError : Serializable {
    /**
     * the unique value of the error
     *
     * @return a unique value of the error object
     */
    val value: Int

    /**
     * a short text of error
     *
     * @return the string value of the error
     */
    val text: String

    /**
     * Holds additional Info (also of Type Serializable) that is delivered from the plugin errors.
     *
     * @return A serializable object or null
     */
    var additionalInfo: Serializable?

}
