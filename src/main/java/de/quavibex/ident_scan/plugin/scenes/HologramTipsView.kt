/*
 * Shows a hologram tips screen with a close button at the top, a scrollable middle holding a
 * headline, an animated image and explanatory text, and a start button at the bottom. The image
 * comes from the handler's holoImage state flow. A coroutine tied to this composable calls the
 * handler every 200 ms with a running tick count, so the handler decides which image each tick
 * shows. Close and start taps are passed to the handler, and the view keeps no state besides the
 * tick count.
 */
package de.quavibex.ident_scan.plugin.scenes

import de.quavibex.ident_scan.plugin.IdentScanViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.HologramTipsHandler
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun HologramTipsView(handler: HologramTipsHandler) {
    // Recomposes whenever the handler publishes a new value, which painterResource needs to be a
    // drawable resource id.
    val holoImage by handler.holoImage.collectAsState()

    // Kept across recompositions, so the first call to nextImage gets 0, the next gets 1 after
    // another 200 ms, and so on.
    var ticks by remember { mutableIntStateOf(0) }

    // Cycles through the hologram images, skipped in previews
    if (!LocalInspectionMode.current) {
        // Keyed on Unit, so the loop starts once when the view enters composition and is cancelled
        // when it leaves; delay is the suspension point where that cancellation ends the endless
        // loop.
        LaunchedEffect(Unit) {
            // The initial image stays visible for 200 ms before the first switch.
            delay(200.milliseconds)
            while (true) {
                handler.nextImage(ticks)
                ticks++
                delay(200.milliseconds)
            }
        }
    }

    Column (modifier = Modifier.fillMaxSize().padding(horizontal = dimensionResource(id = R.dimen.doc_scan_start_side_margin), vertical = 16.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The weighted spacer takes all free width, which pushes the close button to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton({
                handler.onClose()
            })
        }

        // weight(1f) gives the scrolling content only the height left over by the close row and
        // the button, so long text scrolls instead of pushing the button off screen.
        Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
            Spacer(Modifier.height(dimensionResource(id = R.dimen.doc_scan_start_top_margin)))
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(id = R.string.hologram_tips_headline),
                    style = WebidTheme.headlineTextStyle(),
                )
            }
            Spacer(Modifier.height(16.dp))

            // The fixed 184 dp height keeps the text below in place while the images switch.
            Image(
                painterResource(id = holoImage),
                contentDescription = stringResource(R.string.hologram_tips_description),
                modifier = Modifier.height(184.dp).fillMaxWidth(),
            )
            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(id = R.string.hologram_tips_text), modifier = Modifier
            )
        }
        // Placed outside the scrolling column, so it stays visible at the bottom.
        Button(
            content = { Text(stringResource(id = R.string.hologram_tips_start_button)) }, onClick = {
                handler.startScan()
            })
    }
}

@Preview
@Composable
private fun HologramTipsViewPreview() {
    WebidTheme {
        // A handler on a new view model without an activity; the cycling effect is skipped in
        // inspection mode, so the first image stays.
        HologramTipsView(HologramTipsHandler(IdentScanViewModel(SavedStateHandle()), null))
    }
}
