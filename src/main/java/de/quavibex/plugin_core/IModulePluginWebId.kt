package de.quavibex.plugin_core

import android.content.Intent
import de.quavibex.mobile_app.sdk.internal.EProductCapability
import java.util.EnumSet

/**
 * This interface defines methods that a module need.
 */
interface IModulePluginWebId : IStartPluginWebId {
    /**
     * Reads the plugin's result intent and result code and turns them into a typed result. It
     * throws when the plugin was interrupted.
     */
    @Throws(WebIdPluginInterruptedException::class)
    fun <T : Enum<*>> getPluginResult(data: Intent, resultCode: Int): PluginResult<T>

    /**
     * Provides high-level information about the capabilities of this plugin
     *
     * @return the [EProductCapability] objects which represent the capabilities of this module
     * as [EnumSet]
     */
    val capabilities: EnumSet<EProductCapability>


    /**
     * These keys are deprecated here, but they still hold the same strings as the unified keys, so
     * intents built with either set read alike.
     */
    companion object {
        /**
         * The key to be able to extract a possibly given additional info from the result of the module plugin.
         *
         * @see .getPluginResult
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.info"))
        const val RESULT_KEY_INFO = "plugin.info"

        /**
         * The key to be able to extract an [IEPluginError] that was included in the result of the module plugin.
         *
         * @see .getPluginResult
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.genericResult"))
        const val RESULT_KEY_GENERIC_ERROR = "plugin.genericResult"

        /**
         * The key to be able to extract an [IEPluginError] that was included in the result of the module plugin.
         *
         * @see .getPluginResult
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.specificResult"))
        const val RESULT_KEY_SPECIFIC_ERROR = "plugin.specificResult"
    }
}
