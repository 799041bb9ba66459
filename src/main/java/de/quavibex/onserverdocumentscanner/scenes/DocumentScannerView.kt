/*
 * Builds the document scanner screen in Compose by handing the handler to DocumentScanner, which
 * receives two BoxScope slots: an upper one with a close button and two titles, and a lower one
 * with the take-picture and flash buttons. Data flows one way. The handler's flows are collected
 * as Compose state, so changes to button enabling, the flash image or the subtitle resource
 * trigger recomposition. Taps go back to the handler through onClose or through the closure
 * objects given the handler. A preview renders the screen with a preview handler inside a light
 * theme.
 */
package de.quavibex.onserverdocumentscanner.scenes

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.onserverdocumentscanner.business.DocumentScannerViewHandler
import de.quavibex.onserverdocumentscanner.components.documentScanner.DocumentScanner
import de.quavibex.onserverdocumentscanner.R

@Composable
fun DocumentScannerView(handler: DocumentScannerViewHandler) {
    // remember keeps one interaction source across recompositions, so its pressed state does not
    // reset on every redraw.
    val interactionSource = remember { MutableInteractionSource() }
    // These stay as State objects, without by-delegation, because the content closures receive the
    // State itself and read its current value when they are invoked.
    val isPressed = interactionSource.collectIsPressedAsState()
    val takePictureButtonEnabled = handler.takePictureButtonEnabled.collectAsState()
    val flashButtonImage = handler.flashLightButtonImage.collectAsState()

    // The handler is passed both to DocumentScanner and to each button closure, so the scanner and
    // the buttons share the same source of state.
    DocumentScanner(
        handler,
        upperBoxContent = {
            UpperDocumentScannerContent(handler)
        },
        lowerBoxContent = {

            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = 16.dp, bottom = 48.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

                // This weighted spacer and the weighted Box after the button take equal shares of
                // the leftover width, which centres the fixed 100dp take-picture button in the
                // row.
                Spacer(modifier = Modifier.weight(1f))

                // Button: Take Picture
                DiscreetImageButton(
                    onClick = DocumentScannerViewDocumentScannerViewClosure2x1x1(handler),
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp),
                    enabled = takePictureButtonEnabled.value,
                    content = { DocumentScannerViewDocumentScannerViewClosure2x1x2(takePictureButtonEnabled, isPressed).invoke(this) }
                )

                // The flash button is centred inside the right-hand weighted share, so it sits
                // midway between the capture button and the row's end.
                Box(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // Button: Flash On/Off
                    DiscreetImageButton(
                        onClick = DocumentScannerViewDocumentScannerViewClosure2x1x3x1(handler),
                        modifier = Modifier
                            .width(80.dp)
                            .align(Alignment.Center),
                        content = { DocumentScannerViewDocumentScannerViewClosure2x1x3x2(flashButtonImage).invoke(this) }
                    )
                }
            }
        }
    )
}

/**
 * Fills the upper slot of the scanner, with the close button pinned at the top and the titles
 * aligned to the bottom.
 */
@Composable
private fun BoxScope.UpperDocumentScannerContent(handler: DocumentScannerViewHandler) {
    // This is a separate interaction source from the lower row's, so pressing the close button
    // only swaps the close icon's drawable.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The flow carries a string resource id, not text. stringResource resolves it on each
    // recomposition, so the handler changes the subtitle by emitting a different id.
    val autoDocScanTitle by handler.autoDocScanTitle.collectAsState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Pushes the close button to the row's end, where the 16dp end padding keeps it off the
        // edge.
        Spacer(modifier = Modifier.weight(1f))

        DiscreetImageButton(
            onClick = { handler.onClose() },
            modifier = Modifier.width(80.dp),
            interactionSource = interactionSource,
            content = {
                Image(
                    painterResource(
                        if (isPressed) R.drawable.webid_ic_close_camera_pressed
                        else R.drawable.webid_ic_close_camera_default
                    ),
                    stringResource(R.string.button_close)
                )
            }
        )
    }

    // The Column is aligned to the box's bottom, and its trailing 48dp spacer keeps a fixed gap
    // between the subtitle and whatever lies below the upper box.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            stringResource(R.string.doc_scanner_title),
            modifier = Modifier.fillMaxWidth(),
            style = WebidTheme.defaultTextStyle().copy(color = Color.White, fontSize = 24.sp),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            stringResource(id = autoDocScanTitle),
            modifier = Modifier.fillMaxWidth(),
            style = WebidTheme.defaultTextStyle().copy(color = Color.White, fontSize = 18.sp),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Preview
@Composable
private fun DocumentScannerPreview() {
    // The preview copies the light space colours with a white background before wrapping the view
    // in the theme.
    WebidTheme(WebIdAppTheme(lightSpaceColors().copy(background = Color.White))) {
        // A DocumentScannerViewHandlerPreviewText instance is passed where a
        // DocumentScannerViewHandler is expected, so it must be a subtype of that handler.
        val handlerText = DocumentScannerViewHandlerPreviewText(handlerId = 100_000)
        DocumentScannerView(handlerText)
    }
}
