package de.quavibex.plugin_core

import java.io.Serializable
import java.util.HashMap

/**
 * Commonly defined errors which can occur during the execution of a plugin.
 *
 */
enum class EPluginErrors(override val value: Int, override val text: String) : IEPluginError {
    /**
     * unknown error
     */
    UNKNOWN(1, "unknown"),

    /**
     * User canceled process at any point.
     */
    CANCELED_BY_USER(2, "canceled by user"),

    /**
     * It was not allowed to start the plugin.
     */
    NOT_ALLOWED(3, "not allowed"),

    /**
     * A technical failure occurred.
     */
    TECHNICAL(4, "technical problems"),

    /**
     * API call failed
     */
    API(5, "Fatal error in API"),

    /**
     * Initialization failed
     */
    INIT_FAILED(6, "init failed"),

    /**
     * The session has expired.
     */
    SESSION_EXPIRED(7, "session expired"),

    /**
     * Tells that the user action was not found
     */
    USERACTION_NOT_FOUND(9, "user action not found"),

    /**
     * The SDK user - specified by its credentials - cannot be authenticated.
     */
    NOT_AUTHENTICATED(11, "The SDK user - specified by its credentials - cannot be authenticated."),

    /**
     * The SDK user - specified by its credentials - is not allowed to call the plugin specific methods.
     */
    NOT_AUTHORIZED(12, "The SDK user - specified by its credentials - is not allowed to call the plugin specific methods."),

    /**
     * One of the services needed by this plugin is currently unavailable.
     */
    SERVICE_UNAVAILABLE(13, "One of the services needed by this plugin is currently unavailable.");

    /**
     * This is mutable state on a shared enum constant: a value set here is seen by every later use
     * of the same constant until it is overwritten.
     */
    override var additionalInfo: Serializable? = null

    companion object {
        /**
         * generated serialVersionUID
         */
        private const val serialVersionUID: Long = 243927890899273472L

        /**
         * static map which contains all key to value mappings
         */
        private val map: MutableMap<Int, EPluginErrors> = HashMap()

        /**
         * Values must stay unique: a duplicate would silently replace the earlier entry in the
         * map.
         */
        init {
            for (errors in values()) {
                map[errors.value] = errors
            }
        }

        /**
         * looks in value to EPluginErrors map and returns found object.
         *
         * @param value value which should be searched in map
         * @return object which is mapped at the given value
         */
        fun valueOf(value: Int): EPluginErrors? {
            // Returns null for codes not defined here, e.g. 8 or 10.
            return map[value]
        }

    }

}
