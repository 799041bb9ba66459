/*
 * Renders a themed start screen for a step-by-step flow: a top row with a close button, a
 * scrollable middle part, and a fixed button area at the bottom. The middle part shows a headline,
 * optional message paragraphs, a list of image-plus-text steps, and more optional paragraphs.
 * Callers supply StartScreenListElement items and ButtonInfo values; the view reads their fields
 * and forwards clicks to their lambdas. The preview builds sample data and places the view inside
 * WebidTheme, whose colors and text styles the view reads.
 */
package de.quavibex.android_ui_components.theming.templates

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.R
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.SecondaryButton
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton

@Preview
@Composable
fun GenericStartViewPreview() {
    // painterResource is a composable call, so the step array has to be built inside this
    // composable body rather than at top level; each element gets a null image description.
    val stepList = arrayOf(StartScreenListElement(
        painterResource(R.drawable.ic_webid_logo), null, "Step1: Take photo of your id document"), StartScreenListElement(
        painterResource(R.drawable.ic_webid_logo), null, "Step2: Sign your document"))

    val messagesBelowList = arrayOf("You´ll need your ID card or passport " +
            "and your cell phone to receive a TAN via text message")

    // Both the background color and the text styles used by GenericStartView come from WebidTheme,
    // so the preview wraps everything in it.
    WebidTheme {
        Column(
            modifier = Modifier.background(WebidTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No secondaryButton is passed, so only the enabled "Start" button is drawn.
            GenericStartView(headlineText = "Sign Document(s)", messageTextsAboveList =
            arrayOf("Follow the steps below to complete your identification as follows"),
                listContent = stepList, messageTextsBelowList = messagesBelowList, primaryButton = ButtonInfo({}, "Start", true),
                 onClose = {})
        }
    }
}

/**
 * Generic-Start-View
 * @param headlineText: String
 * @param messageTextsAboveList: Array<String>?
 * @param listContent: Array<StartScreenListElement>
 * @param messageTextsBelowList: Array<String>?
 * @param secondaryButton: ButtonInfo?
 * @param primaryButton: ButtonInfo
 * @param onClose: () -> (Unit)
 */
@Composable
fun GenericStartView(headlineText: String, messageTextsAboveList: Array<String>? = null,
    listContent: Array<StartScreenListElement>, messageTextsBelowList: Array<String>? = null,
                     secondaryButton: ButtonInfo? = null, primaryButton: ButtonInfo, onClose: () -> (Unit)
) {
    // Despite its name, this value is used as 16.dp, both for the side padding and as the standard
    // vertical gap between items.
    val paddingPixelsHorizontal: Float = 16f

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = paddingPixelsHorizontal.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes all free width in the row, so the close button sits at the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))

            CloseButton(onClick = { onClose.invoke() })
        }

        Spacer(modifier = Modifier.height(24.dp))


        // With weight(1f), this column gets the height left after the close row and the button
        // column are measured, so only this middle part scrolls and the buttons stay visible.
        Column(
            modifier = Modifier.weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // TextAlign.Left applies within the text's own bounds; the Text itself is placed by
            // the column's CenterHorizontally alignment.
            Text(text = headlineText, style = WebidTheme.headlineTextStyle(), textAlign = TextAlign.Left)

            Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))
            // A null or empty array adds nothing here, leaving a 32dp gap from the two surrounding
            // spacers; with one message the gap becomes 16dp, spacer, text, then 16dp.
            if(messageTextsAboveList != null) {
                messageTextsAboveList.forEach {
                    Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))

                    Text(
                        text = it, style = WebidTheme.defaultTextStyle(), textAlign = TextAlign.Left
                    )
                }
            }
            Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))

            // Each element adds a 16dp spacer and then a row with a 70x70dp image, an 8dp gap and
            // the message; an empty array draws no rows.
            listContent.forEach { listElement ->
                Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = listElement.image,
                        contentDescription = listElement.imageContentDescription,
                        modifier = Modifier.size(70.dp, 70.dp)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = listElement.message, style = WebidTheme.defaultTextStyle())
                }
            }
            Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))
            // Same pattern as the paragraphs above the list: each message is preceded by its own
            // 16dp spacer, and null skips the block.
            if(messageTextsBelowList != null) {
                messageTextsBelowList.forEach {
                    Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))
                    Text(
                        text = it, style = WebidTheme.defaultTextStyle(), textAlign = TextAlign.Left
                    )
                }
            }
            // Keeps a 16dp margin at the end of the scrolled content, above the buttons.
            Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))
        }

            // This column sits outside the weighted scroll area, so it always takes its full
            // height at the bottom of the screen.
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start
            ) {
                // When a secondary button is given, it is drawn above the primary one with a 16dp
                // gap; the enabled flag is passed straight through.
                if(secondaryButton != null) {
                    SecondaryButton(onClick = { secondaryButton.onClick.invoke() }, enabled = secondaryButton.enabled) {
                        Text(
                            text = secondaryButton.text,
                            style = WebidTheme.secondaryButtonTextStyle()
                        )
                    }
                    Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))
                }
                Button(
                    onClick = { primaryButton.onClick.invoke() },
                    enabled = primaryButton.enabled
                ) {
                    Text(
                        text = primaryButton.text,
                        style = WebidTheme.primaryButtonTextStyle()
                    )
                }
                // Leaves a 16dp bottom margin below the primary button.
                Spacer(modifier = Modifier.height(paddingPixelsHorizontal.dp))
            }
    }

}
