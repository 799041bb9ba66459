/*
 * Launches and hosts the AutoIdentOnServer flow as a separate activity, then returns its outcome
 * to the caller's result launcher. Callers go through the companion functions, which pack the
 * action-id result, mode, optional theme and a bundle holding the SDK into the launch Intent.
 * onCreate unpacks these into the shared AutoIdentOnServerViewModel, applies the theme, inflates
 * the layout and starts navigation. Fragments end the flow through finishProduct, which sets
 * RESULT_OK or RESULT_CANCELED and finishes. A fragment lifecycle callback is registered in
 * onCreate and removed in finishProduct; while registered, it ends the flow as FAILED when certain
 * fragments are destroyed.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.plugin_core.EPluginStatus
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginFinishHandler

private const val EXTERNAL_SDK_INTENT_EXTRA_KEY = "iWebIdMobileAppSdk"
/**
 * Extra keys written by createIntent and read back in onCreate; both sides must use the same
 * constants.
 */
private const val MODE_EXTRA_KEY = "autoIdentOSMode"
private const val BUNDLE_EXTRA_KEY = "bundle"
private const val VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY = "verifyActionIdResult"
private const val CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY = "customTheme"

/*
    This activity hosts the plugin's navigation and handles the start and finish of the plugin.
 */

class AutoIdentOnServerProductActivity : ActivityWithCoroutineJobs(), IProductPluginFinishHandler {
    companion object {

        /**
         * Builds the Intent with the calling activity's application context and launches it on the
         * caller's launcher, whose callback later receives the result set in finishProduct.
         */
        fun startAutoIdentOnServerPluginActivity(
            sdk: IWebIdMobileAppSdk,
            result: VerifyActionIdResult,
            context: Activity,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            mode: AutoIdentOnServerProductPluginMode,
            customTheme: Int? = null
        ) {
            activityResultLauncher.launch(createIntent(sdk, result, context.applicationContext, mode, customTheme))
        }

        /**
         * Fragment variant; requireContext() throws IllegalStateException if the fragment is not
         * attached, so it must be called while the fragment is added.
         */
        fun startAutoIdentOnServerPluginActivity(
            sdk: IWebIdMobileAppSdk,
            result: VerifyActionIdResult,
            context: Fragment,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            mode: AutoIdentOnServerProductPluginMode,
            customTheme: Int? = null
        ) {
            activityResultLauncher.launch(createIntent(sdk, result, context.requireContext(), mode, customTheme))
        }

        private fun createIntent(
            sdk: IWebIdMobileAppSdk,
            result: VerifyActionIdResult,
            context: Context,
            mode: AutoIdentOnServerProductPluginMode,
            customTheme: Int?
        ): Intent {
            // Called before any extras are built, so if it throws, no Intent is launched.
            sdk.verifyMinimumVersion()
            val fragmentSdkBundle = Bundle()
            // The SDK travels inside a nested Bundle, which onCreate reads back with
            // readExternalSdkFromBundle.
            writeExternalSdkToBundle(sdk, fragmentSdkBundle)

            val intent = Intent(context, AutoIdentOnServerProductActivity::class.java)
            intent.putExtra(VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY, result)
            intent.putExtra(BUNDLE_EXTRA_KEY, fragmentSdkBundle)
            intent.putExtra(MODE_EXTRA_KEY, mode)
            // The theme extra is only added when given; onCreate then falls back to the plugin's
            // default theme overlay.
            customTheme?.let { intent.putExtra(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY, it) }

            return intent
        }
    }

    /**
     * Scoped to this activity and kept across configuration changes; fragments reach the same
     * instance through getAutoIdentOnServerViewModel.
     */
    private val viewModel by viewModels<AutoIdentOnServerViewModel>()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        val internalIntent = intent!!

        val myView = intent.getIntExtra(CUSTOM_THEME_RESULT_INTENT_EXTRA_KEY, R.style.ThemeOverlay_WebID_AutoIdentOnServerProductPlugin)

        // setTheme has to run before super.onCreate and setContentView so the inflated views use
        // this theme.
        setTheme(myView)

        // Registered before super.onCreate so fragments restored there are also observed; passing
        // true extends the callback to nested fragment managers.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallback, true)
        super.onCreate(savedInstanceState)
        // Only the first theme is stored, so a recreated activity keeps the value already saved in
        // the view model.
        if (viewModel.customTheme == null ) viewModel.customTheme = myView
        // A missing mode extra defaults to LIVE; the view model's mode getter depends on this
        // being set before it is read.
        viewModel.mode =
            intent.getSerializableExtra(MODE_EXTRA_KEY)?.let { it as AutoIdentOnServerProductPluginMode }
                ?: AutoIdentOnServerProductPluginMode.LIVE

        // get data
        val verifyActionIdResult = internalIntent.getParcelableExtra<VerifyActionIdResult>(VERIFY_ACTION_ID_RESULT_INTENT_EXTRA_KEY)!!
        // This extra and the action-id result above are both required; a missing one throws
        // NullPointerException.
        val bundle = internalIntent.getBundleExtra(BUNDLE_EXTRA_KEY)!!
        // write data to viewModel which offers data persistence on app kill
        viewModel.mobileAppSdk = readExternalSdkFromBundle(bundle)
        viewModel.verifyActionIdResult = verifyActionIdResult


        // show view
        setContentView(R.layout.auto_ident_on_server_product_activity)
        navController =
            findNavController(R.id.auto_ident_on_server_product_fragment_content)

        // On recreation the NavController restores its own back stack, so navigating again would
        // push a second tutorial start.
        if (savedInstanceState == null){
            navController.navigate(R.id.auto_ident_on_server_product_tutorial_start)
        }
    }

    override fun onBackPressed() {
        // Finishes with CANCELLED when the current destination's isBackPressPossible is true or
        // there is no current entry; otherwise it only pops one destination.
        val previousEntry = navController.currentBackStackEntry?.destination
        val shouldInterceptBackNavigation = previousEntry?.isBackPressPossible ?: true

        if (shouldInterceptBackNavigation) {
            finishProduct(EPluginStatus.CANCELLED)
        } else {
            navController.popBackStack()
        }
    }

    override fun finishProduct(status: EPluginStatus, failReason: Enum<IEPluginError>?) {
        val finishProductBundle = getFinishProductBundle(status, failReason)
        // Callbacks are removed first, so fragments destroyed while the activity finishes cannot
        // trigger a second, FAILED finishProduct.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallback)

        // Only SUCCESS maps to RESULT_OK; every other status returns RESULT_CANCELED, with the
        // data built from status and failReason either way.
        setResult(if (status == EPluginStatus.SUCCESS) RESULT_OK else RESULT_CANCELED, finishProductBundle)
        finish()
    }

    private val fragmentLifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentDestroyed(fragmentManager: FragmentManager, f: Fragment) {
            @Suppress("SpellCheckingInspection")
            if(fragmentManager.fragments.size > 1){
                @Suppress("DEPRECATION")
                val fragment = fragmentManager.findFragmentByTag("android:switcher:${R.id.auto_ident_on_server_product_fragment_content}:${fragmentManager.fragments.size - 1}")

                if(fragment is AutoIdentOnServerProductFragment) {
                    if (f.lifecycle.currentState == Lifecycle.State.DESTROYED && !fragment.idDocumentScanFragmentSignal.isVisible) finishProduct(EPluginStatus.FAILED, GenericOnServerFailReason.PLUGIN_FRAGMENT_DESTROYED)
                }
            }


        }
    }
}
