/*
 * Shows the tips screen that comes before face recording. A scrolling column holds a headline and
 * four tips, each an icon with text. Below it sits a start button that stays in place. On first
 * composition the screen calls the handler's init once, and each button press calls startLiveness.
 * The preview renders the same layout inside the theme.
 */
package de.quavibex.ident_scan.plugin.scenes

import de.quavibex.ident_scan.plugin.IdentScanViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.organisms.TipView
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.PortraitTipsHandler
import kotlinx.coroutines.flow.StateFlow

@Composable
fun PortraitTipsView(
    handler: PortraitTipsHandler
) {
    // Because the key is the constant true, the effect runs only when the view first enters
    // composition, not on recomposition. It runs again only if the view leaves and re-enters
    // composition, and its coroutine is cancelled when the view leaves.
    LaunchedEffect(true) {
        handler.init()
    }


    // The outer column adds only the side margin, with no vertical padding, so the scroll area and
    // the button line up on the same horizontal edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(R.dimen.grid_margin),
                vertical = 0.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all the height left after the button and the bottom spacer.
        // A long tip list therefore scrolls inside it while the button stays visible. The padding
        // comes after verticalScroll, so it sits inside the scrolled content and moves with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(R.dimen.docScanTipsScrollElementMargin),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer adds to the column's vertical padding, so the gap above the headline is
            // twice the tips margin.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.docScanTipsScrollElementMargin)))

            Text(
                text = stringResource(R.string.hints_headline),
                style = WebidTheme.headlineTextStyle(),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.docScanTipsScrollElementMargin)))

            // The tips appear in source order, each separated by the same margin-height spacer.
            TipView(
                painter = painterResource(R.drawable.ic_hints_brightness),
                description = stringResource(R.string.hints_brightness),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.docScanTipsScrollElementMargin)))

            TipView(
                painter = painterResource(R.drawable.ic_hints_no_backlight),
                description = stringResource(R.string.hints_no_backlight),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.docScanTipsScrollElementMargin)))

            TipView(
                painter = painterResource(R.drawable.ic_hints_no_masks),
                description = stringResource(R.string.hints_no_masks),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.docScanTipsScrollElementMargin)))

            TipView(
                painter = painterResource(R.drawable.ic_hints_glasses),
                description = stringResource(R.string.hints_glasses),
            )
        }

        // The button sits outside the scrolling column, so it is never scrolled out of view.
        Button(
            onClick = { handler.startLiveness() },
            content = {
                Text(text = stringResource(R.string.start_face_recording))
            },
        )

        // A fixed bottom gap, not taken from a dimension resource.
        Spacer(modifier = Modifier.height(16.dp))

    }
}

@Preview(showBackground = true)
@Composable
private fun PortraitTipsViewPreview() {
    // The theme wrapper lets the headline text style resolve in the preview.
    WebidTheme {
        PortraitTipsView(
            // A handler on a new view model without an activity; only the layout is rendered.
            handler = PortraitTipsHandler(IdentScanViewModel(SavedStateHandle()), null)
        )
    }
}
