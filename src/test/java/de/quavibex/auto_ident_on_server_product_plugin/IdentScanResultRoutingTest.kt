/*
 * Wraps CurrentStepHandler around a real AutoIdentOnServerViewModel and an activity that is only
 * constructed. Each test pushes in either a plugin ActivityResult or a built action status. The
 * outcome is read from two places: the calls recorded by finishHandler, and the view model's
 * productStep and currentView. JUnit makes a new instance for each test, so the failures list
 * never carries entries from another test.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import de.quavibex.auto_ident_on_server_product_plugin.scenes.AvailableView
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.EUserActionType
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.UserActionConfiguration
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import java.net.URI
import org.threeten.bp.OffsetDateTime
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IProductPluginFinishHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * What the auto-ident step machine makes of the ident scan's result: a cancelled scan ends the
 * product as cancelled by the user (it used to be cast to a scan reason and crash), a scan reason
 * is mapped to the product's reason. And where the step machine starts for an action's states:
 * e-check, signing of an identified customer, self-ident.
 */
@RunWith(RobolectricTestRunner::class)
class IdentScanResultRoutingTest {

    /**
     * Each finish call appends (info, reason). Success is recorded with the string "success", so
     * one list shows any way the product ended.
     */
    private val failures = mutableListOf<Pair<String?, Any?>>()

    private val finishHandler = object : IProductPluginFinishHandler {
        override fun finishWithFailure(info: String?, reason: EProductPluginErrors?, isProcessFinished: Boolean?) {
            failures.add(info to reason)
        }

        // This generic overload takes plugin-specific reasons such as
        // EAutoIdentOnServerFailReasons, which the camera permission test reads back.
        override fun <SpecificErrorType : IEPluginError?> finishWithFailure(
            info: String?, reason: SpecificErrorType, isProcessFinished: Boolean?
        ) {
            failures.add(info to reason)
        }

        override fun finishWithSuccess(info: String?, isProcessFinished: Boolean?) {
            failures.add(info to "success")
        }
    }

    /**
     * The step is set to START_IDENT_SCAN so that the result handler reads the ActivityResult as
     * the scan's result.
     */
    private fun handlerAtScanStep(): CurrentStepHandler {
        val activity = Robolectric.buildActivity(AutoIdentOnServerProductActivity::class.java).get()
        val viewModel = AutoIdentOnServerViewModel(SavedStateHandle())
        viewModel.productStep = EAutoIdentOnServerProductStep.START_IDENT_SCAN
        return CurrentStepHandler(activity, viewModel, finishHandler, null)
    }

    @Test
    fun cancelledScanEndsTheProductAsCancelled() {
        // A generic cancel has no specific result; the expected pair shows the info string
        // reaching the finish handler unchanged.
        val data = Intent()
            .putExtra("plugin.info", "scan")
            .putExtra("plugin.genericResult", EPluginErrors.CANCELED_BY_USER.value)

        handlerAtScanStep().pluginLaunchCallbackHandling(ActivityResult(Activity.RESULT_CANCELED, data))

        assertEquals(listOf<Pair<String?, Any?>>("scan" to EProductPluginErrors.CANCELED_BY_USER), failures)
    }

    @Test
    fun missingCameraPermissionIsTheProductReason() {
        // This result has only a specific result and no info extra, so the test asserts the reason
        // alone.
        val data = Intent().putExtra("plugin.specificResult", EIdentScanFailReasons.NO_CAMERA_PERMISSION.value)

        handlerAtScanStep().pluginLaunchCallbackHandling(ActivityResult(Activity.RESULT_CANCELED, data))

        // Exactly one entry: the failure is reported once, not once per mapping step.
        assertEquals(1, failures.size)
        assertEquals(EAutoIdentOnServerFailReasons.NO_CAMERA_PERMISSION, failures[0].second)
    }

    /**
     * Builds a SIG action whose status has the given ident state and the vararg states. Because
     * they become a set, order and repeats do not matter. QES pending and TAN unset are fixed for
     * every case.
     */
    private fun evaluate(identState: EUserActionIdentState, vararg states: EUserActionState): AutoIdentOnServerViewModel {
        val status = UserActionStatus(
            OffsetDateTime.now(), identState, null, EUserActionQesState.PENDING, EUserActionTanState.UNSET,
            null, null, NamedLink(URI.create("https://localhost/entry"), null, null), 3, null, null, null,
            states.toSet(), null
        )
        val userAction = UserActionInfo(
            "100000001", "4711", OffsetDateTime.now().plusDays(1), EUserActionType.SIG, status,
            URI.create("https://localhost/")
        )
        val activity = Robolectric.buildActivity(AutoIdentOnServerProductActivity::class.java).get()
        val viewModel = AutoIdentOnServerViewModel(SavedStateHandle())
        viewModel.mode = AutoIdentOnServerProductPluginMode.HAPPY_PATH
        viewModel.verifyActionIdResult = VerifyActionIdResult(userAction, UserActionConfiguration(null))
        viewModel.productStep = EAutoIdentOnServerProductStep.EVALUATE_STATES
        // Each case runs one handleCurrentStep from EVALUATE_STATES, and the assertions follow at
        // once, so the routing has to settle within this call.
        CurrentStepHandler(activity, viewModel, finishHandler, null).handleCurrentStep(null)
        return viewModel
    }

    @Test
    fun eCheckActionGoesToTheECheckStart() {
        // the happy-path service answers the internal configuration at once
        val viewModel = evaluate(EUserActionIdentState.ECHECK_PENDING, EUserActionState.ECHECK)

        assertEquals(EAutoIdentOnServerProductStep.SHOW_START_E_CHECK, viewModel.productStep)
        assertEquals(AvailableView.START_E_CHECK, viewModel.currentView)
    }

    @Test
    fun identifiedCustomerGoesToTheSigningStart() {
        // CUSTOMER_IDENT is added to the self-ident test's states, so this state alone moves the
        // route from auto-ident to signing.
        val viewModel = evaluate(
            EUserActionIdentState.AUTO_IDENT_PENDING,
            EUserActionState.CUSTOMER_IDENT, EUserActionState.LEGAL_CONFIRMED, EUserActionState.SELF_IDENT
        )

        assertEquals(EAutoIdentOnServerProductStep.SHOW_START_SIGN_ID, viewModel.productStep)
        assertEquals(AvailableView.START_SIGN_ID_DIRECT_ON_SERVER, viewModel.currentView)
    }

    @Test
    fun selfIdentGoesToTheAutoIdentStart() {
        val viewModel = evaluate(EUserActionIdentState.AUTO_IDENT_PENDING, EUserActionState.SELF_IDENT, EUserActionState.LEGAL_CONFIRMED)

        assertEquals(EAutoIdentOnServerProductStep.SHOW_START_AUTO_IDENT, viewModel.productStep)
        assertEquals(AvailableView.START_ON_SERVER_AUTO_IDENT, viewModel.currentView)
        // Only this routing test also checks that the handler recorded no finish call along the
        // way.
        assertEquals(emptyList<Pair<String?, Any?>>(), failures)
    }
}
