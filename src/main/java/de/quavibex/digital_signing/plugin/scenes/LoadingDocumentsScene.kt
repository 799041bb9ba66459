/*
 * Shows a full-screen waiting layout while documents load: a close button at the top right, then a
 * spinner and three lines of text stacked down the centre. On first composition it calls
 * handler.init() once, and the close button forwards to handler.onCancel(), so the handler drives
 * all behaviour and the scene only renders. A preview composes the scene with a handler built on a
 * fresh view model.
 */
package de.quavibex.digital_signing.plugin.scenes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.CmpSpinnerView
import de.quavibex.digital_signing.plugin.R
import androidx.lifecycle.SavedStateHandle
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.business.LoadDocumentsSceneHandler
import de.quavibex.digital_signing.plugin.business.LoadSignedDocumentsSceneHandler

@Composable
fun LoadingDocumentsScene(handler: LoadDocumentsSceneHandler) {


    // The key is a constant, so the effect starts only when the scene first enters composition and
    // is not restarted on recomposition; it is cancelled when the scene leaves composition.
    LaunchedEffect(true) {
        handler.init()
    }
    Column(
        Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This weighted spacer takes all the width left in the row, which pushes the close
            // button to the right edge even though the row arranges from the start.
            Spacer(Modifier.weight(1f))
            CloseButton(onClick = { handler.onCancel() })
        }
        // Gaps above the spinner and the headline come from dimension resources, so they can
        // differ by configuration, while the gaps between the text lines below are a fixed 16dp.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.progress_wheel_margin_top)))
        CmpSpinnerView()
        Spacer(Modifier.height(dimensionResource(id = R.dimen.progress_headline_margin_top)))
        Text(
            text = stringResource(id = R.string.load_us_doc_headline),
            style = coloredHeadlineTextStyle()
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.message_continue_soon),
            style = WebidTheme.typography.defaultTextStyle())
        Spacer(Modifier.height(16.dp))
        Text(text = stringResource(id = R.string.load_us_doc_message2),style = WebidTheme.typography.defaultTextStyle())

    }

}

@Preview
@Composable
fun LoadingDocuments() {
    WebidTheme {
        // The handler sits on an empty view model; only the layout is meant to be rendered.
        LoadingDocumentsScene(
            LoadSignedDocumentsSceneHandler(DigitalSigningViewModel(SavedStateHandle()))
        )
    }
}
