/*
 * Maps fail reasons from the video ident product plugin to failed IdentResult values. The class
 * passes its activity, launcher, callbacks and a VideoIdentProductPlugin built with a default
 * VideoOptionsConfig to WebIdPlugin, and overrides only the error mapping hook. Call center
 * closed, expired call info and security have their own codes, an agent rejection counts as an
 * unsuccessful identification, other listed or unknown non-null reasons become unexpected, and
 * null yields null.
 */
package de.codecentric.bundesanzeiger.webid

import android.content.Intent
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import de.codecentric.bundesanzeiger.IdentErrorCode
import de.codecentric.bundesanzeiger.IdentResult
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginWebId
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig
import de.quavibex.video_ident_product_plugin.EVideoIdentProductPluginFailReasons
import de.quavibex.video_ident_product_plugin.VideoIdentProductPlugin

internal class VideoIdWebIdPlugin(
    activity: ComponentActivity,
    activityLauncher: ActivityResultLauncher<Intent>,
    onSuccess: (IdentResult) -> Unit,
    onError: (errorMessage: String?) -> Unit,
) : WebIdPlugin(
    activity,
    activityLauncher,
    onSuccess,
    onError,
    VideoIdentProductPlugin(VideoOptionsConfig()) as IProductPluginWebId,
) {

    companion object {
        private const val LOG_TAG: String = "VideoID"
    }

    /**
     * Maps specific errors that can occur on plugins to a [IdentResult]
     */
    override fun mapSpecificResultPluginErrorsToIdentResult(error: IEPluginError?): IdentResult? {
        // Uses android.util.Log directly, whereas the auto ident plugin logs through
        // io.flutter.Log.
        Log.d(LOG_TAG, "Specific error [$error]")

        return when (error) {
            EVideoIdentProductPluginFailReasons.CALL_CENTER_CLOSED -> IdentResult.failed(code = IdentErrorCode.callcenterClosed)
            EVideoIdentProductPluginFailReasons.CALL_INFO_EXPIRED -> IdentResult.failed(code = IdentErrorCode.callInfoExpired)
            EVideoIdentProductPluginFailReasons.SECURITY -> IdentResult.failed(code = IdentErrorCode.security)

            // An appointment being made, a failed call start and missing legal terms confirmation
            // have no codes of their own and are all reported as unexpected.
            EVideoIdentProductPluginFailReasons.APPOINTMENT_MADE -> IdentResult.failed(code = IdentErrorCode.unexpected)
            EVideoIdentProductPluginFailReasons.CALL_INITIALIZATION_FAILED -> IdentResult.failed(code = IdentErrorCode.unexpected)
            EVideoIdentProductPluginFailReasons.LEGAL_TERMS_CONFIRMATION_REQUIRED -> IdentResult.failed(code = IdentErrorCode.unexpected)
            // Agent rejection shares identificationNotSuccessful with the auto ident plugin's
            // rejected video ident switch.
            EVideoIdentProductPluginFailReasons.AGENT_REJECTED -> IdentResult.failed(code = IdentErrorCode.identificationNotSuccessful)

            // map all other unexpected cases
            else -> if (error == null) {
                // A null error has nothing to map and returns null rather than an unexpected
                // failure.
                null
            } else {
                IdentResult.failed(code = IdentErrorCode.unexpected)
            }
        }
    }
}
