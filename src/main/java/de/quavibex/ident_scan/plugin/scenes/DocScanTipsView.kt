/*
 * Shows a screen of tips for scanning a document, followed by a continue button. DocScanTipsView
 * reads all its text and icons from resources and keeps no state of its own apart from the scroll
 * position. The only thing it sends out is the button click, which goes to the handler. The
 * preview at the end builds a handler on a fresh view model so the layout can render in the design
 * preview.
 */
package de.quavibex.ident_scan.plugin.scenes

import de.quavibex.ident_scan.plugin.IdentScanViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.atoms.themableHeadLineTextStyle
import de.quavibex.android_ui_components.theming.organisms.TipView
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.DocScanTipsHandler

/**
 * The outer column pads the whole screen by 16 dp and stacks two children: the scrollable tips
 * column and, below it, the button.
 */
@Composable
@Suppress("TestFunctionName")
fun DocScanTipsView(handler: DocScanTipsHandler) = Column(
    modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // Scrollable tips list takes the remaining space above the button
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .weight(1f, fill = true),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every item, the headline included, gets a 16 dp spacer above it, so the seven spacers
        // add 112 dp of gaps to the scrolled content. A new tip needs its own spacer to keep the
        // rhythm.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.hints_headline),
            style = themableHeadLineTextStyle()
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Each TipView pairs an icon painter with its description string, and the order of the
        // calls here is the order shown on screen.
        TipView(
            painter = painterResource(R.drawable.ic_hints_contrast),
            description = stringResource(R.string.hints_contrast)
        )
        Spacer(modifier = Modifier.height(16.dp))
        TipView(
            painter = painterResource(R.drawable.ic_hints_brightness),
            description = stringResource(R.string.hints_brightness)
        )
        Spacer(modifier = Modifier.height(16.dp))
        TipView(
            painter = painterResource(R.drawable.ic_ausweis_flache_hand),
            description = stringResource(R.string.hints_grip_bad)
        )
        Spacer(modifier = Modifier.height(16.dp))
        TipView(
            painter = painterResource(R.drawable.ic_mirror),
            description = stringResource(R.string.hints_mirror)
        )
        Spacer(modifier = Modifier.height(16.dp))
        TipView(
            painter = painterResource(R.drawable.ic_ripped),
            description = stringResource(R.string.hints_ripped)
        )
        Spacer(modifier = Modifier.height(16.dp))
        TipView(
            painter = painterResource(R.drawable.ic_sharp),
            description = stringResource(R.string.hints_sharp)
        )
    }
    // Because it sits outside the scrolling column, the button stays visible even when the tips
    // overflow, and a click does nothing but call handler.onContinue().
    Button(
        onClick = { handler.onContinue() }
    ) {
        Text(text = stringResource(id = R.string.button_continue))
    }
}

@Preview
@Composable
@Suppress("TestFunctionName")
private fun DocScanTipsViewPreview() = WebidTheme {
    // The preview needs a handler instance; one on a new view model is enough to render the
    // layout.
    DocScanTipsView(handler = DocScanTipsHandler(IdentScanViewModel(SavedStateHandle())))
}
