/*
 * Bridges the SDK's plugin interface to IdentScanActivity. Both startPlugin overloads and the
 * liveness-only test start launch that activity with the shared document scanner and the current
 * mode. getPluginResult turns the Intent extras the activity returns into a PluginResult. The mode
 * starts as LIVE and is read at each launch, so setMode must run before a start call to take
 * effect. The reported capabilities combine SELF_IDENT_V1 with whatever the scanner reports.
 */
package de.quavibex.ident_scan.plugin

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import de.quavibex.documentscanner.IIdDocumentScanner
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

import kotlin.DeprecationLevel

/**
 * Entry point of this plugin.
 */

class IdentScanPlugin(private val idDocumentScanner: IIdDocumentScanner) :
    IModulePluginWebId {

    @Throws(WebIdMobileAppSdkException::class)
    override fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        verifyActionIdResult: VerifyActionIdResult,
        activity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?,
    ) {

        // Only the user action is taken from the verify result; the activity is started from the
        // caller's Activity and reports back through the given launcher.
        IdentScanActivity.startIdentScanPluginActivity(
            sdk,
            verifyActionIdResult.userAction,
            activity,
            idDocumentScanner,
            _mode,
            activityResultLauncher, customTheme
        )
    }


    @Throws(WebIdMobileAppSdkException::class)
    override fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        verifyActionIdResult: VerifyActionIdResult,
        mainFragment: Fragment,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?,
    ) {

        // Same launch as the Activity overload, but started from a Fragment instead.
        IdentScanActivity.startIdentScanPluginActivity(
            sdk,
            verifyActionIdResult.userAction,
            mainFragment,
            idDocumentScanner,
            _mode,
            activityResultLauncher, customTheme
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(WebIdPluginInterruptedException::class)
    override fun <T : Enum<*>> getPluginResult(data: Intent, resultCode: Int): PluginResult<T> {
        // A missing Intent or a missing extras bundle is treated as an interrupted plugin run.
        data ?: throw WebIdPluginInterruptedException()
        val bundle = data.extras ?: throw WebIdPluginInterruptedException()

        val info = bundle.getString("plugin.info")

        // The checks run in order. RESULT_OK wins whatever codes are present; otherwise a nonzero
        // generic code is used before a specific one, since getInt returns 0 for an absent key. If
        // both codes are 0, the run counts as interrupted.
        return if (resultCode == Activity.RESULT_OK) {
            PluginResult(info, null)

        } else if (bundle.getInt("plugin.genericResult") != 0) {
            val genericRes =
                EPluginErrors.valueOf(bundle.getInt("plugin.genericResult"))
            PluginResult(info, PluginErrorResult<T>(genericRes))

        } else if (bundle.getInt("plugin.specificResult") != 0) {
            // The specific reason is cast to T without a check, so a caller asking for another
            // enum type gets a mismatch only when it uses the value.
            val specificRes =
                EIdentScanFailReasons.valueOf(bundle.getInt("plugin.specificResult")) as T
            PluginResult(info, PluginErrorResult(specificRes))

        } else {
            throw WebIdPluginInterruptedException()
        }

    }


    /**
     * Starts the plugin activity in test mode, checking liveness only.
     */
    fun startLivenessOnlyTest(
        sdk: IWebIdMobileAppSdk,
        mainActivity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
    ) {
        IdentScanActivity.createForTest(
            sdk,
            mainActivity,
            idDocumentScanner,
            _mode,
            activityResultLauncher,
        )
    }

    private var _mode: EIdentScanMode = EIdentScanMode.LIVE

    override val capabilities: EnumSet<EProductCapability>
        get() {
        // The set is built fresh on each read from the scanner's current capabilities; EnumSet
        // ignores duplicates between the two sources.
        val capabilities = EnumSet.noneOf(EProductCapability::class.java)

        capabilities.add(EProductCapability.SELF_IDENT_V1)
        capabilities.addAll(idDocumentScanner.capabilities)

        return capabilities
    }

    /**
     * By default, all plugin's versions use LIVE as their EIdentScanMode
     *
     * This method must be used only for internal testing only
     */
    @Deprecated("Only for Internal use", level = DeprecationLevel.WARNING)
    fun setMode(newMode: EIdentScanMode) {
        // Changes only the mode passed to start calls made after this one.
        _mode = newMode
    }
}
