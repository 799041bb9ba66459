/*
 * Shows a review screen for captured liveness detection images and turns the user's choice into
 * calls on the handler. LivenessDetectionPreviewView reads up to three nullable bitmaps from the
 * handler and stacks the ones that are present in a scrollable column. It maps the close,
 * try-again and use buttons to onClose, tryAgain and use. The view keeps no state of its own
 * beyond the scroll position, so what appears depends only on the handler's properties at the time
 * the composable runs.
 */
package de.quavibex.ident_scan.plugin.scenes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.LivenessDetectionPreviewHandler

@Composable
internal fun LivenessDetectionPreviewView(handler: LivenessDetectionPreviewHandler) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // This weighted spacer takes all free width in the row, which pushes the close button
            // to the end edge.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                CloseButton(
                    onClick = { handler.onClose() }
                )
            }

        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.grid_margin)))
        // weight(1f) gives this column only the height left after the close row, spacers and
        // buttons. Because of that, the buttons stay on screen and the images scroll instead. The
        // column's width is fixed at 240dp.
        Column(
            modifier = Modifier
                .weight(1f)
                .width(240.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each image is drawn only when the handler returns a non-null bitmap. With all three
            // null, the column is empty but still fills the remaining height. A null
            // contentDescription makes accessibility services treat the images as decorative.
            handler.livenessDetectionPreviewFrontImageView?.let {
                Image(
                    it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .height(320.dp)
                        .fillMaxWidth()
                )
            }
            handler.livenessDetectionPreviewLivenessImageView?.let {
                // The 16dp gap sits inside the let, so it appears only when this image is shown,
                // whether or not the front image exists.
                Spacer(modifier = Modifier.height(16.dp))
                Image(
                    it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .height(320.dp)
                        .fillMaxWidth()
                )
            }
            handler.livenessDetectionPreviewAngleImageView?.let {
                Spacer(modifier = Modifier.height(16.dp))
                Image(
                    it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .height(320.dp)
                        .fillMaxWidth()
                )
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.grid_margin)))
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
        // Both buttons have weight 1f, so they split the row's width evenly. Padding applied after
        // weight falls inside each half, so the gap between the buttons is twice grid_margin.
        Button(
            content = { Text(stringResource(R.string.try_again)) },
            onClick = { handler.tryAgain() },
            modifier = Modifier
                .weight(weight = 1f)
                .padding(
                    start = dimensionResource(R.dimen.grid_margin),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.grid_margin),
                    bottom = dimensionResource(R.dimen.grid_margin)
                )
        )
        // Carries the same margins as the try-again button so both halves look alike; a tap is
        // forwarded to handler.use().
        Button(
            content = { Text(stringResource(R.string.use)) },
            onClick = { handler.use() },
            modifier = Modifier.weight(weight = 1f)
                .padding(
                    start = dimensionResource(R.dimen.grid_margin),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.grid_margin),
                    bottom = dimensionResource(R.dimen.grid_margin)
                )
        )
        }
    }
}

@Preview
@Composable
private fun LivenessDetectionPreviewViewPreview() {
    WebidTheme {

    }
}
