package de.quavibex.plugin_core

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.WebIdMobileAppSdkException
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult

/**
 * Any plugin has to implement this interface. DO NOT alter it!
 */
interface IStartPluginWebId {
    /**
     * This method initializes a start of the plugin's workflow. It needs an [mainActivity] and an [activityResultLauncher],
     * thereby one can change the application state depending on the workflow result.
     * The [sdk] and the [verifyActionIdResult] are necessary to start the workflow itself.
     * With [customTheme] one can customize the visual appearance.
     * @param sdk [IWebIdMobileAppSdk] used to start a verification session.
     * @param verifyActionIdResult [VerifyActionIdResult] result of the same named sdk method.
     * @param mainActivity [Activity] to which the plugin is bound.
     * @param activityResultLauncher [ActivityResultLauncher] an initialized ActivityResultLauncher the plugin one can use to communicate with the activity.
     * @param customTheme [Int] [Nullable]: resource id of an alternative theme.
     */
    @Throws(WebIdMobileAppSdkException::class)
    fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        verifyActionIdResult: VerifyActionIdResult,
        mainActivity: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?
    )

    /**
     * This method initializes a start of the plugin's workflow. It needs an [Fragment] and an [activityResultLauncher],
     * thereby one can change the application state depending on the workflow result.
     * The [sdk] and the [verifyActionIdResult] are necessary to start the workflow itself.
     * With [customTheme] one can customize the visual appearance.
     * @param sdk [IWebIdMobileAppSdk] used to start a verification session.
     * @param verifyActionIdResult [VerifyActionIdResult] result of the same named sdk method.
     * @param mainFragment [Fragment] to which the plugin is bound.
     * @param activityResultLauncher [ActivityResultLauncher] an initialized ActivityResultLauncher which the plugin one can use to communicate with the activity.
     * @param customTheme [Int] [Nullable]: resource id of an alternative theme.
     */
    @Throws(WebIdMobileAppSdkException::class)
    fun startPlugin(
        sdk: IWebIdMobileAppSdk,
        verifyActionIdResult: VerifyActionIdResult,
        mainFragment: Fragment,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        customTheme: Int?
    )
}
