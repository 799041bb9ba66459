package de.quavibex.digital_signing.plugin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import de.quavibex.android_ui_components.theming.WebIdResourceImporter
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.digital_signing.plugin.scenes.Container
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.plugin_core.IllegalPluginActivityUsageRuntimeException

/**
 * The main activity of the plugin. It shows which actions the plugin takes
 * and which the user needs to take. Represents a user interface for the core user.
 *
 * This plugin has two possible application flows: signing a new contract or downloading
 * a previously signed contract.
 *
 * For a signing process, this plugin is launched with an [EDigitalSigningMode] that indicates
 * the signature format to be used.
 *
 * For a download process, this activity is additionally launched with a contract download token.
 */
class DigitalSigningActivity : ComponentActivity(), IDigitalSigningFinishHandler {

    /**
     * ViewModel for this activity, responsible for holding and persisting the current states of the UI.
     */
    private lateinit var mainViewModel: DigitalSigningViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainViewModel = ViewModelProvider(this)[DigitalSigningViewModel::class.java]

        // The step handler is bound to this activity instance and its ViewModel. A recreated
        // activity has to rebind before any step is handled.
        CurrentStepHandler.prepare(this, this, mainViewModel)

        // On a restored instance only the UI is rebuilt from the ViewModel;
        // the step handler is expected to continue with the current step
        if (savedInstanceState != null) {
            // The ViewModel keeps the intent-derived values across recreation, but the internal
            // SDK is rebuilt from them here.
            mainViewModel.buildInternalSdkFromModel()

            // The theme must be applied before setContent, or the first composition uses the
            // default theme.
            mainViewModel.customStyle?.let {
                setTheme(it)
            }

            setContent {
                WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                    Container(viewModel = mainViewModel)
                }
            }

            // A restored instance must not run the intent parsing or the permission check again.
            // Doing so would restart the flow.
            return
        }

        val intent = this.intent
        fillViewModelValuesFromIntent(intent)

        mainViewModel.customStyle?.let {
            setTheme(it)
        }

        setContent {
            WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                Container(viewModel = mainViewModel)
            }
        }

        checkPermissionsAndStartSigning()
    }

    override fun onResume() {
        super.onResume()
        // Binding again on every resume keeps the handler pointing at the activity that is
        // currently in front, for example after recreation.
        CurrentStepHandler.prepare(this, this, mainViewModel)
    }

    /**
     * Prepares the ViewModel with the necessary values for the plugin to work.
     */
    private fun fillViewModelValuesFromIntent(intent: Intent) {
        // Missing extras or a missing nested bundle means the activity was not started through
        // startDigitalSigningActivity. That is treated as misuse and throws.
        if (intent.extras == null || !intent.extras!!.containsKey(BUNDLE_EXTRA_KEY)) {
            throw IllegalPluginActivityUsageRuntimeException(DigitalSigningActivity::class.java)
        }

        val bundle = intent.getBundleExtra(BUNDLE_EXTRA_KEY)!!

        // Only the SDK, verify result and mode are mandatory. The download token and custom theme
        // keys are optional.
        if (!bundle.containsKey(EXTERNAL_SDK_INTENT_EXTRA_KEY))
            throw IllegalPluginActivityUsageRuntimeException(DigitalSigningActivity::class.java)

        if (!bundle.containsKey(VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY))
            throw IllegalPluginActivityUsageRuntimeException(DigitalSigningActivity::class.java)

        if (!bundle.containsKey(MODE_KEY))
            throw IllegalPluginActivityUsageRuntimeException(DigitalSigningActivity::class.java)

        val externalSdk: IWebIdMobileAppSdk?
        val verifyActionIdResult: VerifyActionIdResult
        val digitalSigningMode: EDigitalSigningMode

        // From Tiramisu on, the typed getSerializable is used. Older versions fall back to the
        // deprecated untyped call plus a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The SDK is read as nullable, while the verify result and mode are forced non-null
            // and throw if they are absent.
            externalSdk =
                bundle.getSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY, IWebIdMobileAppSdk::class.java)
            verifyActionIdResult =
                bundle.getSerializable(VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY, VerifyActionIdResult::class.java)!!
            digitalSigningMode =
                bundle.getSerializable(MODE_KEY, EDigitalSigningMode::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            externalSdk =
                bundle.getSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY) as IWebIdMobileAppSdk?
            @Suppress("DEPRECATION")
            verifyActionIdResult =
                bundle.getSerializable(VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY) as VerifyActionIdResult
            @Suppress("DEPRECATION")
            digitalSigningMode =
                bundle.getSerializable(MODE_KEY) as EDigitalSigningMode
        }

        mainViewModel.mobileAppSdk = externalSdk
        mainViewModel.userActionInfo = verifyActionIdResult.userAction
        mainViewModel.verifyActionIdResult = verifyActionIdResult
        mainViewModel.mode = digitalSigningMode

        // The token is null if no contract download is requested
        if (bundle.containsKey(DOWNLOAD_TOKEN_INTENT_EXTRA_KEY))
            mainViewModel.contractDownloadToken =
                bundle.getString(DOWNLOAD_TOKEN_INTENT_EXTRA_KEY)

        // The internal SDK is built only after all ViewModel fields it may read have been filled
        // in.
        mainViewModel.buildInternalSdkFromModel()

        mainViewModel.lastUserActionStatus =
            verifyActionIdResult.userAction.userActionStatus

        // Is not set if custom theme is not used
        if (bundle.containsKey(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY))
            // customStyle keeps its previous value when no theme key was passed.
            mainViewModel.customStyle =
                bundle.getInt(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY)
    }

    /**
     * Checks if the needed permissions are granted. If no, a permission request is made.
     */
    private fun checkPermissionsAndStartSigning() {
        // Below Android Q the storage permission must be granted before either flow starts. From Q
        // on, the check is skipped and the flow starts without asking.
        if (allPermissionsGranted() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            chooseSigningOrContractDownload()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Checks whether the needed permissions have already been granted.
     * Only permissions [Manifest.permission.WRITE_EXTERNAL_STORAGE] is used.
     *
     * @return whether the needed permission have been granted
     */
    private fun allPermissionsGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results for other request codes are ignored.
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                if (allPermissionsGranted() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    chooseSigningOrContractDownload()
                } else {
                    // Writing to storage was refused below Android Q, so the handler shows the
                    // matching step instead of starting a flow.
                    CurrentStepHandler.handleCurrentStep(
                        EDigitalSigningCurrentStep.NO_WRITE_PERMISSION_EXTERNAL_STORAGE,
                        "start"
                    )
                }
            }
        }
    }

    /**
     * Checks which signature workflow to launch - a signing one
     * or a contract download one.
     */
    private fun chooseSigningOrContractDownload() {
        // PdfSaver is initialised before either flow. Every finish method releases it with
        // cleanUp.
        PdfSaver.init(this)

        // `true ==` turns a null contractDownloadPossible into false. lastUserActionStatus was set
        // from the intent in fillViewModelValuesFromIntent, so the `!!` relies on that having run
        // first.
        val isDownloadPossible =
            true == mainViewModel.lastUserActionStatus!!.contractDownloadPossible
        // The launcher always writes the token key, even when the token is null. A signing launch
        // therefore gets here with a null token, and a null token counts as "no download
        // requested".
        val isDownloadRequested = mainViewModel.contractDownloadToken != null
        // A download is only started if it is requested and possible in the current state.
        if (isDownloadRequested && isDownloadPossible) {
            CurrentStepHandler.handleCurrentStep(
                EDigitalSigningCurrentStep.LOAD_SIGNED_DOCUMENTS,
                "start"
            )
        } else if (isDownloadRequested) {
            // A download that was requested but is not possible ends the plugin instead of falling
            // back to signing.
            finishWithFailure(
                null,
                EDigitalSigningFailReasons.SIGNED_DOCUMENTS_DOWNLOAD_NOT_POSSIBLE
            )
        } else {
            startSigning()
        }
    }

    /**
     * Starts the digital signing workflow that results in the user having signed a document/documents.
     */
    private fun startSigning() {
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.START, "start")
    }

    /**
     * Finished the plugin flow with a success and returns the caller activity to the foreground.
     *
     * @param info a String that can be empty("") but not null, since it's used in the Bundle to be
     * passed back to the core user.
     *
     * @see Bundle.putString
     */
    override fun finishWithSuccess(info: String?) {
        // Order: release PDF resources, set the result, shut down the step handler, then finish.
        // The result must be set before finish so the caller receives it.
        PdfSaver.cleanUp(this)

        val resultBundle = Bundle()
        resultBundle.putString(
            "plugin.info",
            info
        )
        // 0 in "plugin.specificResult" marks success. The failure paths store the reason's value
        // under the same key.
        resultBundle.putInt(
            "plugin.specificResult",
            0
        )

        val resultIntent = Intent()
        resultIntent.putExtras(resultBundle)

        // RESULT_OK is returned only on this path. Both failure overloads return RESULT_CANCELED.
        setResult(RESULT_OK, resultIntent)

        CurrentStepHandler.shutdown()

        finish()
    }

    /**
     * Finished the plugin flow with a failure and returns the caller activity to the foreground.
     * Encodes the reason why the plugin failed as a [Bundle] to be returned to the core user.
     *
     * @param info can be null or a [String] that gives information about the failure to the user.
     * @param reason the type of failure that has happened.
     */
    override fun finishWithFailure(
        info: String?,
        reason: EDigitalSigningFailReasons
    ) {
        PdfSaver.cleanUp(this)

        val resultBundle = Bundle()
        // A null info is stored as a null string. The caller must handle the absence of a message.
        resultBundle.putString("plugin.info", info)
        resultBundle.putInt(
            "plugin.specificResult",
            reason.value
        )

        val resultIntent = Intent()
        resultIntent.putExtras(resultBundle)

        setResult(RESULT_CANCELED, resultIntent)

        CurrentStepHandler.shutdown()

        finish()
    }

    /**
     * Overloaded [finishWithFailure] for generic plugin errors.
     */
    override fun finishWithFailure(info: String?, reason: EPluginErrors?) {
        PdfSaver.cleanUp(this)

        val resultBundle = Bundle()
        resultBundle.putString("plugin.info", info)
        // Generic plugin errors use "plugin.genericResult", so the caller can tell them apart from
        // signing-specific reasons. A null reason throws here.
        resultBundle.putInt(
            "plugin.genericResult",
            reason!!.value
        )

        val resultIntent = Intent()
        resultIntent.putExtras(resultBundle)

        setResult(RESULT_CANCELED, resultIntent)

        CurrentStepHandler.shutdown()

        finish()
    }

    override fun finishByUser(info: String, confirm: Boolean) {
        if (!confirm)
            finishWithFailure(info, EPluginErrors.CANCELED_BY_USER)
        finishWithFailure(info, EPluginErrors.CANCELED_BY_USER)
    }

    companion object {
        /**
         * This code matches the request made in checkPermissionsAndStartSigning with the branch in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 2468
        private const val EXTERNAL_SDK_INTENT_EXTRA_KEY = "iWebIdMobileAppSdk"
        /**
         * All launch parameters travel inside one nested bundle under this key, not as top-level
         * extras.
         */
        private const val BUNDLE_EXTRA_KEY = "bundle"
        private const val VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY = "verifyActionIdResult"
        private const val MODE_KEY = "pluginMode"
        private const val DOWNLOAD_TOKEN_INTENT_EXTRA_KEY = "downloadToken"

        /**
         * This constant is used in a [Bundle] if the theme is used.
         */
        private const val CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY = "customTheme"

        /**
         * Use this method to start the signing plugin.
         * Start-method for core sdk users.
         */
        internal fun startDigitalSigningActivity(
            digitalSigningSdk: IWebIdMobileAppSdk,
            result: VerifyActionIdResult,
            mode: EDigitalSigningMode,
            mainActivity: Activity,
            contractDownloadToken: String?,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            customTheme: Int?,
        ) {
            val startDigitalSigningIntent = Intent(
                mainActivity,
                DigitalSigningActivity::class.java
            )

            val bundle = Bundle()
            bundle.putSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY, digitalSigningSdk)
            bundle.putSerializable(VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY, result)
            // putString with a null value still creates the key. containsKey in
            // fillViewModelValuesFromIntent is true, but getString returns null.
            bundle.putString(DOWNLOAD_TOKEN_INTENT_EXTRA_KEY, contractDownloadToken)
            bundle.putSerializable(MODE_KEY, mode)
            // The theme key is written only for a non-null theme, so its presence alone tells the
            // activity to apply customStyle.
            if (customTheme != null)
                bundle.putInt(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY, customTheme)

            startDigitalSigningIntent.putExtra(BUNDLE_EXTRA_KEY, bundle)

            // The result is delivered to the caller through this launcher's callback, carrying the
            // bundle built in the finish methods.
            activityResultLauncher.launch(startDigitalSigningIntent)
        }

        /**
         * [startDigitalSigningActivity] for fragment-based core sdk users
         */
        internal fun startDigitalSigningActivity(
            digitalSigningSdk: IWebIdMobileAppSdk,
            result: VerifyActionIdResult,
            mode: EDigitalSigningMode,
            fragment: Fragment,
            contractDownloadToken: String?,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            customTheme: Int?,
        ) {
            // Same bundle layout as the activity overload. The fragment's host activity serves as
            // the intent context.
            val startDigitalSigningIntent = Intent(
                fragment.activity,
                DigitalSigningActivity::class.java
            )

            val bundle = Bundle()
            bundle.putSerializable(EXTERNAL_SDK_INTENT_EXTRA_KEY, digitalSigningSdk)
            bundle.putSerializable(VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY, result)
            bundle.putString(DOWNLOAD_TOKEN_INTENT_EXTRA_KEY, contractDownloadToken)
            bundle.putSerializable(MODE_KEY, mode)
            if (customTheme != null)
                bundle.putInt(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY, customTheme)

            startDigitalSigningIntent.putExtra(BUNDLE_EXTRA_KEY, bundle)

            activityResultLauncher.launch(startDigitalSigningIntent)
        }
    }
}
