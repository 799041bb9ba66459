/*
 * Product plugin that launches the video-ident activity from an activity or a fragment and decodes
 * that activity's result intent into a ProductPluginResult. Both start paths pass the same stored
 * video options and the current mode, so setMode must be called before startPlugin to take effect.
 * The result parser reads fixed "plugin.*" extras and builds a success result, an error result, or
 * a finished-flag result. It also reports which products it serves, and a capability set merged
 * from the plugins it builds on.
 */
package de.quavibex.video_ident_product_plugin

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import de.quavibex.digital_signing.plugin.DigitalSigningPlugin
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
import de.quavibex.video_ident.plugin.VideoIdentPlugin
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig

import java.util.EnumSet

class VideoIdentProductPlugin(private val config: VideoOptionsConfig) :
    IProductPluginWebId {

    /**
     * Starts as LIVE, and only setMode changes it, so a plugin that was never configured runs
     * live.
     */
    private var mode: VideoIdentProductPluginMode = VideoIdentProductPluginMode.LIVE

    @Throws(WebIdMobileAppSdkException::class)
    override fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        verifyActionIdResult: VerifyActionIdResult,
        mainActivity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?
    ) {
        // The activity result comes back through activityResultLauncher, so the caller must
        // register that launcher before this call.
        VideoIdentProductActivity.startVideoIdentProductPluginActivity(
            iWebIdMobileAppSdk = sdk,
            verifyActionIdResult = verifyActionIdResult,
            activity = mainActivity,
            activityResultLauncher = activityResultLauncher,
            mode = mode,
            configs = config,
            customTheme = customTheme
        )
    }

    @Throws(WebIdMobileAppSdkException::class)
    override fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        verifyActionIdResult: VerifyActionIdResult,
        mainFragment: Fragment,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?
    ) {
        VideoIdentProductActivity.startVideoIdentProductPluginActivity(
            iWebIdMobileAppSdk = sdk,
            verifyActionIdResult = verifyActionIdResult,
            fragment = mainFragment,
            mode = mode,
            customTheme = customTheme,
            activityResultLauncher = activityResultLauncher,
            configs = config
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Deprecated("Please use the static getProductPluginResult Method", ReplaceWith("IProductPluginWebId.getProductPluginResult<EVideoIdentProductPluginFailReasons>"), DeprecationLevel.WARNING)
    @Throws(WebIdPluginInterruptedException::class)
    override fun <T> getPluginResult(data: Intent, resultCode: Int): ProductPluginResult<T> {
        if (data == null) throw WebIdPluginInterruptedException()
        val extras = data.extras ?: throw WebIdPluginInterruptedException()
        val info = extras.getString("plugin.info")
        var errorResult: ProductPluginErrorResult<T>? = null
        // The finished flag stays null when the extra is missing, so "not sent" can be told apart
        // from false.
        val processFinished: Boolean? = if (extras.containsKey("plugin.isProcessFinished")) {
            extras.getBoolean("plugin.isProcessFinished")
        } else {
            null
        }
        // Any RESULT_OK returns at once with no error, even if error extras are also present.
        if (resultCode == Activity.RESULT_OK) {
            return ProductPluginResult(info, null, processFinished)
        }
        // When the originator extra is missing, the fixed marker is used instead, so every error
        // result still has an originator.
        val faultOriginator = extras.getString("plugin.faultOriginator") ?: "FaultOriginatorNotTransferred"
        if (extras.containsKey("plugin.genericResult")) {
            val genericResult = extras.getSerializable("plugin.genericResult") as EProductPluginErrors?
            errorResult = ProductPluginErrorResult(genericResult!!, faultOriginator)
        }
        // This check runs after the generic one, so when both extras are present the specific fail
        // reason replaces the generic error.
        if (extras.containsKey("plugin.specificResult")) {
            val specificResult = extras.getSerializable("plugin.specificResult") as IEPluginError?
            val failReason = getFailReasonFromCode(specificResult!!.value)
            errorResult = ProductPluginErrorResult(failReason!! as T, faultOriginator)
        }
        // With no error and no finished flag the intent carries nothing usable. For example,
        // RESULT_CANCELED with only "plugin.info" set throws here.
        if (errorResult == null && processFinished == null) {
            throw RuntimeException()
        }
        return ProductPluginResult(info, errorResult, processFinished)
    }

    /**
     * Declares two products: VIDEO_IDENT and SIGN_ID_DIRECT_ON_SERVER.
     */
    override fun getSupportedProducts(): EnumSet<EProduct> = EnumSet.noneOf(EProduct::class.java).apply {
        add(EProduct.VIDEO_IDENT)
        add(EProduct.SIGN_ID_DIRECT_ON_SERVER)
    }

    /**
     * Computed again on each read. It builds fresh plugin and scanner instances and merges their
     * capabilities with the two extra flags added here.
     */
    override val capabilities: EnumSet<EProductCapability> get() {
        val videoIdentPlugin = VideoIdentPlugin(VideoOptionsConfig())
        val onServerIdDocumentScanner = OnServerIdDocumentScanner()
        val capabilities = videoIdentPlugin.capabilities
            .union(DigitalSigningPlugin().capabilities)
            .union(onServerIdDocumentScanner.capabilities)
            .union(listOf(EProductCapability.ECHECK_V1, EProductCapability.PRECHECK_VIDEO_IDENT_V1))

        return capabilities
    }

    /**
     * Affects only later startPlugin calls. An activity that is already running keeps the mode it
     * was started with.
     */
    fun setMode(mode: VideoIdentProductPluginMode) {
        this.mode = mode
    }
}
