/*
 * Shows a captured document photo under a bold caption, with a retake button laid over its
 * bottom-right corner. The photo is cropped toward its centre by zoomIn before being handed to a
 * CustomImageView hosted through AndroidView. One interaction source is shared by the composable
 * and the button, so the button's backing colour fades while it is pressed.
 */
package de.quavibex.onserverdocumentscanner.components.documentPhotoView

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.DiscreetImageButton
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.onserverdocumentscanner.CustomImageView
import de.quavibex.onserverdocumentscanner.R

@Composable
fun DocumentPhotoView(
    text: String,
    image: Bitmap,
    zoomFactor: Float,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recomposition; the button reports presses into it and
    // isPressed reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = text,
            style = WebidTheme.typography.defaultTextStyle().copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(8.dp))

        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The crop is computed inside factory, which runs when the view is created; the 1.432
            // aspect ratio is applied with height constraints matched first.
            AndroidView(
                modifier = Modifier
                    .background(colorResource(R.color.basicScannerBlack), RoundedCornerShape(19.dp))
                    .aspectRatio(1.432f, true),
                factory = { context ->
                    CustomImageView(context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setImageBitmap(zoomIn(image, zoomFactor))
                    }
                }
            )
            // Box stacks its children, so this button is drawn on top of the image and pinned to
            // its bottom-end corner.
            DiscreetImageButton(
                onClick = onButtonClick,
                modifier = Modifier
                    .width(86.dp)
                    .align(Alignment.BottomEnd),
                interactionSource = interactionSource,
                content = {
                    Image(
                        painter = painterResource(id = R.drawable.webid_ic_camera_retake),
                        contentDescription = stringResource(id = R.string.id_card_new_picture_text),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                WebidTheme.colors.photoUserInfoBackgroundColor.copy(alpha = if (isPressed) 0.4f else 0.8f),
                                RoundedCornerShape(8.dp)
                            )
                    )
                }
            )
        }
    }
}

/**
 * Removes zoomFactor of each dimension in total, half from each side. For example, a 1000x600
 * bitmap with zoomFactor 0.2 gives x=100 and y=60, so the crop starts at (100,60) and is 800x480.
 * A factor of 1 or more, or a negative one, produces a zero or negative size or offset, which
 * createBitmap rejects with an exception.
 */
private fun zoomIn(bitmap: Bitmap, zoomFactor: Float): Bitmap {
    // Zero returns the original bitmap itself, not a copy.
    if (zoomFactor == 0f) return bitmap
    val x = bitmap.width * (zoomFactor / 2f)
    val y = bitmap.height * (zoomFactor / 2f)
    return Bitmap.createBitmap(
        bitmap,
        x.toInt(),
        y.toInt(),
        (bitmap.width - (2 * x)).toInt(),
        (bitmap.height - (2 * y)).toInt(),
        null,
        true
    )
}

@Preview
@Composable
fun DocumentPhotoViewPreview() {
    // The theme wraps no content, so this preview renders nothing of the photo view.
    WebidTheme { }
}
