package de.quavibex.auto_ident_on_server_product_plugin

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import de.quavibex.android_ui_components.theming.WebIdResourceImporter
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.auto_ident_on_server_product_plugin.scenes.ContainerView
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginFinishHandler
import de.quavibex.plugin_core.IllegalPluginActivityUsageRuntimeException
import de.quavibex.plugin_core.utility.IUtilityPluginWebId

class AutoIdentOnServerProductActivity : ComponentActivity(), IProductPluginFinishHandler {
    private lateinit var pluginForResultLauncher: ActivityResultLauncher<Intent>
    internal lateinit var mainViewModel: AutoIdentOnServerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = getAutoIdentOnServerViewModel(this)

        // Registration has to happen in onCreate, before the activity is started, or the launcher
        // cannot be used; the launcher is handed to the step handler below.
        pluginForResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null) {
                onPluginLaunchHandlerResultCallback(result)
            } else {
                finishWithFailure(info = null, isProcessFinished = null, reason = EProductPluginErrors.PLUGIN_INTERRUPTED)
            }
        }

        // The step handler is rebuilt on every creation, including recreation, so it always refers
        // to the current activity instance and launcher.
        mainViewModel.stepHandler = CurrentStepHandler(this, mainViewModel, this, pluginForResultLauncher)

        // On recreation the view model still holds the intent values, so the intent is not parsed
        // again and the current step is not restarted, only the UI is restored.
        if (savedInstanceState != null) {
            run in_config_activity_scope@ {
                // With no custom theme stored, the labelled run block is left early and the
                // default theme stays.
                val custom = mainViewModel.customTheme ?: run {
                    return@in_config_activity_scope
                }
                // setTheme must run before setContent so the theme applies to the content built
                // below.
                setTheme(custom)
            }

            setContent {
                WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                    ContainerView(mainViewModel)
                }
            }

            return
        }

        // Throws IllegalPluginActivityUsageRuntimeException when the activity is started without
        // the bundle built by startAutoIdentOnServerPluginActivity.
        intent.fillViewModelValuesFromIntent()

        run in_config_activity_scope@ {
            val customTheme = mainViewModel.customTheme ?: run {
                return@in_config_activity_scope
            }

            // Assigns the value just read back from the view model, so this changes nothing.
            mainViewModel.customTheme = customTheme

            setTheme(customTheme)
        }

        setContent {
            WebidTheme(WebIdResourceImporter.getThemeConfig()) {
                ContainerView(mainViewModel)
            }
        }

        // A fresh start always begins at EVALUATE_STATES with no previous result.
        mainViewModel.productStep = EAutoIdentOnServerProductStep.EVALUATE_STATES
        mainViewModel.stepHandler!!.handleCurrentStep(null)
    }

    private fun Intent.fillViewModelValuesFromIntent(){
        if (this.extras != null) {
            // All three required keys are checked up front so a missing one fails before any value
            // is read.
            if (!this.extras!!.containsKey("bundle")) {
                throw IllegalPluginActivityUsageRuntimeException(AutoIdentOnServerProductActivity::class.java)
            }
            val bundle = this.extras!!.getBundle("bundle")!!
            if (!bundle.containsKey("iWebIdMobileAppSdk"))
                throw IllegalPluginActivityUsageRuntimeException(AutoIdentOnServerProductActivity::class.java)
            if (!bundle.containsKey("verifyActionIdResult"))
                throw IllegalPluginActivityUsageRuntimeException(AutoIdentOnServerProductActivity::class.java)
            if (!bundle.containsKey("autoIdentOSMode"))
                throw IllegalPluginActivityUsageRuntimeException(AutoIdentOnServerProductActivity::class.java)

            val mobileAppSdk: IWebIdMobileAppSdk?
            val verifiedActionResult: VerifyActionIdResult?
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                mobileAppSdk = bundle.getSerializable(
                    "iWebIdMobileAppSdk",
                    IWebIdMobileAppSdk::class.java
                )
                verifiedActionResult = bundle.getSerializable(
                    "verifyActionIdResult",
                    VerifyActionIdResult::class.java
                )
            } else {
                @Suppress("DEPRECATION") //must be inserted because of older api versions
                mobileAppSdk = bundle.getSerializable(
                    "iWebIdMobileAppSdk"
                ) as IWebIdMobileAppSdk
                @Suppress("DEPRECATION") //must be inserted because of older api versions
                verifiedActionResult = bundle.getSerializable(
                    "verifyActionIdResult"
                ) as VerifyActionIdResult
            }

            mainViewModel.mobileAppSdk = mobileAppSdk
            mainViewModel.verifyActionIdResult = verifiedActionResult

            // customTheme is optional; without the key the view model keeps its previous value.
            if(bundle.containsKey("customTheme")){
                mainViewModel.customTheme = bundle.getInt("customTheme")
            }

            // The mode is read with the untyped call on every API level, unlike the two values
            // above.
            mainViewModel.mode = bundle.getSerializable("autoIdentOSMode") as AutoIdentOnServerProductPluginMode
        } else {
            throw IllegalPluginActivityUsageRuntimeException(AutoIdentOnServerProductActivity::class.java)
        }
    }

    private fun onPluginLaunchHandlerResultCallback(activityResult: ActivityResult) {
        mainViewModel.stepHandler?.pluginLaunchCallbackHandling(activityResult)
    }

    /**
     * Unlinks the SMS retriever obtained from the view model's service container for this
     * activity.
     */
    fun stopSMSRetriever() {
        mainViewModel.serviceContainer.getSmsOtpSupportService(this).unlinkSmsRetriever()
    }

    override fun finishWithSuccess(info: String?, isProcessFinished: Boolean?) {
        // The result intent is built by IUtilityPluginWebId, so the caller's launcher receives
        // RESULT_OK with the info and isProcessFinished values.
        setResult(Activity.RESULT_OK, IUtilityPluginWebId.createSuccessfulResult(info, isProcessFinished))
        this.finish()
    }

    override fun <SpecificErrorType : IEPluginError?> finishWithFailure(
        info: String?,
        reason: SpecificErrorType,
        isProcessFinished: Boolean?
    ) {
        // Failures always return RESULT_CANCELED tagged with PLUGIN_ID so the caller can tell
        // which plugin ended.
        setResult(Activity.RESULT_CANCELED, IUtilityPluginWebId.createFailureResult(info, reason!!, isProcessFinished, PLUGIN_ID))
        this.finish()
    }

    override fun finishWithFailure(info: String?, reason: EProductPluginErrors?, isProcessFinished: Boolean?) {
        setResult(Activity.RESULT_CANCELED, IUtilityPluginWebId.createFailureResult(info, reason!!, isProcessFinished, PLUGIN_ID))
        this.finish()
    }

    companion object {
        /**
         * Note the identifier differs from the class name; it is the value put into failure
         * results.
         */
        const val PLUGIN_ID = "SelfIdentOnServer"

        /**
         * utility service, to start the plugin from an activity.
         * @param sdk the confidently built instance of the [IWebIdMobileAppSdk] that has completed it "initialize" function
         * @param result an instance of [VerifyActionIdResult] received from your "verifyActionId" call
         * @param activity the containing activity, to enable launching with an activity result launcher
         * @param activityResultLauncher the @see ActivityResultLauncher used.
         * *IMPORTANT:* Once launched, the only possible and required processing is in
         * *@SEE IProductPluginFinishHandler* interface and the value by the
         * also static @SEE IUtilityPluginWebId and the process stops -> therefore a failure ensured callback.
         * @return this method is void because the (processed) result will be sent to the @param activityResultLauncher
         */
        @JvmStatic
        fun startAutoIdentOnServerPluginActivity(sdk: IWebIdMobileAppSdk, result: VerifyActionIdResult, activity: Activity, activityResultLauncher: ActivityResultLauncher<Intent>, mode: AutoIdentOnServerProductPluginMode, customTheme: Int?){
            // All inputs travel in one nested Bundle under "bundle", the key checked by
            // fillViewModelValuesFromIntent; the sdk and result must therefore be serializable.
            val intent = Intent(activity, AutoIdentOnServerProductActivity::class.java)

            val bundle = Bundle().apply {
                putSerializable("iWebIdMobileAppSdk", sdk)
                putSerializable("verifyActionIdResult", result)
                putSerializable("autoIdentOSMode", mode)
                if(customTheme != null)
                putInt("customTheme", customTheme)
            }

            intent.putExtra("bundle", bundle)

            activityResultLauncher.launch(intent)
        }

        /**
         * utility service, to start the plugin from a fragment.
         * @param sdk the confidently built instance of the [IWebIdMobileAppSdk] that has completed it "initialize" function
         * @param result an instance of [VerifyActionIdResult] received from your "verifyActionId" call
         * @param fragment the containing fragment, to enable launching with an activity result launcher
         * @param activityResultLauncher the @see ActivityResultLauncher used.
         * *IMPORTANT:* Once launched, the only possible and required processing is in
         * *@SEE IProductPluginFinishHandler* interface and the value by the
         * also static @SEE IUtilityPluginWebId and the process stops -> therefore a failure ensured callback.
         * @return this method is void because the (processed) result will be sent to the @param activityResultLauncher
         */
        @JvmStatic
        fun startAutoIdentOnServerPluginActivity(sdk: IWebIdMobileAppSdk, result: VerifyActionIdResult, fragment: Fragment, activityResultLauncher: ActivityResultLauncher<Intent>, mode: AutoIdentOnServerProductPluginMode, customTheme: Int?){
            // fragment.activity is null when the fragment is not attached, so the fragment must be
            // attached when this is called.
            val intent = Intent(fragment.activity, AutoIdentOnServerProductActivity::class.java)

            val bundle = Bundle().apply {
                putSerializable("iWebIdMobileAppSdk", sdk)
                putSerializable("verifyActionIdResult", result)
                putSerializable("autoIdentOSMode", mode)
                if(customTheme != null)
                    putInt("customTheme", customTheme)
            }

            intent.putExtra("bundle", bundle)

            activityResultLauncher.launch(intent)
        }
    }
}
