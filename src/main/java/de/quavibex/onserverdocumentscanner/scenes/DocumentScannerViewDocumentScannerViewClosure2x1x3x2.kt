/*
 * Draws the flash button's icon from a drawable resource id held in a Compose state. Whoever
 * updates that state chooses the icon, and reading the value here redraws it on each change.
 */
package de.quavibex.onserverdocumentscanner.scenes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource

/**
 * Content of the flash button
 */
internal class DocumentScannerViewDocumentScannerViewClosure2x1x3x2(
    private val flashButtonImageState: State<Int>
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        Image(painter = painterResource(flashButtonImageState.value),
            contentDescription = "")
    }

}
