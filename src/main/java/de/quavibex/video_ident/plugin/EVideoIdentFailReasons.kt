package de.quavibex.video_ident.plugin

import de.quavibex.plugin_core.IEPluginError
import java.io.Serializable

/**
 * The reasons for failing the [VideoIdent]
 *
 *
 * @property value the error number
 * @property text the reason as plain text
 */
enum class EVideoIdentFailReasons private constructor(override val value: Int, override val text: String) : IEPluginError {
    /**
     * The user tried to initiate a call when the call center is closed.
     */
    CALL_CENTER_CLOSED(60, "The user tried to initiate a call when the call center is closed."),

    /**
     * The call is expired.
     */
    CALL_INFO_EXPIRED(61, "The call is expired."),

    /**
     * Permissions were not given properly
     */
    SECURITY(62, "Permissions were not given properly"),

    /**
     * The agent was not able to confirm the clients data
     */
    AGENT_REJECTED(64, "The agent was not able to confirm the clients data"),

    /**
     * The customer used the client to make an appointment for a later call.
     */
    APPOINTMENT_MADE(66, "The customer used the client to make an appointment for a later call."),

    /**
     * The initialization of the call failed
     */
    CALL_INITIALIZATION_FAILED(67, "The initialization of the call failed");

    /**
     * This is shared, mutable state on an enum constant, so a value set for one failure stays for
     * every later use of that constant.
     */
    override var additionalInfo: Serializable? = null

    companion object {
        /**
         * Defines the serial version to compare versions
         */
        private const val serialVersionUID: Long = 4245946711621279958L

        private val map = HashMap<Int, EVideoIdentFailReasons>()

        /**
         * Builds the lookup from the numeric codes; codes need to stay unique or a later constant
         * replaces an earlier one.
         */
        init {
            for (reasons in values()) {
                map[reasons.value] = reasons
            }
        }

        /**
         * Returns a value of [EVideoIdentFailReasons] to its [EVideoIdentFailReasons.value]
         *
         * @param value the value of the enum type
         * @return the type which corresponds with the given value
         */
        @JvmStatic
        fun valueOf(value: Int): EVideoIdentFailReasons? {
            // Returns null for a code that has no constant, for example 63 or 65.
            return map[value]
        }
    }
}
