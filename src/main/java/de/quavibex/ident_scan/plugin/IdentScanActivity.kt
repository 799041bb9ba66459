/*
 * Runs the identity scan flow as its own screen, which a caller starts for a result and which
 * reports back through a result intent. The companion starters pack the SDK, user action info,
 * document scanner, mode and optional theme into one nested bundle. onCreate unpacks that bundle
 * into IdentScanViewModel, sets the Compose ContainerView, and then checks camera support
 * asynchronously before handing navigation to CurrentStepHandler. When the activity is recreated
 * with saved state, it skips the intent and the camera check, rebuilds the internal SDK from the
 * retained model and may jump to the store view using data kept in ScannerResultSingleton. The
 * finish methods each call FileHelper.cleanup and set RESULT_OK or RESULT_CANCELED, with codes in
 * the data bundle.
 */
package de.quavibex.ident_scan.plugin

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.quavibex.android_ui_components.theming.WebIdResourceImporter
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.documentscanner.FileHelper
import de.quavibex.documentscanner.IIdDocumentScanner
import de.quavibex.ident_scan.plugin.impl.facedetector.CameraXViewModel
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import de.quavibex.ident_scan.plugin.scenes.ContainerView
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.plugin_core.IllegalPluginActivityUsageRuntimeException

/**
 * Implements IIdentScanFinish so that CurrentStepHandler, which receives this activity, can end
 * the flow and set the activity result.
 */
class IdentScanActivity : ComponentActivity(), IIdentScanFinish {

    companion object {
        /**
         * These keys are shared by the starters and fillViewModelValuesFromIntent, so a key
         * renamed in one place must be renamed in the other.
         */
        private const val EXTERNAL_SDK_INTENT_EXTRA_KEY = "iWebIdMobileAppSdk"
        private const val VERIFY_ACTION_INFO_INTENT_EXTRA_KEY = "userActionInfo"
        private const val ID_DOCUMENT_SCANNER_INTENT_EXTRA_KEY = "idDocumentScanner"
        private const val CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY = "customTheme"
        private const val DEBUG_RUN_INTENT_EXTRA_KEY = "debugRun"
        private const val MODE_KEY = "mode"
        private const val BUNDLE_EXTRA_KEY = "bundle"

        /**
         * Starts the flow from an Activity, and the given launcher's callback receives the result
         * intent. putSerializable takes Serializable values, so the SDK, user action info, scanner
         * and mode are serialized into the intent.
         */
        fun startIdentScanPluginActivity(
            sdk: IWebIdMobileAppSdk,
            userActionInfo: UserActionInfo,
            mainActivity: Activity,
            idDocumentScanner: IIdDocumentScanner,
            mode: EIdentScanMode,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            customTheme: Int?
        ) {
            val intent = Intent(mainActivity, IdentScanActivity::class.java)

            // pass sdk (and configuration) via bundle
            val intentBundle = Bundle()
            intentBundle.putSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY, sdk)
            intentBundle.putSerializable(VERIFY_ACTION_INFO_INTENT_EXTRA_KEY, userActionInfo)
            intentBundle.putSerializable(ID_DOCUMENT_SCANNER_INTENT_EXTRA_KEY, idDocumentScanner)
            intentBundle.putSerializable(MODE_KEY, mode)
            // The theme entry is written only when a theme id is given.
            customTheme?.let { intentBundle.putInt(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY, customTheme) }
            intent.putExtra(BUNDLE_EXTRA_KEY, intentBundle)

            activityResultLauncher.launch(intent)
        }

        /**
         * Same packing as the Activity variant, but the Intent context comes from
         * fragment.activity, which is null while the fragment is not attached.
         */
        fun startIdentScanPluginActivity(
            sdk: IWebIdMobileAppSdk,
            userActionInfo: UserActionInfo,
            fragment: Fragment,
            idDocumentScanner: IIdDocumentScanner,
            mode: EIdentScanMode,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            customTheme: Int?
        ) {
            val intent = Intent(fragment.activity, IdentScanActivity::class.java)

            // pass sdk (and configuration) via bundle
            val intentBundle = Bundle()
            intentBundle.putSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY, sdk)
            intentBundle.putSerializable(VERIFY_ACTION_INFO_INTENT_EXTRA_KEY, userActionInfo)
            intentBundle.putSerializable(ID_DOCUMENT_SCANNER_INTENT_EXTRA_KEY, idDocumentScanner)
            intentBundle.putSerializable(MODE_KEY, mode)
            customTheme?.let { intentBundle.putInt(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY, customTheme) }
            intent.putExtra(BUNDLE_EXTRA_KEY, intentBundle)

            activityResultLauncher.launch(intent)
        }

        /**
         * Test starter that leaves out user action info and theme and sets the debug flag. That
         * flag later makes navigation go straight to the LIVENESS view once the camera check
         * passes.
         */
        fun createForTest(sdk: IWebIdMobileAppSdk,
                          mainActivity: Activity,
                          idDocumentScanner: IIdDocumentScanner,
                          mode: EIdentScanMode,
                          activityResultLauncher: ActivityResultLauncher<Intent>) {

            val intent = Intent(mainActivity, IdentScanActivity::class.java)

            val intentBundle = Bundle()
            intentBundle.putSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY, sdk)
            intentBundle.putSerializable(ID_DOCUMENT_SCANNER_INTENT_EXTRA_KEY, idDocumentScanner)
            intentBundle.putBoolean(DEBUG_RUN_INTENT_EXTRA_KEY, true)
            intentBundle.putSerializable(MODE_KEY, mode)
            intent.putExtra(BUNDLE_EXTRA_KEY, intentBundle)

            activityResultLauncher.launch(intent)

        }
    }

    /**
     * Assigned at the top of onCreate, before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mainViewModel: IdentScanViewModel

    internal lateinit var cameraXViewModel: CameraXViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider scoped to this activity returns the same instances after a
        // configuration change, and the restore branch below depends on that for its retained
        // fields.
        mainViewModel = ViewModelProvider(this).get(IdentScanViewModel::class.java)
        cameraXViewModel = ViewModelProvider(this)[CameraXViewModel::class.java]

        // init current root path
        FileHelper.initPathInternalAppRootDir(this)

        // On recreation, the intent is not read again; the state retained in the view models and
        // in ScannerResultSingleton drives the screen instead.
        if (savedInstanceState != null) {
            // rebuild the internal sdk from the restored model
            mainViewModel.buildInternalSdkFromModel()

            // show the store view again when a scan result is pending or the scanner has finished
            if((ScannerResultSingleton.navigationDestination == "storeData" && ScannerResultSingleton.documentScanResult != null)
                || (mainViewModel.scannerFinished)){
                // When only scannerFinished is true, the singleton may hold no result, so this can
                // assign null.
                mainViewModel.idDocumentScanResult = ScannerResultSingleton.documentScanResult
                mainViewModel.currentView = AvailableView.STORE_PASS

                setContent {
                    WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                        ContainerView(mainViewModel, cameraXViewModel)
                    }
                }
            }

            // The theme is applied before setContent so that the content is built with it.
            mainViewModel.customTheme?.let { theme -> this.setTheme(theme) }
            setContent {
                WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                    ContainerView(mainViewModel, cameraXViewModel)
                }
            }

            // Returning here skips intent parsing, the portrait counter reset and the camera
            // check, which have already run for this model.
            return
        }

        //read incoming data from bundle
        val intent = intent

        //map data to viewModel
        fillViewModelValuesFromIntent(intent)

        // reset failed portrait attempts
        mainViewModel.portraitFailedCount = 0

        mainViewModel.customTheme?.let { theme -> this.setTheme(theme) }

        setContent {
            WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                ContainerView(mainViewModel, cameraXViewModel)
            }
        }

        // Runs after the content is set, so the UI is shown while the check completes through its
        // callback.
        retrieveCameraXSupportAndStart()

    }

    /**
     * Throws IllegalPluginActivityUsageRuntimeException when the extras, the nested bundle, the
     * SDK key or the mode key is missing. User action info and scanner are not checked and become
     * null when absent, as with createForTest, which omits user action info.
     */
    private fun fillViewModelValuesFromIntent(intent: Intent) {

        if (intent.extras == null) {
            throw IllegalPluginActivityUsageRuntimeException(this::class.java)
        }

        if (!intent.extras!!.containsKey(BUNDLE_EXTRA_KEY)) {
            throw IllegalPluginActivityUsageRuntimeException(this::class.java)
        }

        val intentBundle = intent.getBundleExtra(BUNDLE_EXTRA_KEY)

        // The non-null assertion fails only if the nested bundle key was stored with a null value.
        if (!intentBundle!!.containsKey(EXTERNAL_SDK_INTENT_EXTRA_KEY)) {
            throw IllegalPluginActivityUsageRuntimeException(this::class.java)
        }

        if (!intentBundle.containsKey(MODE_KEY)) {
            throw IllegalPluginActivityUsageRuntimeException(this::class.java)
        }

        val externalSdk: IWebIdMobileAppSdk?
        val om: UserActionInfo?
        val sdkDocScanner: IIdDocumentScanner?
        val mode: EIdentScanMode

        // From API 33 the typed getSerializable overload is used; older versions use the untyped
        // call plus a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            externalSdk = intentBundle.getSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY, IWebIdMobileAppSdk::class.java)
            om = intentBundle.getSerializable(VERIFY_ACTION_INFO_INTENT_EXTRA_KEY, UserActionInfo::class.java)
            sdkDocScanner = intentBundle.getSerializable(ID_DOCUMENT_SCANNER_INTENT_EXTRA_KEY, IIdDocumentScanner::class.java)
            // The mode key was checked above, so this assertion fails only if a null value was
            // stored under it.
            mode = intentBundle.getSerializable(MODE_KEY, EIdentScanMode::class.java)!!
        } else {
            externalSdk = intentBundle.getSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY) as IWebIdMobileAppSdk?
            om = intentBundle.getSerializable(VERIFY_ACTION_INFO_INTENT_EXTRA_KEY) as UserActionInfo?
            sdkDocScanner = intentBundle.getSerializable(ID_DOCUMENT_SCANNER_INTENT_EXTRA_KEY) as IIdDocumentScanner?
            mode = intentBundle.getSerializable(MODE_KEY) as EIdentScanMode
        }

        mainViewModel.mobileAppSdk = externalSdk
        mainViewModel.userActionInfo = om
        mainViewModel.idDocumentScanner = sdkDocScanner
        // Bundle.getInt returns 0 when no theme was passed, so the model receives 0 rather than
        // null in that case.
        mainViewModel.customTheme = intentBundle.getInt(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY)
        mainViewModel.mode = mode

        // Runs only after every model field above is assigned; the restore branch calls the same
        // method on retained values instead.
        mainViewModel.buildInternalSdkFromModel()

        when {
            // The debug flag is read only when the key exists, so the normal starters leave
            // debugLiveness at the model's own value.
            intentBundle.containsKey(DEBUG_RUN_INTENT_EXTRA_KEY) -> {
                val debugRun = intentBundle.getBoolean(DEBUG_RUN_INTENT_EXTRA_KEY)
                mainViewModel.debugLiveness = debugRun
            }
        }
    }


    private fun retrieveCameraXSupportAndStart() {
        // The result arrives through the completion callback, not as a return value.
        CameraXSupport.checkCameras(this, object : ICompletion<CameraXStatus> {
            override fun onCompletion(result: CameraXStatus) {
                retrieveCameraXSupportCompletionWithNavigation(result)
            }
        })
    }

    private fun retrieveCameraXSupportCompletionWithNavigation(result: CameraXStatus) {
        // Kept in the model so that later steps can read it.
        mainViewModel.cameraxSupportedFrontCamera = result.hasSupportedFrontCamera()

        if (!mainViewModel.cameraxSupportedFrontCamera) {
            // Reports the reason's value under plugin.specificResult with RESULT_CANCELED.
            this.finishWithFailure("no CameraX support", EIdentScanFailReasons.NO_CAMERAX_SUPPORT)
            return
        }

        // The debug run goes straight to the liveness view and bypasses CurrentStepHandler.
        if(mainViewModel.debugLiveness){
            mainViewModel.currentView = AvailableView.LIVENESS
            return
        }

        // Receives this activity and the shared model and continues navigation from there.
        CurrentStepHandler(this, mainViewModel, this).getSelfIdentStatus()
    }


    /**
     * Only forwards to the superclass.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Success writes 0 under plugin.specificResult, the same key that finishWithFailure uses for
     * its reason value, so the caller must read it together with RESULT_OK or RESULT_CANCELED.
     */
    override fun finishWithSuccess(info: String?) {
        // clean up
        FileHelper.cleanup()

        val completionBundle = Bundle()
        completionBundle.putString("plugin.info", info)
        completionBundle.putInt("plugin.specificResult", 0)

        val dataIntent = Intent()
        dataIntent.putExtras(completionBundle)
        setResult(RESULT_OK, dataIntent)
        finish()
    }

    /**
     * Failure with a scan-specific reason: the value goes under plugin.specificResult and the
     * activity is finished with finish.
     */
    override fun finishWithFailure(info: String?, reason: EIdentScanFailReasons) {
        // clean up
        FileHelper.cleanup()

        val completionBundle = Bundle()
        completionBundle.putString("plugin.info", info)
        completionBundle.putInt("plugin.specificResult", reason.value)

        val dataIntent = Intent()
        dataIntent.putExtras(completionBundle)
        setResult(RESULT_CANCELED, dataIntent)
        finish()
    }

    /**
     * Generic plugin errors go under plugin.genericResult, a different key from the scan-specific
     * reasons, and finishAndRemoveTask also removes the activity's task.
     */
    override fun finishWithFailure(info: String?, reason: EPluginErrors) {
        // clean up
        FileHelper.cleanup()

        val completionBundle = Bundle()
        completionBundle.putString("plugin.info", info)
        completionBundle.putInt("plugin.genericResult", reason.value)

        val dataIntent = Intent()
        dataIntent.putExtras(completionBundle)
        setResult(RESULT_CANCELED, dataIntent)

        finishAndRemoveTask()
    }

    /**
     * Both values of confirm lead to the same call, so the caller always receives CANCELED_BY_USER
     * under plugin.genericResult.
     */
    override fun finishByUser(info: String?, confirm: Boolean) {
        when (confirm) {
            false -> {
                this.finishWithFailure(info, EPluginErrors.CANCELED_BY_USER)
                return
            }
            true -> {
                this.finishWithFailure(
                    info, EPluginErrors.CANCELED_BY_USER)
                return
            }
        }
    }

    /**
     * Only forwards to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
