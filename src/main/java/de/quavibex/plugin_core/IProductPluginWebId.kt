package de.quavibex.plugin_core

import android.app.Activity
import android.content.Intent
import android.os.Build
import de.quavibex.mobile_app.sdk.domain.EProduct
import de.quavibex.mobile_app.sdk.internal.EProductCapability
import java.io.Serializable
import java.util.EnumSet

/**
 * This interface defines methods that a product need.
 */
interface IProductPluginWebId : IStartPluginWebId, Serializable {
    /**
     * Kept only for existing callers; the static getProductPluginResult in the companion reads the
     * same intent keys.
     */
    @Deprecated(message = "Please use the static getProductPluginResult Method",
        replaceWith = ReplaceWith("IProductPluginWebId.getProductPluginResult")
    )
    @Throws(WebIdPluginInterruptedException::class)
    fun <T> getPluginResult(data: Intent, resultCode: Int): ProductPluginResult<T>

    /**
     * get a defined set of product which will be supported.
     *
     * @return a list of products
     */
    fun getSupportedProducts(): EnumSet<EProduct>

    /**
     * The same capability set a module declares, so a product can be described in the same terms.
     */
    val capabilities: EnumSet<EProductCapability>

    companion object {
        /**
         * Key for the [EProductPluginErrors].
         *
         * @see EProductPluginErrors
         *
         * @see .getProductPluginResult
         *
         * @see .getPluginResult
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.genericResult"))
        const val RESULT_KEY_GENERIC_ERROR = "plugin.genericResult"

        /**
         * Key for the error specific for a concrete product or module plugin.
         *
         * @see .getProductPluginResult
         *
         * @see .getPluginResult
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.specificResult"))
        const val RESULT_KEY_SPECIFIC_ERROR = "plugin.specificResult"

        /**
         * The key to be able to extract the info from the intent received as result from starting a plugin
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.info"))
        const val RESULT_KEY_INFO = "plugin.info"

        /**
         * The key to be able to extract the additional error info from the intent received as result from starting a plugin
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.additionalInfo"))
        const val ADDITIONAL_INFO_KEY = "plugin.additionalInfo"

        /**
         * The key to be able to extract whether the whole process is finished from the intent received as result
         * from starting a plugin
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.isProcessFinished"))
        const val RESULT_KEY_IS_PROCESS_FINISHED = "plugin.isProcessFinished"

        /**
         * The key to be able to extract the originator of a fault
         *
         * @deprecated unified in the [IUtilityPluginWebId] interface
         */
        @Deprecated(message = "unified in the IUtilityPluginWebId interface", replaceWith = ReplaceWith("plugin.faultOriginator"))
        const val RESULT_KEY_FAULT_ORIGINATOR = "plugin.faultOriginator"

        /**
         * Extracts the ProductPluginResult from the given parameters
         *
         * @param data       passed to onActivityResult of the called [IProductPluginWebId]
         * @param resultCode passed to onActivityResult of the called [IProductPluginWebId]
         * @param <E>        error type as specialization of [IEPluginError]
         * @return the extracted result
         */
        @Throws(WebIdPluginInterruptedException::class)
        fun <E : IEPluginError> getProductPluginResult(data: Intent, resultCode: Int): ProductPluginResult<E> {
            // A result intent without extras cannot be read at all, so it is treated as an
            // interrupted plugin rather than as a failure with no reason.
            val bundle = data.extras ?: throw WebIdPluginInterruptedException()
            val info = bundle.getString(RESULT_KEY_INFO)
            val containsKey: Boolean = bundle.containsKey(RESULT_KEY_IS_PROCESS_FINISHED)
            // Bundle.getBoolean returns false for a missing key, so presence is checked first to
            // keep "not reported" (null) apart from "not finished" (false).
            val isProcessFinished = if ( containsKey ) {
                bundle.getBoolean(RESULT_KEY_IS_PROCESS_FINISHED)
            } else null
            var errorResult: ProductPluginErrorResult<E>? = null
            // On success no error keys are read; info and isProcessFinished are returned as they
            // were found, even when both are null.
            if (resultCode == Activity.RESULT_OK) {
                return ProductPluginResult(info, null, isProcessFinished)
            }

            var originator: String? = bundle.getString(RESULT_KEY_FAULT_ORIGINATOR)
            // A fault always carries an originator string, so a missing one gets a fixed
            // placeholder instead of null.
            if (originator == null) {
                originator = "FaultOriginatorNotTransferred"
            }

            // The generic error is read before the specific one; if both keys are present, the
            // specific error replaces it in errorResult.
            if (bundle.containsKey(RESULT_KEY_GENERIC_ERROR)) {
                val generic = bundle.getSerializable(RESULT_KEY_GENERIC_ERROR) as EProductPluginErrors?
                // The constant is shared, so info left on it by an earlier result is cleared first.
                generic?.additionalInfo = null
                if (bundle.containsKey(ADDITIONAL_INFO_KEY)) {
                    val additionalInfo: Serializable?
                    additionalInfo = if (Build.VERSION.SDK_INT >= 33) {
                        // From API 33 the typed overload is used; the untyped call below is the
                        // only option on older levels.
                        bundle.getSerializable(ADDITIONAL_INFO_KEY, Serializable::class.java)
                    } else {
                        // Deprecated but only in API Level >=33
                        bundle.getSerializable(ADDITIONAL_INFO_KEY)
                    }
                    if (additionalInfo != null && generic != null) {
                        // This writes to an enum constant, which is a single shared instance; the
                        // value is cleared above whenever a later result is read.
                        generic.additionalInfo = additionalInfo
                    }
                }
                if (generic != null) {
                    errorResult =  ProductPluginErrorResult<E>(generic, originator)
                }
            }

            if (bundle.containsKey(RESULT_KEY_SPECIFIC_ERROR)) {
                // The cast to E is unchecked; a wrong type only fails later, where the value is
                // used as E.
                val specific: E = bundle.getSerializable(RESULT_KEY_SPECIFIC_ERROR) as E
                if (bundle.containsKey(ADDITIONAL_INFO_KEY)) {
                    // Unlike the generic branch, a null additional info is written here too and
                    // clears any earlier value.
                    specific.additionalInfo = bundle.getSerializable(ADDITIONAL_INFO_KEY)
                }
                errorResult = ProductPluginErrorResult(specific, originator)
            }
            // A failure result has to carry an error, a process-finished flag, or both; with
            // neither, the intent is rejected.
            if (errorResult == null && isProcessFinished == null) {
                throw RuntimeException("both errorResult and ispProcessFinished is null")
            }

            return ProductPluginResult(info, errorResult, isProcessFinished)
        }
    }
}
