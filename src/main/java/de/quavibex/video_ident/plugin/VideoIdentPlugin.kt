package de.quavibex.video_ident.plugin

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
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig
import java.util.EnumSet

/**
 * Plugin to perform a videoident.
 * Initiate the video call by providing a [VideoOptionsConfig].
 */
public class VideoIdentPlugin(private val config: VideoOptionsConfig) : IModulePluginWebId {

  /**
   * Holds the internal mode of the plugin.
   * The starting mode is [EVideoIdentMode.LIVE]
   */
  private var mode: EVideoIdentMode = EVideoIdentMode.LIVE

  /**
   * This method will start the video ident plugin from an android Activity.
   * If this plugin finishes with an
   *    - error, the error code could be accessed via [getPluginResult].
   *    - cancellation by the user, a [WebIdPluginInterruptedException] will be thrown, which will cancel any further processing.
   *
   */
  @Throws(WebIdMobileAppSdkException::class)
  public override fun startPlugin(
    iWebIdMobileAppSdk: IWebIdMobileAppSdk,
    verifyActionIdResult: VerifyActionIdResult,
    activity: Activity,
    activityResultLauncher: ActivityResultLauncher<Intent>,
    customTheme: Int?
  ) {
    // The current mode is passed along, so a mode set before this call decides which service
    // container the activity uses.
    VideoIdentActivity.startVideoIdentPluginActivity(
      iWebIdMobileAppSdk,
      verifyActionIdResult, config, activity, activityResultLauncher, mode, customTheme
    )
  }

  /**
   * This method will start the video ident plugin from an android Fragment.
   * If this plugin finishes with an
   *    - error, the error code could be accessed via [getPluginResult].
   *    - cancellation by the user, a [WebIdPluginInterruptedException] will be thrown, which will cancel any further processing.
   *
   */
  @Throws(WebIdMobileAppSdkException::class)
  public override fun startPlugin(
    iWebIdMobileAppSdk: IWebIdMobileAppSdk,
    verifyActionIdResult: VerifyActionIdResult,
    fragment: Fragment,
    activityResultLauncher: ActivityResultLauncher<Intent>,
    customTheme: Int?
  ) {
    VideoIdentActivity.startVideoIdentPluginActivity(
      iWebIdMobileAppSdk,
      verifyActionIdResult, config, fragment, activityResultLauncher, mode, customTheme
    )
  }

  /**
   * Will be called by the activityResultLauncher to handle the result of the plugin.
   *
   * @throws WebIdPluginInterruptedException if the user manually cancelled the plugin.
   */
  @Throws(WebIdPluginInterruptedException::class)
  override fun <T : Enum<*>> getPluginResult(
    data: Intent,
    resultCode: Int
  ): PluginResult<T> {
    (data ?: throw WebIdPluginInterruptedException())
    // A result with no intent or no extras is treated as a user cancellation, not as an error.
    val bundleFromResult =
      data.extras ?: throw WebIdPluginInterruptedException()

    val pluginInfo = bundleFromResult.getString("plugin.info")

    // On RESULT_OK only the plugin info is returned, with no error result.
    if (resultCode == Activity.RESULT_OK) {
      return PluginResult(pluginInfo, null)
    }

    // A zero value means the key is absent, because Bundle.getInt returns 0 for a missing key; the
    // generic error is checked before the specific one.
    if (bundleFromResult.getInt("plugin.genericResult") != 0) {
      val genericResult = EPluginErrors.valueOf(bundleFromResult.getInt("plugin.genericResult"))
      val result = PluginErrorResult<T>(genericResult)

      return PluginResult(pluginInfo, result)
    }

    if (bundleFromResult.getInt("plugin.specificResult") != 0) {
      // The specific failure reason is cast to the caller's T without a check, so a caller
      // expecting another enum type fails only when the value is used.
      val specificResult =
        EVideoIdentFailReasons.valueOf(bundleFromResult.getInt("plugin.specificResult")) as T
      val result = PluginErrorResult(specificResult)
      return PluginResult(pluginInfo, result)
    }

    // A non-OK result carrying neither error code is also reported as a cancellation.
    throw WebIdPluginInterruptedException()
  }

  /**
   * [EProductCapability]
   */
  override val capabilities: EnumSet<EProductCapability> get() {
    // The plugin only advertises the video ident capability.
    return EnumSet.of(EProductCapability.VIDEO_IDENT_V1)
  }

  /**
   * Allows to specify the mode of the video ident process
   */
  @Deprecated(
    message = "Only for internal use", level = DeprecationLevel.WARNING
  )
  /**
   * Must be called before startPlugin to have an effect, since the mode is read only when the
   * activity is launched.
   */
  public fun setMode(newMode: EVideoIdentMode) {
    this.mode = newMode
  }
}
