/*
 * Hosts the video ident flow as a Compose-only activity, started through the companion functions,
 * which pack the SDK handle, verify result, video options, mode and optional theme into a nested
 * "bundle" extra. On a fresh start, onCreate checks and unpacks those extras into the
 * activity-scoped view model and sets the content. It may bind the camera service, then hands
 * control to the step handler at the progress step. After a restart with saved state it skips the
 * intent, rebuilds the internal SDK from saved view model state and shows the container again.
 * Every exit goes through a finish method, which writes "plugin.info" plus a result code into the
 * result intent, unbinds the service if bound and finishes.
 */
package de.quavibex.video_ident.plugin

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.quavibex.android_ui_components.theming.WebIdResourceImporter
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.plugin_core.IllegalPluginActivityUsageRuntimeException
import de.quavibex.video_ident.plugin.scenes.ContainerView
import de.quavibex.video_ident.plugin.services.WebIdCameraService
import de.quavibex.video_ident.plugin.services.impl.VideoCallForegroundService
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig
import de.quavibex.video_ident.plugin.workflow.CurrentStepHandler
import de.quavibex.video_ident.plugin.workflow.EVideoIdentSteps

private const val BUNDLE_EXTRA_KEY = "bundle"
private const val CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY = "customTheme"
private const val EXTERNAL_SDK_INTENT_EXTRA_KEY = "iWebIdMobileAppSdk"
private const val MODE_EXTRA_KEY = "videoIdentMode"
private const val VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY = "verifyActionIdResult"
private const val VIDEO_OPTION_CONFIG_INTENT_EXTRA_KEY = "videoOptionsConfig"

/**
 * # VideoIdent plugin Activity
 *
 * # Hint:
 * Content Views of this Activity are pure Jetpack Compose!
 */
class VideoIdentActivity : ComponentActivity(), IVideoIdentPluginFinishHandler {

    /**
     * Has three states: null until a connection callback or an unbind happens, true after
     * onServiceConnected, false after a disconnect or an unbind; unBindIfNecessary acts only on
     * true.
     */
    var isBound: Boolean? = null
    /**
     * Assigned only in onServiceConnected, so it stays null whenever the service was never bound,
     * for example when the foreground option is off or a permission is missing.
     */
    var mService: WebIdCameraService? = null

    /**
     * Assigned first thing in onCreate; the step handler and the composable closure both read it,
     * so nothing may use it earlier.
     */
    internal lateinit var mainViewModel: VideoIdentViewModel

    /**
     * The same connection instance must be handed to bindService and later to unbindService, so it
     * is kept as a single field.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
            Log.d("VideoIdent", "ServiceConnection: connected to service.")
            // The cast assumes the bound service returns its CameraBinder; any other IBinder would
            // throw ClassCastException here.
            val binder: WebIdCameraService.CameraBinder =
                iBinder as WebIdCameraService.CameraBinder
            mService = binder.getService()

            isBound = true
        }

        // The platform calls this when the service connection is lost, not after unbindService;
        // marking false stops unBindIfNecessary from unbinding again.
        override fun onServiceDisconnected(arg0: ComponentName) {
            Log.d("VideoIdent", "ServiceConnection: disconnected from service.")
            isBound = false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The provider keeps one instance per activity across configuration changes;
        // getVideoIdentViewModel throws for any activity that is not a VideoIdentActivity.
        mainViewModel = getVideoIdentViewModel(this)
        // The step handler is a plain lateinit field outside the saved state, so it is rebuilt on
        // every create, before either branch below can use it.
        mainViewModel.stepHandler =
            CurrentStepHandler(this@VideoIdentActivity, mainViewModel, this@VideoIdentActivity)

        // On this path the intent is not parsed again, no service is bound and processStep is not
        // called; the values restored from SavedStateHandle alone drive the UI.
        if (savedInstanceState != null) {
            // handle a forced restart of the App while VideoIdent-Plugin is running...
            mainViewModel.buildInternalSdkFromModel()
            // setTheme runs before setContent so the style resource applies to the content;
            // without a saved custom theme the manifest theme stays.
            mainViewModel.customTheme?.let { setTheme(it) }
            setContent {
                WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                    ContainerView(viewModel = mainViewModel)
                }
            }
            return
        }
        // Throws IllegalPluginActivityUsageRuntimeException when any required extra is missing, so
        // the activity cannot run without the layout the companion functions build.
        fillViewModelValuesFromIntent(intent)
        mainViewModel.customTheme?.let { setTheme(it) }
        setContent {
            // Shows the same ContainerView as the restart branch, reached through the closure
            // object.
            WebidTheme(
                theme = WebIdResourceImporter.getThemeConfig(),
                { VideoIdentActivityOnCreateClosure4x1(this@VideoIdentActivity).invoke() }
            )
        }

        // Decide whether the Activity shall be running as ForegroundService or not
        (mainViewModel.foregroundBridge as VideoCallForegroundService).shouldUseForegroundService =
            mainViewModel.videoOptionsConfig!!.isUseForegroundService
        // The cast above needs foregroundBridge to be created as VideoCallForegroundService, and
        // the !! holds because fillViewModelValuesFromIntent has just set the config. The bridge
        // gets the flag either way, but the service is bound only when the config asks for it and
        // all three foreground permissions are granted.
        if (mainViewModel.videoOptionsConfig!!.isUseForegroundService &&
            hasRequiredForegroundPermissions()
        ) {
            bindService()
        }
        // The step is stored before processStep, which takes no argument, so a fresh start always
        // begins at SHOW_PROGRESS.
        mainViewModel.productStep = EVideoIdentSteps.SHOW_PROGRESS
        mainViewModel.stepHandler.processStep()
    }

    override fun onResume() {
        super.onResume()
        // Each resume swaps in a new handler for this activity instance, so nothing held inside
        // the previous handler carries over.
        mainViewModel.stepHandler =
            CurrentStepHandler(this@VideoIdentActivity, mainViewModel, this@VideoIdentActivity)
    }

    fun hasRequiredForegroundPermissions(): Boolean {
        // Returns true only when all three permissions are granted; a single missing one returns
        // false and disables binding.
        val hasFgServicePermissions: Boolean = ContextCompat.checkSelfPermission(
            this, Manifest.permission.FOREGROUND_SERVICE
        ) == PackageManager.PERMISSION_GRANTED
        val hasFgServiceCameraPermissions: Boolean = ContextCompat.checkSelfPermission(
            this, Manifest.permission.FOREGROUND_SERVICE_CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        val hasFgServiceMicPermissions: Boolean = ContextCompat.checkSelfPermission(
            this, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
        ) == PackageManager.PERMISSION_GRANTED

        return hasFgServicePermissions && hasFgServiceCameraPermissions && hasFgServiceMicPermissions
    }


    /**
     * @param intent [android.content.Intent]
     */
    private fun fillViewModelValuesFromIntent(intent: Intent) {
        // Null extras fall through to the else branch and throw the same usage exception.
        val bundle1: Bundle? = intent.extras

        if (bundle1 != null) {
            // Load "bundle" from previous Scene/Activity
            if (!bundle1.containsKey("bundle")) {
                // The expected layout is an outer "bundle" entry holding an inner Bundle with the
                // four required keys.
                throw IllegalPluginActivityUsageRuntimeException(this::class.java)
            }
            // The !! fails with NullPointerException if the key exists but its value is not a
            // Bundle.
            val bundle: Bundle = bundle1.getBundle("bundle")!!

            // Each required key is checked separately before anything is written to the view
            // model, so a partial bundle leaves the view model untouched; only "customTheme" is
            // optional.
            if (!bundle.containsKey("iWebIdMobileAppSdk")
            ) {
                throw IllegalPluginActivityUsageRuntimeException(this::class.java)
            }
            if (!bundle.containsKey("verifyActionIdResult")
            ) {
                throw IllegalPluginActivityUsageRuntimeException(this::class.java)
            }
            if (!bundle.containsKey("videoOptionsConfig")
            ) {
                throw IllegalPluginActivityUsageRuntimeException(this::class.java)
            }
            if (!bundle.containsKey("videoIdentMode")
            ) {
                throw IllegalPluginActivityUsageRuntimeException(this::class.java)
            }

            var iWebIdMobileAppSdk: IWebIdMobileAppSdk
            var verifyActionIdResult: VerifyActionIdResult
            var videoOptionsConfig: VideoOptionsConfig
            // API 33 and above use the type-checked getSerializable overload; older versions use
            // the deprecated untyped call with a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                iWebIdMobileAppSdk = bundle.getSerializable(
                    "iWebIdMobileAppSdk", IWebIdMobileAppSdk::class.java
                )!!
                verifyActionIdResult = bundle.getSerializable(
                    "verifyActionIdResult", VerifyActionIdResult::class.java
                )!!
                videoOptionsConfig = bundle.getSerializable(
                    "videoOptionsConfig", VideoOptionsConfig::class.java
                )!!
            } else {
                // Casting a null result to these non-null types throws NullPointerException
                // instead of returning null.
                @Suppress("DEPRECATION")
                iWebIdMobileAppSdk =
                    bundle.getSerializable("iWebIdMobileAppSdk") as IWebIdMobileAppSdk
                @Suppress("DEPRECATION")
                verifyActionIdResult =
                    bundle.getSerializable("verifyActionIdResult") as VerifyActionIdResult
                @Suppress("DEPRECATION")
                videoOptionsConfig =
                    bundle.getSerializable("videoOptionsConfig") as VideoOptionsConfig
            }

            // Stored through the view model setter into SavedStateHandle, which is where the
            // restart branch reads the public SDK back from.
            mainViewModel.minimalViewModel = MinimalViewModel(
                iWebIdMobileAppSdk,
                getInternalSdk(iWebIdMobileAppSdk),
                verifyActionIdResult
            )
            mainViewModel.videoOptionsConfig = videoOptionsConfig
            // The mode is read with the untyped call on every API level and cast; any other stored
            // type throws ClassCastException.
            mainViewModel.mode = bundle.getSerializable("videoIdentMode") as EVideoIdentMode

            // Without the key, customTheme keeps its previous value, which is null on a new view
            // model.
            if (bundle.containsKey("customTheme")) {
                mainViewModel.customTheme = bundle.getInt("customTheme")
            }
        } else {
            throw IllegalPluginActivityUsageRuntimeException(this::class.java)
        }
    }

    /**
     * Success writes RESULT_OK with specificResult 0 and no genericResult;
     * VideoIdentPlugin.getPluginResult checks only the result code in this case.
     */
    override fun finishWithSuccess(info: String?) {
        val bundle = Bundle()
        bundle.putString(
            "plugin.info",
            info
        )
        bundle.putInt(
            "plugin.specificResult",
            0
        )

        val intent = Intent()
        intent.putExtras(bundle)

        // setResult has to come before finish for the launcher to receive the intent; unbinding
        // happens just before the activity ends.
        setResult(RESULT_OK, intent)
        unBindIfNecessary()
        finish()
    }

    /**
     * Writes the reason under "plugin.specificResult"; getPluginResult reads genericResult first,
     * which is absent here and so reads as 0, then the specific one. A reason value of 0 would
     * make it throw WebIdPluginInterruptedException instead.
     */
    override fun finishWithFailure(info: String?, reason: EVideoIdentFailReasons) {
        val bundle = Bundle()
        bundle.putString(
            "plugin.info",
            info
        )
        bundle.putInt(
            "plugin.specificResult",
            reason.value
        )
        val intent = Intent()
        intent.putExtras(bundle)

        setResult(RESULT_CANCELED, intent)
        unBindIfNecessary()
        finish()
    }

    /**
     * Generic errors go under "plugin.genericResult", which getPluginResult checks before the
     * specific key.
     */
    override fun finishWithFailure(info: String?, reason: EPluginErrors) {
        val bundle = Bundle()
        bundle.putString(
            "plugin.info",
            info
        )
        bundle.putInt(
            "plugin.genericResult",
            reason.value
        )
        val intent = Intent()
        intent.putExtras(bundle)

        setResult(RESULT_CANCELED, intent)
        unBindIfNecessary()
        finish()
    }

    /**
     * Synchronized
     */
    @Synchronized
    private fun unBindIfNecessary() {
        // unbindService throws IllegalArgumentException for a connection that is not registered;
        // that case is caught and simply recorded as unbound.
        try {
            if (isBound == true) {
                unbindService(serviceConnection)
                isBound = false
            }
        } catch (e: IllegalArgumentException) {
            isBound = false
        }
    }

    override fun onBackPressed() {
        // The back button is intentionally ignored, so the video ident can't be left with it.
    }

    override fun finishByUser(info: String?) {
        // A cancel by the user is reported as the generic CANCELED_BY_USER code, not as a
        // video-ident-specific reason.
        finishWithFailure(info, EPluginErrors.CANCELED_BY_USER)
    }

    private fun bindService() {
        val bindIntent: Intent = Intent(this, WebIdCameraService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later and
        // asynchronously in serviceConnection.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE)
    }

    companion object {
        const val PLUGIN_ID: String = "VideoIdent"

        @JvmStatic
        fun startVideoIdentPluginActivity(
            sdk: IWebIdMobileAppSdk,
            result: VerifyActionIdResult,
            videoOptionsConfig: VideoOptionsConfig,
            activity: Activity,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            mode: EVideoIdentMode,
            customTheme: Int?
        ) {
            // Builds exactly the nested layout fillViewModelValuesFromIntent checks for. The
            // result goes to the caller's launcher callback, and a null customTheme leaves that
            // key out.
            val intent = Intent(activity, VideoIdentActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("iWebIdMobileAppSdk", sdk)
            bundle.putSerializable("verifyActionIdResult", result)
            bundle.putSerializable("videoOptionsConfig", videoOptionsConfig)
            bundle.putSerializable("videoIdentMode", mode)
            if (customTheme != null) {
                bundle.putInt("customTheme", customTheme)
            }
            intent.putExtra("bundle", bundle)

            activityResultLauncher.launch(intent)
        }

        @JvmStatic
        fun startVideoIdentPluginActivity(
            sdk: IWebIdMobileAppSdk,
            result: VerifyActionIdResult,
            videoOptionsConfig: VideoOptionsConfig,
            fragment: Fragment,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            mode: EVideoIdentMode,
            customTheme: Int?
        ) {
            // Same as the Activity variant, except that the fragment's host activity serves as the
            // context for the intent.
            val intent = Intent(fragment.activity, VideoIdentActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("iWebIdMobileAppSdk", sdk)
            bundle.putSerializable("verifyActionIdResult", result)
            bundle.putSerializable("videoOptionsConfig", videoOptionsConfig)
            bundle.putSerializable("videoIdentMode", mode)
            if (customTheme != null) {
                bundle.putInt("customTheme", customTheme)
            }
            intent.putExtra("bundle", bundle)

            activityResultLauncher.launch(intent)
        }
    }
}
