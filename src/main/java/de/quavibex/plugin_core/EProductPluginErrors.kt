package de.quavibex.plugin_core

import java.io.Serializable
import java.util.HashMap

/**
 * Commonly defined errors which can occur during the execution of a plugin.
 *
 */
enum class EProductPluginErrors(override val value: Int, override val text: String) : IEPluginError {
    /**
     * unknown error
     */
    UNKNOWN(EPluginErrors.UNKNOWN.value, EPluginErrors.UNKNOWN.text),

    /**
     * User canceled process at any point.
     */
    CANCELED_BY_USER(EPluginErrors.CANCELED_BY_USER.value, EPluginErrors.CANCELED_BY_USER.text),

    /**
     * It was not allowed to start the plugin.
     */
    NOT_ALLOWED(EPluginErrors.NOT_ALLOWED.value, EPluginErrors.NOT_ALLOWED.text),

    /**
     * A technical failure occurred.
     */
    TECHNICAL(EPluginErrors.TECHNICAL.value, EPluginErrors.TECHNICAL.text),

    /**
     * API call failed
     */
    API(EPluginErrors.API.value, EPluginErrors.API.text),

    /**
     * Initialization failed
     */
    INIT_FAILED(EPluginErrors.INIT_FAILED.value, EPluginErrors.INIT_FAILED.text),

    /**
     * The session has expired.
     */
    SESSION_EXPIRED(EPluginErrors.SESSION_EXPIRED.value, EPluginErrors.SESSION_EXPIRED.text),

    /**
     * Tells that the user action was not found
     */
    USERACTION_NOT_FOUND(EPluginErrors.USERACTION_NOT_FOUND.value, EPluginErrors.USERACTION_NOT_FOUND.text),

    /**
     * The SDK user - specified by its credentials - cannot be authenticated.
     */
    NOT_AUTHENTICATED(EPluginErrors.NOT_AUTHENTICATED.value, EPluginErrors.NOT_AUTHENTICATED.text),

    /**
     * The SDK user - specified by its credentials - is not allowed to call the plugin specific methods.
     */
    NOT_AUTHORIZED(EPluginErrors.NOT_AUTHORIZED.value, EPluginErrors.NOT_AUTHORIZED.text),

    /**
     * One of the services needed by this plugin is currently unavailable.
     */
    SERVICE_UNAVAILABLE(EPluginErrors.SERVICE_UNAVAILABLE.value, EPluginErrors.SERVICE_UNAVAILABLE.text),

    /**
     * The used module plugin was interrupted during its execution.
     */
    PLUGIN_INTERRUPTED(101, "The used module plugin was interrupted during its execution."),

    /**
     * The used module plugin failed to start.
     */
    PLUGIN_START_FAILED(102, "The used module plugin failed to start."),

    /**
     * Product selection must be performed before plugin can be used.
     */
    PRODUCT_SELECTION_REQUIRED(103, "Product selection must be performed before plugin can be used."),

    /**
     * User has already switched to the specified product!
     */
    SWITCHED_TO_PRODUCT(104, "User has already switched to the specified product!");

    /**
     * Shared, mutable state on the enum constant; the result reader overwrites it for each result
     * it parses.
     */
    override var additionalInfo: Serializable? = null

    companion object {
        /**
         * generated serialVersionUID
         */
        private const val serialVersionUID: Long = 308564345371986791L

        /**
         * static map which contains all key to value mappings
         */
        private val map: MutableMap<Int, EProductPluginErrors> = HashMap()

        /**
         * Codes 1 to 13 copy EPluginErrors values and 101 to 104 are product-only, so a code keeps
         * its meaning across both enums.
         */
        init {
            for (errors in values()) {
                map[errors.value] = errors
            }
        }

        /**
         * looks in value to EProductPluginErrors map and returns found object.
         *
         * @param value value which should be searched in map
         * @return object which is mapped at the given value
         */
        fun valueOf(value: Int): EProductPluginErrors? {
            // Returns null for unknown codes, e.g. 105.
            return map[value]
        }
    }
}
