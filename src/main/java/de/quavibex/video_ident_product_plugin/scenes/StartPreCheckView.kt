/*
 * Renders the pre-check start screen of the video ident flow in Compose. The screen has a close
 * button at the top, a scrollable body with a headline, three paragraphs and three tips, and a
 * confirm button below the body. Closing reports a user cancellation through the view model's
 * finish handler, tagged with this screen's name constant. Confirming sets the product step to the
 * ident scan and then asks the minimal view model's step handler to process it. A preview function
 * wraps the screen in the theme with a mocked view model.
 */
package de.quavibex.video_ident_product_plugin.scenes

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.organisms.TipView
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IllegalPluginFragmentUsageRuntimeException
import de.quavibex.video_ident_product_plugin.R
import de.quavibex.video_ident_product_plugin.VideoIdentProductActivity
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel
import de.quavibex.video_ident_product_plugin.workflow.EVideoIdentStep
import io.mockk.mockk

/**
 * Identifies this screen as the source of the failure passed to finishWithFailure when the user
 * closes it.
 */
const val START_PRE_CHECK_VIEW: String = "ShowStartPrecheck"

@Composable
fun StartPreCheckView(
    mainViewModel: VideoIdentViewModel
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A spacer with weight 1 takes all free width in the row, which pushes the close
            // button to the right end.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            CloseButton({
                // Closing ends the flow as a failure with CANCELED_BY_USER and a null third
                // argument, so no further detail is attached.
                mainViewModel.finishHandler.finishWithFailure(
                    START_PRE_CHECK_VIEW,
                    EProductPluginErrors.CANCELED_BY_USER,
                    null
                )
            })
        }

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // Weight 1 gives the scrolling body all the height left after the fixed spacers, the close
        // row and the button. Long text therefore scrolls inside this column while the confirm
        // button stays below it on screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(
                    state = rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                modifier = Modifier.fillMaxSize(),
                textAlign = TextAlign.Center,
                text = stringResource(R.string.start_precheck_headline),
                style = WebidTheme.headlineTextStyle()
            )

            Spacer(
                modifier = Modifier.height(24.dp)
            )

            Text(
                text = stringResource(R.string.start_precheck_text1),
                modifier = Modifier.fillMaxSize()
            )

            Spacer(
                modifier = Modifier.height(8.dp)
            )

            Text(
                text = stringResource(R.string.start_precheck_text2),
                modifier = Modifier.fillMaxSize()
            )

            Spacer(
                modifier = Modifier.height(8.dp)
            )
            Text(
                text = stringResource(R.string.start_precheck_message3),
                modifier = Modifier.fillMaxSize()
            )

            Spacer(
                modifier = Modifier.height(16.dp)
            )

            // Each tip pairs a drawable icon with a string resource, and the three tips always
            // appear in this fixed order.
            TipView(
                painterResource(R.drawable.ic_start_precheck),
                stringResource(id = R.string.start_precheck_list1)
            )

            TipView(
                painterResource(R.drawable.ic_kunde_foto),
                stringResource(id = R.string.start_precheck_list2)
            )

            TipView(
                painterResource(R.drawable.video_id_and_sign_id_ic_start_call),
                stringResource(id = R.string.start_precheck_list3)
            )

        }

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // The step is assigned before processStep is called, so the handler runs while the view
        // model already holds START_IDENT_SCAN. If the safe-call chain yields null, for example
        // because minimalViewModel or its stepHandler is null, the elvis throws
        // IllegalPluginFragmentUsageRuntimeException naming VideoIdentProductActivity.
        Button(
            onClick = {
                mainViewModel.productStep = EVideoIdentStep.START_IDENT_SCAN
                mainViewModel.minimalViewModel?.stepHandler?.processStep()
                    ?: throw IllegalPluginFragmentUsageRuntimeException(
                        VideoIdentProductActivity::class.java
                    )
            },
            content = {
                Text(
                    text = "Bestätigen",
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }

}

/**
 * The view model is read only inside the click lambdas, so composing the screen with a bare mockk
 * stub needs nothing from the stub until a button is tapped.
 */
@Composable
fun StartPreCheckPreview() {

    WebidTheme {
        StartPreCheckView(mainViewModel = mockk())
    }

}
