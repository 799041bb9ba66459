/*
 * Draws the screen shown when digital signing starts: a close button at the end of a top row, then
 * a spinner, a headline and two message texts in a horizontally centered column. On first
 * composition it calls handler.onInit once, and the close button forwards taps to
 * handler.onCancel. A themed preview composable renders the same layout.
 */
package de.quavibex.digital_signing.plugin.scenes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.CmpSpinnerView
import de.quavibex.digital_signing.plugin.R
import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateHandle
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.business.StartDigitalSigningSceneHandler

@Composable
internal fun StartPluginScene(handler: StartDigitalSigningSceneHandler) {
    // The key is constant, so onInit runs once when the scene enters composition and not on
    // recomposition; it runs again only if the scene leaves and re-enters composition.
    LaunchedEffect(true) {
        handler.onInit()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Taking all remaining width with weight 1f pushes the close button to the row's end,
            // even though the row is arranged from the start.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton({ handler.onCancel() })
        }
        Spacer(modifier = Modifier.height(41.dp))
        CmpSpinnerView()
        Spacer(modifier = Modifier.height(44.dp))
        // Each text has 16dp padding on all sides, so with the 16dp spacers the visible gap
        // between two texts is 16 + 16 + 16 = 48dp.
        Text(
            text = stringResource(R.string.start_ds_headline),
            modifier = Modifier.padding(16.dp),
            style = coloredHeadlineTextStyle(),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.start_ds_message1),
            modifier = Modifier.padding(16.dp),
            style = WebidTheme.typography.defaultTextStyle()
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.start_ds_message2),
            modifier = Modifier.padding(16.dp),
            style = WebidTheme.typography.defaultTextStyle(),
        )
    }
}

/**
 * The preview casts the local context to Activity for the handler, so it renders only where that
 * context is an Activity.
 */
@Preview
@Composable
fun StartDigitalSigning() {
    WebidTheme {
        // The preview builds a handler on an empty view model; only the layout is meant to be
        // rendered.
        StartPluginScene(handler = StartDigitalSigningSceneHandler(DigitalSigningViewModel(SavedStateHandle()), LocalContext.current as Activity))
    }
}
