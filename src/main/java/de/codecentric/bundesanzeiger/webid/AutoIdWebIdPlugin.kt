/*
 * Maps fail reasons from the auto-ident-on-server product plugin to failed IdentResult values. The
 * class passes its activity, launcher, success and error callbacks and a new
 * AutoIdentOnServerProductPlugin up to WebIdPlugin. It overrides only
 * mapSpecificResultPluginErrorsToIdentResult; nothing in this class calls that method itself. Most
 * known reasons map to an IdentErrorCode of matching meaning, a rejected switch to video ident
 * counts as an unsuccessful identification, and a listed group plus any unlisted non-null error
 * become unexpected, while a null error yields null.
 */
package de.codecentric.bundesanzeiger.webid

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import de.codecentric.bundesanzeiger.IdentErrorCode
import de.codecentric.bundesanzeiger.IdentResult
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerProductPlugin
import de.quavibex.auto_ident_on_server_product_plugin.EAutoIdentOnServerFailReasons
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginWebId
import io.flutter.Log

internal class AutoIdWebIdPlugin(
    activity: ComponentActivity,
    activityLauncher: ActivityResultLauncher<Intent>,
    onSuccess: (IdentResult) -> Unit,
    onError: (errorMessage: String?) -> Unit,
) : WebIdPlugin(
    activity,
    activityLauncher,
    onSuccess,
    onError,
    AutoIdentOnServerProductPlugin() as IProductPluginWebId
) {

    companion object {
        private const val LOG_TAG: String = "AutoIdWebIdPlugin"
    }

    /**
     * Maps specific errors that can occur on plugins to a [IdentResult]
     */
    override fun mapSpecificResultPluginErrorsToIdentResult(error: IEPluginError?): IdentResult? {
        // Logs the raw error at debug level before mapping, so a null error is logged too.
        Log.d(LOG_TAG, "Specific error [$error]")
        // The when matches by equality against the enum constants, so any error object that equals
        // none of them, including reasons from other plugin enums, reaches the else branch.
        return when (error) {
            EAutoIdentOnServerFailReasons.PORTRAIT_IMAGE_SIZE ->
                IdentResult.failed(code = IdentErrorCode.portraitImageSize)

            EAutoIdentOnServerFailReasons.PORTRAIT_IMAGE_CREATION_FAILED ->
                IdentResult.failed(code = IdentErrorCode.portraitImageCreationFailed)

            EAutoIdentOnServerFailReasons.PASS_IMAGE_CREATION_FAILED ->
                IdentResult.failed(code = IdentErrorCode.passImageCreationFailed)

            EAutoIdentOnServerFailReasons.SECURITY ->
                IdentResult.failed(code = IdentErrorCode.security)

            EAutoIdentOnServerFailReasons.CAMERA_TECHNICAL ->
                IdentResult.failed(code = IdentErrorCode.cameraTechnical)

            EAutoIdentOnServerFailReasons.DOCSCAN ->
                IdentResult.failed(code = IdentErrorCode.docscan)

            EAutoIdentOnServerFailReasons.DOCSCAN_IMAGE_SIZE ->
                IdentResult.failed(code = IdentErrorCode.docscanImageSize)

            EAutoIdentOnServerFailReasons.UNKNOWN_DOCTYPE ->
                IdentResult.failed(code = IdentErrorCode.unknownDoctype)

            // A missing CameraX support is reported with the more general noCameraSupport code.
            EAutoIdentOnServerFailReasons.NO_CAMERAX_SUPPORT ->
                IdentResult.failed(code = IdentErrorCode.noCameraSupport)

            EAutoIdentOnServerFailReasons.NO_CAMERA_PERMISSION ->
                IdentResult.failed(code = IdentErrorCode.noCameraPermission)

            EAutoIdentOnServerFailReasons.NO_CAMERA_INTENT ->
                IdentResult.failed(code = IdentErrorCode.noCameraIntent)

            // A rejected switch to video ident has no code of its own and is reported as a failed
            // identification, the same code the video plugin uses for an agent rejection.
            EAutoIdentOnServerFailReasons.SWITCH_TO_VIDEOIDENT_REJECTED ->
                IdentResult.failed(code = IdentErrorCode.identificationNotSuccessful)

            // map all unexpected errors
            EAutoIdentOnServerFailReasons.NO_VALID_LICENSE,
            EAutoIdentOnServerFailReasons.PORTRAIT,
            EAutoIdentOnServerFailReasons.SELFIDENT_STATUS,
            EAutoIdentOnServerFailReasons.NO_SELFIDENT_STATUS,
            EAutoIdentOnServerFailReasons.WEBID_FILEPROVIDER_INTEGRATION,
            EAutoIdentOnServerFailReasons.NO_WRITE_PERMISSION_EXTERNAL_STORAGE,
            EAutoIdentOnServerFailReasons.LEGAL_TERMS_CONFIRMATION_REQUIRED,
            EAutoIdentOnServerFailReasons.LOAD_UNSIGNED_DOCUMENTS_FAILURE,
            EAutoIdentOnServerFailReasons.LEGALNOTICES_CONFIRMATION_MISSING,
            EAutoIdentOnServerFailReasons.NOT_ALLOWED_QESSTATE ->
                IdentResult.failed(code = IdentErrorCode.unexpected)

            // map all other unexpected cases
            else -> if (error == null) {
                // A null error means there is nothing specific to map, so null is returned instead
                // of an unexpected failure.
                null
            } else {
                // Any non-null reason not listed above, such as a constant added to the enum
                // later, falls back to the unexpected code.
                IdentResult.failed(code = IdentErrorCode.unexpected)
            }
        }
    }
}
