/*
 * Builds the Compose summary screen for a scanned identity document. It shows the front photo and,
 * when one exists, the rear photo, each with a button to take it again, plus actions to capture a
 * missing rear side, close the screen or complete. All images and actions come from the handler,
 * and `hasRearSideImage` on its viewModel decides which of the two layouts is drawn. The layout is
 * one full-size column: a header row, instruction text, a weighted scrollable photo area and the
 * bottom buttons below it.
 */
package de.quavibex.onserverdocumentscanner.scenes

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.SecondaryButton
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.onserverdocumentscanner.R
import de.quavibex.onserverdocumentscanner.business.DocumentPhotosSummaryViewHandler
import de.quavibex.onserverdocumentscanner.components.documentPhotoView.DocumentPhotoView

/**
 * One value is passed as `zoomFactor` to both `DocumentPhotoView` calls, so the front and rear
 * previews always get the same setting.
 */
const val ZOOM_FACTOR = 0.2f

@Composable
fun DocumentPhotosSummaryView(handler: DocumentPhotosSummaryViewHandler) {
    // `rememberSaveable` with no keys runs `getFrontCardImage` only on first composition and then
    // restores the stored result on recomposition and configuration changes. A new front photo
    // therefore shows up only when this composable is composed afresh.
    val frontCardImage = rememberSaveable { handler.getFrontCardImage() }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title `Text` takes `weight(1f)`, so it fills all width the close button does not
        // need, and that button stays at the row's end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.id_card_photos_summary_header),
                modifier = Modifier.weight(1f),
                style = WebidTheme.headlineTextStyle(),
                textAlign = TextAlign.Left
            )
            CloseButton(onClick = { handler.onClose() })
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.id_card_summary_instruction_subheader),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            style = WebidTheme.defaultTextStyle(),
            textAlign = TextAlign.Left
        )

        Spacer(modifier = Modifier.height(16.dp))

        // `weight(1f)` gives this column whatever height the header and bottom buttons leave over.
        // `verticalScroll` lets tall photos scroll inside that space while the buttons below stay
        // on screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            DocumentPhotoView(
                text = stringResource(R.string.id_card_front_header),
                image = frontCardImage,
                zoomFactor = ZOOM_FACTOR,
                onButtonClick = {
                    handler.takePictureFrontSide()
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // This check and the negated one further down read the same flag during composition,
            // so exactly one of the rear photo view or the "take backside photo" button appears.
            if (handler.viewModel.hasRearSideImage()) {
                // This `rememberSaveable` runs only while the branch is composed, so the rear
                // image is fetched the first time `hasRearSideImage` is true. Otherwise it behaves
                // like the front image above.
                val backCardImage = rememberSaveable { handler.getBackCardImage() }

                DocumentPhotoView(
                    text = stringResource(R.string.id_card_back_header),
                    image = backCardImage,
                    zoomFactor = ZOOM_FACTOR,
                    onButtonClick = {
                        handler.takePictureRearSide()
                    }
                )
            }
        }

            // When there is no rear image, a secondary button below the scroll area starts capture
            // of the rear side, through the same handler call used for retaking it.
            if (!handler.viewModel.hasRearSideImage()) {
                Spacer(modifier = Modifier.height(16.dp))

                SecondaryButton(
                    onClick = { handler.takePictureRearSide() },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    content = {
                        val image = AppCompatResources.getDrawable(LocalContext.current, R.drawable.take_picture)
                        val bitmap = image?.toBitmap()?.asImageBitmap()

                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // The icon comes from a drawable resource turned into a bitmap and is
                            // tinted with the secondary button colour to match the button's style.
                            Icon(
                                modifier = Modifier.padding(end = 8.dp),
                                bitmap = bitmap!!,
                                contentDescription = null,
                                tint = WebidTheme.colors.secondaryButtonColor
                            )
                            Text(stringResource(R.string.id_card_take_backside_photo_text))
                        }
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The primary action hands control back through `onComplete`, whether or not a rear
            // photo was taken.
            Button(
                onClick = { handler.onComplete() },
                modifier = Modifier.padding(horizontal = 16.dp),
                content = {
                    Text(
                        modifier = Modifier.padding(8.dp),
                        text = stringResource(id = R.string.id_card_complete_button)
                    )
                }
            )

            // The trailing spacer keeps a 16 dp margin under the complete button.
            Spacer(modifier = Modifier.height(16.dp))
    }
}

@Preview(locale = "de")
@Composable
private fun DocumentPhotosSummaryPreview() {
    WebidTheme {
    }
}
