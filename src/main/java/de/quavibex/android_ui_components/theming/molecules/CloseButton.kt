/*
 * Provides an internal close button that hands its click callback and enabled flag to
 * DiscreetImageButton, with a fixed size and a close icon that has a localized content
 * description, plus a preview that renders it inside WebidTheme.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.R
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.ButtonDefaults
import de.quavibex.android_ui_components.theming.atoms.DiscreetImageButton

@Composable
internal fun CloseButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // The secondary color set is requested with Color.Unspecified as the background, so no
    // explicit fill color is passed. The 64 by 48 dp size is fixed because callers get no modifier
    // parameter.
    DiscreetImageButton(
        onClick = onClick,
        modifier = Modifier
            .width(64.dp)
            .height(height = 48.dp),
        enabled = enabled,
        colors = ButtonDefaults.secondaryButtonColors(
            backgroundColor = Color.Unspecified,
        ),
        content = {
            Image(
                painter = painterResource(R.drawable.uikit_close_black_24dp),
                contentDescription = stringResource(R.string.aria_info_close_button_image),
            )
        },
    )
}

@Preview
@Composable
internal fun CloseButtonPreview() {
    WebidTheme {
        // The empty click callback lets the preview render without side effects.
        CloseButton(onClick = { })
    }
}
