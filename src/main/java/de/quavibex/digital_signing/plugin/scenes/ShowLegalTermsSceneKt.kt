/*
 * Renders a legal-terms screen in Jetpack Compose driven by a ShowLegalTermsSceneHandler. The
 * confirm label, the button's enabled flag and the term list are collected from the handler's
 * StateFlows, so the screen recomposes whenever the handler updates them. Both system back and the
 * app-bar back arrow go to handler.onCancel, and the confirm button calls
 * handler.verifyLegalTerms. ShowLegalTerms wraps the scene in WebidTheme with a handler built over
 * three sample terms.
 */
package de.quavibex.digital_signing.plugin.scenes

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quavibex.android_sdk_ui_components.compose.components.legalTermCheckBoxList.LegalTermCheckBoxList
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.SimpleAppBackBar
import de.quavibex.digital_signing.plugin.business.ShowLegalTermsSceneHandler
import de.quavibex.digital_signing.plugin.business.ShowLegalTermsSceneViewModel
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.domain.LegalTerm

@Composable
fun ShowLegalTermsScene(handler: ShowLegalTermsSceneHandler) {


    // Holds a string resource id rather than text; it is resolved with stringResource inside the
    // button, so the handler can switch labels by emitting another id.
    val buttonConfirmText by handler.buttonConfirmText.collectAsState()
    val buttonEnabled by handler.buttonEnabled.collectAsState()
    // Typed as nullable, which is why it is unwrapped with !! when passed to the checkbox list.
    val legalTerms by handler.viewModel.legalTermsState.collectAsState()


    // While this scene is in composition, the system back gesture is intercepted and routed to the
    // same cancel path as the app-bar arrow.
    BackHandler(onBack = handler::onCancel)


    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        SimpleAppBackBar(
            onBackClicked = { handler.onCancel() },
            title = {
            },
            modifier = Modifier.height(60.dp)
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight(1f) gives this column the height left over in its parent, and verticalScroll
            // lets longer content scroll inside that space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.legal_notices_header),
                    style = WebidTheme.typography.defaultTextStyle(),

                    )
                Spacer(Modifier.height(16.dp))

                // The !! throws if legalTermsState still holds null at composition, so the handler
                // must have supplied terms before this scene is shown.
                LegalTermCheckBoxList(
                    legalTerms!!,
                    stringResource(R.string.custom_terms_header),
                    Modifier.weight(1f))

                // Clicks are accepted only while buttonEnabled is true; verification itself
                // happens in the handler.
                Button(
                    onClick = { handler.verifyLegalTerms() },
                    enabled = buttonEnabled
                ) {
                    Text(stringResource(buttonConfirmText
                    ), style = WebidTheme.typography.primaryButtonTextStyle())
                }
                Spacer(Modifier.height(16.dp))

            }

        }
    }
}

@Composable
fun ShowLegalTerms(){
    WebidTheme {
        // The handler gets the viewModel property of a freshly built ShowLegalTermsSceneViewModel,
        // plus the current context cast to Activity; that cast throws if the composition is not
        // hosted by an Activity.
        ShowLegalTermsScene(handler = ShowLegalTermsSceneHandler(
            ShowLegalTermsSceneViewModel(
                legalTerms = listOf(
                    LegalTerm(
                        "Legal Term A",
                        true,
                        "Legal Term A content", null, false, 1
                    ),
                    LegalTerm(
                        "Legal Term B",
                        false,
                        "Legal Term B content", null, false, 2
                    ),
                    LegalTerm("Legal Term C", false, "Legal Term C content", null, false, 3)
                )
            ).viewModel, LocalContext.current as Activity
            )
        )



    }
}
