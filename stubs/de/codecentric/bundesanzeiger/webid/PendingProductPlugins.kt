/*
 * Temporary stand-in for the app's VideoIdWebIdPlugin.kt (same package, same constructor), kept out of
 * the build until its product plugin (de.quavibex.video_ident_product_plugin) is in it (AutoIdWebIdPlugin.kt
 * is built). Starting it fails with a WebIdMobileAppSdkException that names the missing part, which
 * WebIDWrapper answers as the channel error WebIdIdentError. Delete this file and its include when
 * VideoIdWebIdPlugin.kt joins.
 */
package de.codecentric.bundesanzeiger.webid

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import de.codecentric.bundesanzeiger.IdentResult
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.WebIdMobileAppSdkException
import de.quavibex.mobile_app.sdk.domain.EProduct
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.internal.EProductCapability
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginWebId
import de.quavibex.plugin_core.ProductPluginResult
import java.util.EnumSet

internal class VideoIdWebIdPlugin(
    activity: ComponentActivity,
    activityLauncher: ActivityResultLauncher<Intent>,
    onSuccess: (IdentResult) -> Unit,
    onError: (errorMessage: String?) -> Unit,
) : WebIdPlugin(activity, activityLauncher, onSuccess, onError,
    PendingProductPlugin(EProduct.VIDEO_IDENT, "de.quavibex.video_ident_product_plugin")) {
    override fun mapSpecificResultPluginErrorsToIdentResult(error: IEPluginError?): IdentResult? = null
}

private class PendingProductPlugin(private val product: EProduct, private val part: String) : IProductPluginWebId {
    override val capabilities: EnumSet<EProductCapability> = EnumSet.noneOf(EProductCapability::class.java)

    override fun getSupportedProducts(): EnumSet<EProduct> = EnumSet.of(product)

    override fun startPlugin(
        sdk: IWebIdMobileAppSdk, verifyActionIdResult: VerifyActionIdResult, mainActivity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>, customTheme: Int?
    ): Unit = throw missing(verifyActionIdResult)

    override fun startPlugin(
        sdk: IWebIdMobileAppSdk, verifyActionIdResult: VerifyActionIdResult, mainFragment: Fragment,
        activityResultLauncher: ActivityResultLauncher<Intent>, customTheme: Int?
    ): Unit = throw missing(verifyActionIdResult)

    @Deprecated("Please use the static getProductPluginResult Method")
    override fun <T> getPluginResult(data: Intent, resultCode: Int): ProductPluginResult<T> =
        throw IllegalStateException("$part is not in this build")

    private fun missing(result: VerifyActionIdResult) = WebIdMobileAppSdkException(
        "$product plugin for action ${result.userAction.actionId}: $part is not in this build"
    )
}
