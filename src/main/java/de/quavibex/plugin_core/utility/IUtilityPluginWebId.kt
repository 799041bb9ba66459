package de.quavibex.plugin_core.utility

import android.content.Intent
import android.os.Bundle
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IEPluginError
import java.io.Serializable

/**
 * Interface, which the plugins are using as utility
 */
interface IUtilityPluginWebId {

    companion object {
        /**
         * Creates Intent with the result that will be used on successful plugin start
         *
         * @param info [String] Possible additional information
         * @param isProcessFinished [Boolean] [Nullable] Contains a flag showing if the process finished
         */
        fun createSuccessfulResult(info: String?, isProcessFinished: Boolean?): Intent {
            val bundle = Bundle()
            bundle.putString(RESULT_KEY_INFO, info)
            // The key is left out when the flag is null, so readers see it as absent rather than
            // false.
            if (isProcessFinished != null) {
                bundle.putBoolean(RESULT_KEY_IS_PROCESS_FINISHED, isProcessFinished)
            }
            val result = Intent()
            result.putExtras(bundle)
            return result
        }

        /**
         * Creates Intent with the result that will be used on unsuccessful plugin start
         *
         * @param pluginId [String] Your plugin id
         * @param T [Enum] extends [IEPluginError]: Optional error
         * @param info [String] Possible additional information
         * @param failReason [T] reason of fail which extends [IEPluginError]
         * @param isProcessFinished [Boolean] [Nullable] Contains a flag showing if the process finished
         */
        fun <T : IEPluginError> createFailureResult(
            info: String?,
            failReason: T,
            isProcessFinished: Boolean?,
            pluginId: String
        ): Intent {
            val bundle = Bundle()
            bundle.putString(RESULT_KEY_INFO, info)
            if (failReason.additionalInfo != null) {
                // The cast below needs failReason to be Serializable; a non-enum without it throws
                // ClassCastException.
                bundle.putSerializable(ADDITIONAL_INFO_KEY, failReason.additionalInfo)
            }
            // Generic errors and plugin-specific errors go under separate keys so the receiver
            // knows which kind it got.
            if (failReason is EProductPluginErrors) {
                bundle.putSerializable(RESULT_KEY_GENERIC_ERROR, failReason)
            } else {
                bundle.putSerializable(RESULT_KEY_SPECIFIC_ERROR, failReason as Serializable)
            }
            // The pluginId is stored as the fault originator on every failure result.
            bundle.putString(RESULT_KEY_FAULT_ORIGINATOR, pluginId)
            if (isProcessFinished != null) {
                bundle.putBoolean(RESULT_KEY_IS_PROCESS_FINISHED, isProcessFinished)
            }
            val result = Intent()
            result.putExtras(bundle)
            return result
        }
    }
}
