/*
 * Launches a WebID product plugin, turns the plugin's activity result into an IdentResult and
 * hands it to the caller's callbacks. start hands the plugin the launcher, and the host is
 * expected to pass that launcher's ActivityResult into onPluginResultCallback. That callback reads
 * the plugin's error result: no data or no error means success. Otherwise the subclass's specific
 * mapping wins, then the generic mapping, then an unexpected failure. Only an exception during
 * this handling reaches onError.
 */
package de.codecentric.bundesanzeiger.webid

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import de.codecentric.bundesanzeiger.IdentErrorCode
import de.codecentric.bundesanzeiger.IdentResult
import de.codecentric.bundesanzeiger.R
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.WebIdMobileAppSdkException
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginWebId
import de.quavibex.plugin_core.ProductPluginErrorResult

import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter

abstract class WebIdPlugin(
    private val activity: ComponentActivity,
    private val activityResultLauncher: ActivityResultLauncher<Intent>,
    private val onSuccess: (IdentResult) -> Unit,
    private val onError: (message: String?) -> Unit,
    protected var plugin: IProductPluginWebId
) {

    companion object {
        private const val LOG_TAG = "WebIdPlugin"
    }

    init {
        Log.d(LOG_TAG, "Initialize WebIDPlugin")
    }

    fun onPluginResultCallback(activityResult: ActivityResult) {
        try {
            // get plugin result
            val pluginResult = activityResult.data?.let {
                // Only runs when the result carries an Intent. Null data leaves pluginResult null,
                // which is treated as success below.
                IProductPluginWebId.getProductPluginResult<EProductPluginErrors>(it, activityResult.resultCode)
            }
            val pluginErrorResult = pluginResult?.error

            // no product plugin result or no error means success
            val identResult = if (pluginErrorResult == null) {
                IdentResult.success()
            } else {
                mapPluginResultErrorsToIdentResult(pluginErrorResult)
            }
            Log.d(LOG_TAG, "WebIdPlugin finished with success ${identResult.resultCode}")
            // Canceled, switched and failed results also arrive here as IdentResult values, not
            // through onError.
            onSuccess(identResult)
        } catch (e: Exception) {
            // The exception is tagged severe in Sentry and logged before its message, which may be
            // null, is passed to onError.
            Sentry.captureException(
                e
            ) { scope ->
                scope.setTag(
                    "isSevere", "true"
                )
            }
            SentryLogcatAdapter.e(LOG_TAG, "Exception in result callback", e)
            onError(e.message)
        }
    }

    /**
     * Returning null hands the decision back to the caller's fallback. API and SERVICE_UNAVAILABLE
     * both map to cannotReachServer.
     */
    open fun mapGenericResultPluginErrorToIdentResult(error: EProductPluginErrors?): IdentResult? {
        Log.d(LOG_TAG, "Generic error [$error]")
        return when (error) {
            null -> null
            EProductPluginErrors.CANCELED_BY_USER -> IdentResult.canceled()
            EProductPluginErrors.API -> IdentResult.failed(IdentErrorCode.cannotReachServer)
            EProductPluginErrors.USERACTION_NOT_FOUND -> IdentResult.failed(IdentErrorCode.identIdNotFound)
            EProductPluginErrors.SERVICE_UNAVAILABLE -> IdentResult.failed(IdentErrorCode.cannotReachServer)
            EProductPluginErrors.SWITCHED_TO_PRODUCT -> IdentResult.switched()
            // these errors are not catchable with the IdentResult, they will be handled as failed
            EProductPluginErrors.UNKNOWN,
            EProductPluginErrors.NOT_ALLOWED,
            EProductPluginErrors.TECHNICAL,
            EProductPluginErrors.SESSION_EXPIRED,
            EProductPluginErrors.NOT_AUTHENTICATED,
            EProductPluginErrors.NOT_AUTHORIZED,
            EProductPluginErrors.PLUGIN_INTERRUPTED,
            EProductPluginErrors.PLUGIN_START_FAILED,
            EProductPluginErrors.INIT_FAILED,
            EProductPluginErrors.PRODUCT_SELECTION_REQUIRED -> IdentResult.failed(IdentErrorCode.unexpected)
        }
    }

    /**
     * Both mappings are always evaluated, so the generic one logs even when the specific one wins.
     * For example, a specific null with generic CANCELED_BY_USER gives canceled, and two nulls
     * give unexpected.
     */
    private fun mapPluginResultErrorsToIdentResult(
        pluginErrorResult: ProductPluginErrorResult<EProductPluginErrors>
    ): IdentResult {

        // specificResults should have priority over genericResults
        val specificIdentResult = mapSpecificResultPluginErrorsToIdentResult(pluginErrorResult.specificResult)
        val genericIdentResult = mapGenericResultPluginErrorToIdentResult(pluginErrorResult.genericResult)
        return specificIdentResult
            ?: genericIdentResult
            // in case no result it means error not catchable with the IdentResult so it is unknown
            ?: IdentResult.failed(IdentErrorCode.unexpected)
    }

    /**
     * Subclasses should return null for errors they don't recognise, so that the generic mapping
     * can apply.
     */
    abstract fun mapSpecificResultPluginErrorsToIdentResult(error: IEPluginError?): IdentResult?

    @Throws(WebIdMobileAppSdkException::class)
    fun start(sdkInstance: IWebIdMobileAppSdk, verificationResult: VerifyActionIdResult) {
        // The style resource themes the plugin's screens. A WebIdMobileAppSdkException from the
        // SDK propagates to the caller.
        plugin.startPlugin(
            sdkInstance, verificationResult,
            activity as Activity, activityResultLauncher,
            R.style.CustomizedWedIdPlugin
        )
    }
}
