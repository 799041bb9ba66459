package de.quavibex.digital_signing.plugin

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.WebIdMobileAppSdkException
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.internal.EProductCapability
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.plugin_core.IModulePluginWebId
import de.quavibex.plugin_core.PluginErrorResult
import de.quavibex.plugin_core.PluginResult
import de.quavibex.plugin_core.WebIdPluginInterruptedException

import java.util.EnumSet

/**
 * Plugin for general Digital Signing.
 *
 * On success the Plugin returns its result information in the Bundle Extra String "plugin.info" field.
 * On failure either a generic error ("plugin.genericResult") or a digital signing specific
 * error ("plugin.specificResult") is returned.
 *
 * @property mode Signing mode passed to the signing activity. Defaults to LIVE.
 * @property contractDownloadToken Optional token passed to the signing activity for downloading the contract.
 */
class DigitalSigningPlugin : IModulePluginWebId {

    private var contractDownloadToken: String? = null
    private var mode: EDigitalSigningMode = EDigitalSigningMode.LIVE

    @Throws(WebIdMobileAppSdkException::class)
    override fun startPlugin(sdk: IWebIdMobileAppSdk, verifyActionIdResult: VerifyActionIdResult, mainActivity: Activity, activityResultLauncher: ActivityResultLauncher<Intent>, customTheme: Int?) {
        // Mode and token are read when the plugin starts, so setMode and setContractDownloadToken
        // must be called before this.
        DigitalSigningActivity.startDigitalSigningActivity(sdk, verifyActionIdResult, mode, mainActivity, contractDownloadToken, activityResultLauncher, customTheme)
    }

    @Throws(WebIdMobileAppSdkException::class)
    override fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        verifyActionIdResult: VerifyActionIdResult,
        mainFragment: Fragment,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?
    ) {
        DigitalSigningActivity.startDigitalSigningActivity(sdk, verifyActionIdResult, mode, mainFragment, contractDownloadToken, activityResultLauncher, customTheme)
    }

    /**
     * Parses the result Intent returned by the Plugin.
     *
     * @param data Intent containing the Bundle, which is either null, or contains generic error, the plugin info or a specific error.
     * @param resultCode Int containing -1 (RESULT_OK) for success.
     * @return PluginResult parsed from Intent.
     * @throws WebIdPluginInterruptedException if no Intent, no Intent Bundle or no error code was returned.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(WebIdPluginInterruptedException::class)
    override fun <T : Enum<*>> getPluginResult(data: Intent, resultCode: Int): PluginResult<T> {
        if (data == null) {
            throw WebIdPluginInterruptedException()
        }
        // An Intent without extras is treated the same as no Intent at all.
        val result = data.extras ?: throw WebIdPluginInterruptedException()
        val pluginInfo = result.getString("plugin.info")
        // On RESULT_OK the error keys are never read, so a success with stray error codes still
        // counts as success. The plugin info may be null here.
        if (resultCode == Activity.RESULT_OK) {
            return PluginResult(pluginInfo, null)
        }
        // A missing key reads as 0, so 0 means no generic error. The generic code is checked first
        // and wins over a specific code when both are set.
        if (result.getInt("plugin.genericResult") != 0) {
            val pluginErrorResult: PluginErrorResult<T> =
                PluginErrorResult(
                    EPluginErrors.valueOf(result.getInt("plugin.genericResult"))
                )
            return PluginResult(pluginInfo, pluginErrorResult)
        }
        // Neither a generic nor a specific error code was set, so the non-OK result carries no
        // reason and is treated as an interruption, as with a missing Intent or Bundle.
        if (result.getInt("plugin.specificResult") == 0) {
            throw WebIdPluginInterruptedException()
        }
        val pluginErrorResult: PluginErrorResult<T> =
            PluginErrorResult(
                EDigitalSigningFailReasons.valueOf(result.getInt("plugin.specificResult")) as T
            )
        return PluginResult(pluginInfo, pluginErrorResult)
    }

    fun setContractDownloadToken(contractDownloadToken: String?) {
        this.contractDownloadToken = contractDownloadToken
    }

    override val capabilities: EnumSet<EProductCapability>
        get() {
        // Starts from an empty set so that only the two listed capabilities are reported. Each
        // call builds a new set, so callers may change it freely.
        val enumSet: EnumSet<EProductCapability> = EnumSet.noneOf(
            EProductCapability::class.java)
        enumSet.add(EProductCapability.DIGITAL_SIGNING_V1)
        enumSet.add(EProductCapability.SIGNING_PROVIDER_SMS_API_V1)
        return enumSet
    }

    fun setMode(newMode: EDigitalSigningMode){
        this.mode = newMode
    }

}
