/*
 * Exposes the AutoIdentOnServer flow through the IProductPluginWebId interface. Both startPlugin
 * overloads forward to AutoIdentOnServerProductActivity with the currently set mode, and
 * getPluginResult turns the Intent that activity returns into a ProductPluginResult. The mode is
 * instance state that defaults to LIVE and that setMode changes, so it must be set before
 * startPlugin to take effect. The plugin also reports its supported products and a capability set
 * combined from the ident scan and digital signing plugins.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import de.quavibex.digital_signing.plugin.DigitalSigningPlugin
import de.quavibex.ident_scan.plugin.IdentScanPlugin
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.WebIdMobileAppSdkException
import de.quavibex.mobile_app.sdk.domain.EProduct
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.impl.union
import de.quavibex.mobile_app.sdk.internal.EProductCapability
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScanner
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginWebId
import de.quavibex.plugin_core.ProductPluginErrorResult
import de.quavibex.plugin_core.ProductPluginResult
import de.quavibex.plugin_core.WebIdPluginInterruptedException

import java.util.EnumSet

class AutoIdentOnServerProductPlugin: IProductPluginWebId {

    private var mode = AutoIdentOnServerProductPluginMode.LIVE

    @Throws(WebIdMobileAppSdkException::class)
    override fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        result: VerifyActionIdResult,
        activity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?
    ) {
        AutoIdentOnServerProductActivity.startAutoIdentOnServerPluginActivity(sdk, result, activity, activityResultLauncher, mode, customTheme)
    }

    @Throws(WebIdMobileAppSdkException::class)
    override fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        result: VerifyActionIdResult,
        fragment: Fragment,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?
        ) {
        AutoIdentOnServerProductActivity.startAutoIdentOnServerPluginActivity(sdk, result, fragment, activityResultLauncher, mode, customTheme)
    }

    @SuppressWarnings("unchecked")
    @Deprecated("Please use the static getProductPluginResult Method", ReplaceWith("IProductPluginWebId.getProductPluginResult<EAutoIdentOnServerFailReasons>"), DeprecationLevel.WARNING)
    @Throws(WebIdPluginInterruptedException::class)
    override fun <T> getPluginResult(data: Intent, resultCode: Int): ProductPluginResult<T> {
        @Suppress("DEPRECATION")
        return if (data == null) {
            throw WebIdPluginInterruptedException()
        } else {
            // An Intent without extras is treated like an interrupted flow.
            val intentBundle = data.extras ?: throw WebIdPluginInterruptedException()

            val pluginStepInfo: String? = intentBundle.getString("plugin.info")
            // Null rather than false when the key is absent, so callers can tell a missing flag
            // from an unfinished process.
            val isProcessFinished: Boolean? = if (intentBundle.containsKey("plugin.isProcessFinished")) intentBundle.getBoolean(
                "plugin.isProcessFinished")
            else null

            if (resultCode == Activity.RESULT_OK) {
                ProductPluginResult<T>(pluginStepInfo, null, isProcessFinished)
            } else {
                // Defaults to SelfIdentOnServer when the returned data names no originator.
                val faultOriginator = intentBundle.getString("plugin.faultOriginator") ?: "SelfIdentOnServer"
                var errorResult: ProductPluginErrorResult<T>? = null
                if (intentBundle.containsKey("plugin.genericResult")) {
                    val result = intentBundle.getSerializable("plugin.genericResult") as EProductPluginErrors

                    // The cast to T is unchecked because of type erasure; a caller asking for the
                    // wrong T only fails later, with ClassCastException, where the value is used.
                    errorResult = ProductPluginErrorResult(
                        (result as T), faultOriginator
                    )
                }

                // When both keys are present, the specific reason is read second and replaces the
                // generic one.
                if (intentBundle.containsKey("plugin.specificResult")) {
                    val result = intentBundle.getSerializable("plugin.specificResult") as IEPluginError

                    // getFailReasonFromCode must resolve the stored code; a null result throws
                    // NullPointerException.
                    val failReason = getFailReasonFromCode(result.value)!!

                    errorResult = ProductPluginErrorResult(
                        (failReason as T), faultOriginator
                    )
                }

                // A cancelled result with neither an error nor a finished flag carries nothing
                // usable and is rejected.
                if (errorResult == null && isProcessFinished == null) {
                    throw RuntimeException()
                }

                ProductPluginResult(pluginStepInfo, errorResult, isProcessFinished)
            }
        }
    }

    override fun getSupportedProducts(): EnumSet<EProduct> {
        return EnumSet.of(EProduct.AUTO_IDENT_ON_SERVER, EProduct.SIGN_ID_DIRECT_ON_SERVER)
    }

    /**
     * Recomputed on every access, creating new plugin instances each time. ECHECK_V1 is added to
     * the union of the ident scan capabilities (using the on-server scanner) and the digital
     * signing capabilities.
     */
    override val capabilities: EnumSet<EProductCapability>
        get() {
        return IdentScanPlugin(OnServerIdDocumentScanner()).capabilities.union(DigitalSigningPlugin().capabilities).union(
            listOf(EProductCapability.ECHECK_V1))
    }

    /**
     * Affects only later startPlugin calls; an activity already launched keeps the mode from its
     * Intent.
     */
    fun setMode(mode: AutoIdentOnServerProductPluginMode) {
        this.mode = mode
    }
}
