/*
 * Renders the plugin's current screen from the view model's state flow, switching between start,
 * progress, legal-terms and check views. ContainerView collects currentViewState, and on each
 * change it builds the matching view with a new handler bound to the same view model and hosting
 * activity. Closing the progress view or the legal-terms view ends the flow as cancelled by the
 * user. Confirming the legal terms records the choices and hands control to the step handler.
 */
package de.quavibex.auto_ident_on_server_product_plugin.scenes

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.SavedStateHandle
import de.quavibex.android_sdk_ui_components.compose.components.confirmLegalTermsView.ConfirmLegalTermsView
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.templates.ProgressView
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerProductActivity
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerViewModel
import de.quavibex.auto_ident_on_server_product_plugin.EAutoIdentOnServerProductStep
import de.quavibex.auto_ident_on_server_product_plugin.business.BasicViewHandler
import de.quavibex.auto_ident_on_server_product_plugin.business.ECheckHandler
import de.quavibex.auto_ident_on_server_product_plugin.business.StartSignIdDirectOnServerViewHandler
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.impl.TrackEventAsyncTask
import de.quavibex.plugin_core.EProductPluginErrors

/**
 * Builds the confirmed LegalTerms, where any standard or custom term whose selected flag is null
 * counts as false. Because apply returns the same object, the terms held in viewModel.legalTerms
 * are changed in place as well. Requires viewModel.legalTerms to be non-null, because merge is
 * read with !!.
 */
private fun getAllConfirmedLegalTerms(viewModel: AutoIdentOnServerViewModel): LegalTerms {
    val standardTermsList = mutableListOf<LegalTerm>()
    val customTermsList = mutableListOf<LegalTerm>()
    viewModel.legalTerms?.standardTermsList?.forEach { term ->
        standardTermsList.add(term.apply { if (this.selected == null) this.selected = false })
    }
    viewModel.legalTerms?.customTermsList?.forEach { term ->
        customTermsList.add(term.apply { if (this.selected == null) this.selected = false })
    }
    return LegalTerms(
        standardTermsList,
        customTermsList,
        viewModel.legalTerms?.legalNoticeList,
        viewModel.legalTerms!!.merge
    )
}

@Composable
fun ContainerView(viewModel: AutoIdentOnServerViewModel) {
    // Requires hosting in AutoIdentOnServerProductActivity; any other context makes this cast
    // throw.
    val activity = LocalContext.current as AutoIdentOnServerProductActivity

    // Recomposes each time the view model publishes a new view, and the empty BackHandler below
    // swallows the back key.
    val state = viewModel.currentViewState.collectAsState()
    // Intercept the back button so that it does not navigate to the "previous" view.
    BackHandler {}

    when (state.value) {
        AvailableView.START_SIGN_ID_DIRECT_ON_SERVER -> StartSignIdDirectOnServerView(
            StartSignIdDirectOnServerViewHandler(
                viewModel,
                activity,
                "StartSignIdDirect"
            )
        )
        // Dismissing the spinner fails the product with CANCELED_BY_USER under the tag
        // AIOSProgressView.
        AvailableView.PROGRESS -> ProgressView(onClose =  {
            viewModel.finishHandler.finishWithFailure("AIOSProgressView", EProductPluginErrors.CANCELED_BY_USER)
        })
        AvailableView.CONFIRM_LEGAL_TERMS -> {
            // On confirm, the event is tracked first. The confirmed terms and productStep are then
            // stored before handleCurrentStep runs, so they are in place when the step handler
            // runs. mobileAppSdk and the user action must be non-null, or the !! throws.
            ConfirmLegalTermsView(
                legalTerms = viewModel.legalTerms!!,
                onClose = {
                    viewModel.finishHandler.finishWithFailure("ConfirmLegalTerms", EProductPluginErrors.CANCELED_BY_USER, null)
                },
                onConfirmClicked = { _ ->
                    TrackEventAsyncTask.trackEvent(
                        viewModel.mobileAppSdk!!,
                        viewModel.verifyActionIdResult?.userAction!!,
                        ETrackingEvent.PERFORM_CONFIRM_LEGAL_TERMS_ACTION,
                        ""
                    )
                    viewModel.confirmedLegalTerms = getAllConfirmedLegalTerms(viewModel)
                    viewModel.productStep = EAutoIdentOnServerProductStep.CONFIRM_LEGAL_TERMS
                    // forward to next business Screen
                    viewModel.stepHandler?.handleCurrentStep("confirmLegalTerms")
                }
            )
        }
        AvailableView.START_ON_SERVER_AVS -> {
            StartAvsOnServerView(
                BasicViewHandler(
                    viewModel,
                    activity,
                    "StartAvsOnServer"
                )
            )
        }
        AvailableView.START_ON_SERVER_AUTO_IDENT -> {
            StartAutoIdentOnServerView(
                BasicViewHandler(
                    viewModel,
                    activity,
                    "StartAutoIdentOnServer"
                )
            )
        }
        // Unlike the other start screens, this one receives the view model directly rather than a
        // handler.
        AvailableView.START_E_CHECK -> StartECheckView(viewModel)
        AvailableView.E_CHECK -> ECheckView(ECheckHandler(activity, viewModel))
        else -> { /* do nothing */
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ContainerViewPreview() {
    WebidTheme {
        // The preview builds its view model from an empty SavedStateHandle.
        ContainerView(viewModel = AutoIdentOnServerViewModel(SavedStateHandle()))
    }
}
