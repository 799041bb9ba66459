/*
 * Hosts the video ident product plugin flow as a Compose activity that reports its outcome to the
 * caller through an activity result. The companion launchers pack the SDK, the
 * VerifyActionIdResult, the mode, an optional theme and the video options into a nested "bundle"
 * extra. On a fresh start, onCreate unpacks that extra into mainViewModel. On recreation it
 * rebuilds the internal SDK from the model instead. handleUserAction then turns the user action
 * status into an EVideoIdentStep, stores it in mainViewModel.productStep and asks
 * CurrentStepHandler to process it. Results from activities started by the step handler come back
 * through the launcher registered in onCreate, and the finish methods set RESULT_OK or
 * RESULT_CANCELED before closing.
 */
package de.quavibex.video_ident_product_plugin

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
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionType
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.EVerifyStep
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginFinishHandler
import de.quavibex.plugin_core.IllegalPluginActivityUsageRuntimeException
import de.quavibex.plugin_core.IllegalPluginFragmentUsageRuntimeException
import de.quavibex.plugin_core.utility.IUtilityPluginWebId
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig
import de.quavibex.video_ident_product_plugin.workflow.CurrentStepHandler
import de.quavibex.video_ident_product_plugin.workflow.EVideoIdentStep

class VideoIdentProductActivity : ComponentActivity(), IProductPluginFinishHandler {

    /**
     * Read from the launch bundle and copied into mainViewModel.config, so it is set only on the
     * fresh-start path.
     */
    private lateinit var config: VideoOptionsConfig

    internal lateinit var mainViewModel: VideoIdentViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be assigned first, because the step handler built below receives it.
        mainViewModel = getVideoIdentViewModel(this)
        // The AndroidX result API requires registration before the activity is started, so it
        // happens here in onCreate. A null result is reported to the caller as PLUGIN_INTERRUPTED.
        var launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult: ActivityResult? ->
            activityResult?.let {
                launcherResultCallback(
                    activityResult
                )
            } ?: run {
                finishWithFailure(
                    null,
                    EProductPluginErrors.PLUGIN_INTERRUPTED,
                    null
                )
            }
        }
        val handler: IProductPluginFinishHandler = this
        // Every later step decision goes through this handler. It is stored in the minimal view
        // model, and the activity reaches it from there.
        val stepHandler = CurrentStepHandler(this, mainViewModel, handler, launcher)
        // A non-null saved state means the activity is being recreated. The model's existing state
        // is reused, the intent is not read again, and no new step is chosen.
        if (savedInstanceState != null) {
            mainViewModel.buildInternalSdkFromModel(stepHandler)
            // The theme is applied before setContent so the composed UI uses it.
            mainViewModel.customTheme?.let { setTheme(it) }
            setContent {
                WebidTheme(
                    WebIdResourceImporter.getThemeConfig(),
                    { VideoIdentProductActivityOnCreateClosure2x1(this@VideoIdentProductActivity).invoke() }
                )
            }
            return
        } else {
            // Throws IllegalPluginActivityUsageRuntimeException when the launch extras are
            // incomplete, before any content is set.
            fillViewModelValuesFromIntent(intent, stepHandler)
            if (mainViewModel.customTheme != null) {
                setTheme(mainViewModel.customTheme!!)
            }
            setContent {
                WebidTheme(
                    WebIdResourceImporter.getThemeConfig(),
                    { VideoIdentProductActivityOnCreateClosure3x1(this@VideoIdentProductActivity).invoke() }
                )
            }
            // A stored LOAD_DIGITAL_SIGNING_PROCESS step is advanced to START_DIGITAL_SIGNING and
            // processed at once.
            if (mainViewModel.productStep == EVideoIdentStep.LOAD_DIGITAL_SIGNING_PROCESS) {
                mainViewModel.productStep = EVideoIdentStep.START_DIGITAL_SIGNING
                mainViewModel.minimalViewModel?.stepHandler?.processStep()
            }
            val eUserActionIdentState =
                mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus?.identState
            // For NOT_SUPPORTED, the internal configuration is requested directly.
            // handleUserAction would otherwise end with NOT_ALLOWED once a configuration exists.
            if (eUserActionIdentState == EUserActionIdentState.NOT_SUPPORTED) {
                mainViewModel.minimalViewModel?.stepHandler?.getInternalConfiguration(mainViewModel)
            } else {
                handleUserAction()
            }
        }
    }
    
    /**
     * Will check the UserActionIdResult/UserActionStatus to perform the next needed task.
     * Will check for Verification, Signing and Finish with Failure and act accordingly
     */
    fun handleUserAction() {
        val userActionStatus = mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus
        val verifyActionIdResult = mainViewModel.minimalViewModel?.verifyActionIdResult
        val eUserActionType = mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.type
        val eUserActionQESState =
            mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus?.qesState
        val eUserActionIdentState =
            mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus?.identState

        // This check runs before the null-configuration check below, because getStep needs the
        // configuration. START_SIGNING_IN_PLUGIN jumps straight to the signing process.
        mainViewModel.internalConfiguration?.let {
            if (verifyActionIdResult?.getStep(it) == EVerifyStep.START_SIGNING_IN_PLUGIN) {
                mainViewModel.productStep = EVideoIdentStep.LOAD_DIGITAL_SIGNING_PROCESS
                mainViewModel.minimalViewModel?.stepHandler!!.processStep()
                return
            }
        }
        // Without an internal configuration, no other status can be evaluated, so fetching it is
        // the step processed here.
        if (mainViewModel.internalConfiguration == null) {
            //now we can get the InternalConfiguration
            mainViewModel.productStep = EVideoIdentStep.GET_INTERNAL_CONFIGURATION
            mainViewModel.minimalViewModel?.stepHandler!!.processStep()
            return
        }

        // Immediately transition into signing process if video- and self ident was successful.
        if (userActionStatus?.userActionStates?.contains(EUserActionState.IDENT_PASSED) == true &&
            userActionStatus.userActionStates.contains(
                EUserActionState.SIG
            )
        ) {
            mainViewModel.productStep = EVideoIdentStep.LOAD_DIGITAL_SIGNING_PROCESS
            mainViewModel.minimalViewModel?.stepHandler!!.processStep()
            return
        }
        if (userActionStatus?.identState == EUserActionIdentState.NOT_SUPPORTED) {
            finishWithFailure("", EProductPluginErrors.NOT_ALLOWED, false)
            return
        }
        // From here on, userActionStatus must be non-null, or the !! throws. Missing
        // LEGAL_CONFIRMED always leads to the legal terms before any identification step.
        if (!userActionStatus!!.userActionStates.contains(EUserActionState.LEGAL_CONFIRMED)) {
            mainViewModel.productStep = EVideoIdentStep.GET_LEGAL_TERMS
            mainViewModel.minimalViewModel?.stepHandler!!.processStep()
            return
        }
        //if video ident is over, but still no signing possible
        if (eUserActionIdentState == EUserActionIdentState.ECHECK_PENDING) {
            //now we can get the InternalConfiguration
            mainViewModel.productStep = EVideoIdentStep.GET_INTERNAL_CONFIGURATION
            mainViewModel.minimalViewModel?.stepHandler!!.processStep()
            return
        }
        // containsAll needs both VIDEO_IDENT and SELF_IDENT. For example, states {LEGAL_CONFIRMED,
        // VIDEO_IDENT} alone fall through to the QES checks unless identState is PRECHECK_PENDING.
        if (userActionStatus.userActionStates.containsAll(listOf(EUserActionState.VIDEO_IDENT , EUserActionState.SELF_IDENT)) ||
            eUserActionIdentState == EUserActionIdentState.PRECHECK_PENDING
        ) {
            mainViewModel.productStep = EVideoIdentStep.SHOW_START_PRECHECK
        } else {
            // Example: with qesState PENDING and type SIG or PASS, the step becomes
            // SHOW_VIDEO_ID_AND_SIGN_ID. With any other type, the activity fails with
            // DOCUMENT_SIGNING_NOT_POSSIBLE.
            if (eUserActionQESState == EUserActionQesState.PENDING || eUserActionQESState == EUserActionQesState.DOCUMENT_MISSING) {
                if (eUserActionType == EUserActionType.SIG || eUserActionType == EUserActionType.PASS) {
                    //Do Qes
                    mainViewModel.productStep = EVideoIdentStep.SHOW_VIDEO_ID_AND_SIGN_ID
                } else {
                    // This failure finishes the activity and sets no step, so it returns before
                    // the processStep call at the end.
                    finishWithFailure(
                        "document signing not allowed",
                        EVideoIdentProductPluginFailReasons.DOCUMENT_SIGNING_NOT_POSSIBLE,
                        null
                    )
                    return
                }
            } else {
                // Only when both the ident state and the QES state are SUCCESSFUL does the plugin
                // finish with success. Any other combination starts the video ident process.
                if (eUserActionIdentState == EUserActionIdentState.SUCCESSFUL && eUserActionQESState == EUserActionQesState.SUCCESSFUL) {
                    //finish plugin with success because everything is already fine
                    mainViewModel.productStep = EVideoIdentStep.FINISH_WITH_SUCCESS
                } else {
                    mainViewModel.productStep = EVideoIdentStep.LOAD_VIDEO_IDENT_PROCESS
                }
            }

        }
        // This single processStep call serves every branch above that set a step without
        // returning.
        mainViewModel.minimalViewModel?.stepHandler!!.processStep()
    }

    private fun fillViewModelValuesFromIntent(intent: Intent, stepHandler: CurrentStepHandler) {
        val intentExtras = intent.extras
            ?: throw IllegalPluginActivityUsageRuntimeException(VideoIdentProductActivity::class.java)
        // The lazy message block throws directly. A missing key therefore raises
        // IllegalPluginActivityUsageRuntimeException rather than the IllegalArgumentException that
        // require would give. The key names must match those written by the companion launchers.
        require(intentExtras.containsKey("bundle")) {
            throw IllegalPluginActivityUsageRuntimeException(VideoIdentProductActivity::class.java)
        }
        val bundle = intentExtras.getBundle("bundle")!!
        require(bundle.containsKey("iWebIdMobileAppSdk")) {
            throw IllegalPluginActivityUsageRuntimeException(
                VideoIdentProductActivity::class.java
            )
        }
        require(bundle.containsKey("VerifyActionIdResult")) {
            throw IllegalPluginActivityUsageRuntimeException(
                VideoIdentProductActivity::class.java
            )
        }
        require(bundle.containsKey("videoOptionConfig")) {
            throw IllegalPluginActivityUsageRuntimeException(
                VideoIdentProductActivity::class.java
            )
        }
        require(
            bundle.containsKey(
                "videoIdentProductPluginMode"
            )
        ) {
            throw IllegalPluginActivityUsageRuntimeException(
                VideoIdentProductActivity::class.java
            )
        }

        val iWebIdMobileAppSdk: IWebIdMobileAppSdk?
        val verifyActionIdResult: VerifyActionIdResult?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            iWebIdMobileAppSdk = bundle.getSerializable(
                "iWebIdMobileAppSdk",
                IWebIdMobileAppSdk::class.java
            )
            verifyActionIdResult = bundle.getSerializable(
                "VerifyActionIdResult",
                VerifyActionIdResult::class.java
            )
            config = bundle.getSerializable("videoOptionConfig",VideoOptionsConfig::class.java)!!
        } else {
            iWebIdMobileAppSdk =
                bundle.getSerializable("iWebIdMobileAppSdk") as IWebIdMobileAppSdk
            verifyActionIdResult =
                bundle.getSerializable("VerifyActionIdResult") as VerifyActionIdResult
            config =bundle.getSerializable("videoOptionConfig") as VideoOptionsConfig
        }

        mainViewModel.config= config
        // The !! here and on verifyActionIdResult below fail fast if a required key maps to null.
        val internalSdk = getInternalSdk(iWebIdMobileAppSdk!!)
        mainViewModel.minimalViewModel = MinimalViewModel(
            iWebIdMobileAppSdk,
            internalSdk,
            verifyActionIdResult!!,
            stepHandler
        )
        // Failures raised through the model are attributed to this plugin's ID, the same ID passed
        // to createFailureResult.
        mainViewModel.faultOriginator = PLUGIN_ID
        // The theme is optional, so customTheme stays unchanged when the key is absent.
        if (bundle.containsKey("customTheme")) {
            mainViewModel.customTheme=bundle.getInt("customTheme")
        }
        // The mode is read with the untyped getSerializable on every API level.
        mainViewModel.mode= bundle.getSerializable("videoIdentProductPluginMode") as VideoIdentProductPluginMode
    }

    override fun finishWithSuccess(info: String?, isProcessFinished: Boolean?) {
        // The result is set before finish() so the caller receives it.
        setResult(Activity.RESULT_OK, IUtilityPluginWebId.createSuccessfulResult(info, isProcessFinished))
        finish()
    }

    /**
     * This overload accepts any plugin-specific reason, such as
     * EVideoIdentProductPluginFailReasons. The reason!! throws NullPointerException on null before
     * any result is set.
     */
    override fun <SpecificFailReason: IEPluginError?> finishWithFailure(
        info: String?,
        reason: SpecificFailReason,
        isProcessFinished: Boolean?
    ) {
        setResult(
            Activity.RESULT_CANCELED,
            IUtilityPluginWebId.createFailureResult(info, reason!!, isProcessFinished, PLUGIN_ID)
        )
        finish()
    }

    /**
     * This overload handles the shared EProductPluginErrors values, such as PLUGIN_INTERRUPTED and
     * NOT_ALLOWED. It has the same null rule for reason.
     */
    override fun finishWithFailure(
        info: String?,
        reason: EProductPluginErrors?,
        isProcessFinished: Boolean?
    ) {
        setResult(
            Activity.RESULT_CANCELED,
            IUtilityPluginWebId.createFailureResult(info, reason!!, isProcessFinished, PLUGIN_ID)
        )
        finish()
    }

    private fun launcherResultCallback(activityResult: ActivityResult) {
        // The result is forwarded to the step handler. If the minimal view model or its handler is
        // absent, IllegalPluginFragmentUsageRuntimeException is thrown.
        return mainViewModel.minimalViewModel?.stepHandler?.pluginLaunchCallbackHandling(activityResult)
            ?: throw IllegalPluginFragmentUsageRuntimeException(VideoIdentProductActivity::class.java)
    }


    companion object {

        /**
         * Used both as the fault originator in the view model and as the plugin ID in failure
         * results.
         */
        const val PLUGIN_ID = "Video_Ident"

        /**
         * Launches from an Activity. All values go into one nested Bundle under the "bundle"
         * extra, and customTheme is written only when non-null.
         */
        @JvmStatic
        internal fun startVideoIdentProductPluginActivity(
            iWebIdMobileAppSdk: IWebIdMobileAppSdk,
            verifyActionIdResult: VerifyActionIdResult,
            activity: Activity,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            mode: VideoIdentProductPluginMode,
            customTheme: Int?,
            configs: VideoOptionsConfig
        ) {
            val intent = Intent(activity, VideoIdentProductActivity::class.java)
            val bundle = Bundle().apply {
                putSerializable("iWebIdMobileAppSdk", iWebIdMobileAppSdk)
                putSerializable("VerifyActionIdResult", verifyActionIdResult)
                putSerializable("videoIdentProductPluginMode", mode)
                customTheme?.let {
                    putInt("customTheme", it)
                }
                putSerializable("videoOptionConfig",configs)
            }
            intent.putExtra("bundle", bundle)
            activityResultLauncher.launch(intent)
        }

        /**
         * Launches from a Fragment, using the fragment's host activity as the Intent context.
         * Otherwise it uses the same keys as the Activity variant.
         */
        @JvmStatic
        internal fun startVideoIdentProductPluginActivity(
            iWebIdMobileAppSdk: IWebIdMobileAppSdk,
            verifyActionIdResult: VerifyActionIdResult,
            fragment: Fragment,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            mode: VideoIdentProductPluginMode,
            customTheme: Int?,
            configs: VideoOptionsConfig
        ) {
            val intent = Intent(fragment.activity, VideoIdentProductActivity::class.java)
            val bundle = Bundle().apply {
                putSerializable("iWebIdMobileAppSdk", iWebIdMobileAppSdk)
                putSerializable("VerifyActionIdResult", verifyActionIdResult)
                putSerializable("videoIdentProductPluginMode", mode)
                customTheme?.let {
                    putInt("customTheme", it)
                }
            }
            intent.putExtra("bundle", bundle)
            bundle?.putSerializable("videoOptionConfig",configs)
            activityResultLauncher.launch(intent)
        }

    }

    override fun onDestroy() {
        // An IllegalArgumentException from unlinking is ignored, so super.onDestroy() still runs.
        try {
            stopSMSRetriever()
        } catch (iae: IllegalArgumentException) {
        }
        super.onDestroy()
    }

    fun stopSMSRetriever() {
        // Unlinks the SMS retriever obtained through the view model's service container for this
        // activity.
        mainViewModel.getServiceContainer().getSmsOtpSupportService1(this).unlinkSmsRetriever()
    }


    /**
     * Back presses do nothing here, so the activity is not closed by the back key.
     */
    override fun onBackPressed() {
        return
    }


}
