/*
 * Draws the take-picture button's icon inside a row, choosing the drawable from two Compose
 * states. Because both state values are read during composition, the icon is redrawn whenever
 * either state changes.
 */
package de.quavibex.onserverdocumentscanner.scenes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.quavibex.onserverdocumentscanner.R

/**
 * Content of the take picture button
 */
internal class DocumentScannerViewDocumentScannerViewClosure2x1x2(
    private val takePictureButtonEnabledState: State<Boolean>,
    private val isPressedState: State<Boolean>
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        Image(painter = painterResource(
            when {
                // A disabled button always shows the disabled icon, even while pressed. Only an
                // enabled button tells pressed apart from normal.
                !takePictureButtonEnabledState.value -> R.drawable.ic_take_photo_disabled
                isPressedState.value -> R.drawable.ic_take_photo_pressed
                else -> R.drawable.ic_take_photo_enabled
            }),
            contentDescription = stringResource(id = R.string.docscan_take_photo))
    }

}
