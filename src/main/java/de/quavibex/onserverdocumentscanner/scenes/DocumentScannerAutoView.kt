/*
 * Builds the Compose screen for automatic document scanning on top of the shared DocumentScanner,
 * filling its upper and lower boxes with controls. All state is read from the handler's flows
 * through collectAsState, so a new value recomposes the screen. Every button tap and the system
 * back press is passed on to a handler method. The upper box holds a close button and a title, and
 * the lower box holds an optional skip button and a flash toggle.
 */
package de.quavibex.onserverdocumentscanner.scenes

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quavibex.android_ui_components.theming.WebIdAppTheme
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.lightSpaceColors
import de.quavibex.android_ui_components.theming.atoms.DiscreetImageButton
import de.quavibex.android_ui_components.theming.atoms.TertiaryButton
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.onserverdocumentscanner.R
import de.quavibex.onserverdocumentscanner.business.DocumentScannerAutoViewHandler
import de.quavibex.onserverdocumentscanner.components.documentScanner.DocumentScanner

/**
 * The handler given to DocumentScanner is the same one the box contents use, so the scanner and
 * these controls share one state.
 */
@Composable
fun DocumentScannerAutoView(
    handler: DocumentScannerAutoViewHandler
) {
    // When this flow holds false, the skip button is left out of the lower box entirely.
    val showScanSkipButton: Boolean by handler.showDocScanSkipButton.collectAsState()
    // Holds a drawable resource id, because it goes to painterResource, so the flash icon changes
    // only when the handler emits a new id.
    val flashLightButtonImage by handler.flashLightButtonImage.collectAsState()
    // System back does the same as the close button, so both ways out run through handler.onClose.
    BackHandler {
        handler.onClose()
    }
    DocumentScanner(
        handler = handler,
        upperBoxContent = { UpperDocumentScannerContent(handler = handler) },
        lowerBoxContent = {
            if (showScanSkipButton) {
                // Skipping goes straight to the summary view. The button sits at the top end of
                // the lower box, while the flash button sits at its bottom centre, raised by 48
                // dp.
                TertiaryButton(
                    onClick = {
                        handler.navigateToSummaryView()
                    },
                    modifier = Modifier
                        .height(48.dp)
                        .align(Alignment.TopEnd),
                    content = { Text(
                        text = stringResource(id = R.string.auto_doc_scan_skip_button)
                    ) }
                )
            }
            DiscreetImageButton(
                onClick = {
                    handler.onFlashButtonClicked()
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 48.dp),
                content = {
                    Image(
                        painter = painterResource(flashLightButtonImage),
                        contentDescription = stringResource(R.string.auto_doc_scan_switch_flash)
                    )
                }
            )
        }
    )
}

/**
 * Declared on BoxScope so the title can use align inside the scanner's upper box. The close button
 * Row keeps the default top-start position.
 */
@Composable
private fun BoxScope.UpperDocumentScannerContent(handler: DocumentScannerAutoViewHandler) {
    // Holds a string resource id that stringResource resolves below, so the title follows the
    // handler's flow.
    val documentScanerAutoTitle by handler.autoDocScanTitle.collectAsState()
    Row(
        Modifier
            .padding(vertical = 16.dp)
            .height(48.dp)
    ) {
        DiscreetImageButton(
            onClick = { handler.onClose() },
            content = { Image(
                painterResource(id = R.drawable.icon_close),
                contentDescription = stringResource(R.string.auto_doc_scan_cancel_button)
            ) }
        )
    }

    Text(
        text = stringResource(documentScanerAutoTitle),
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp
            ),
        style = WebidTheme.defaultTextStyle().copy(
            color = Color.White,
            fontSize = 24.sp
        ),
        textAlign = TextAlign.Center
    )
}

@Composable
@Preview
private fun DocumentScannerAutoPreview() {
    WebidTheme(theme = WebIdAppTheme(lightSpaceColors().copy(background = Color.White))) {

    }
}
