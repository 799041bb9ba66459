package de.quavibex.android_ui_components.theming.organisms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text

/**
 * TipView is a composable function that displays an image and a text description side by side,
 * centered vertically.
 *
 * @param painter The image to display, provided as a [Painter].
 * @param description The text description to display alongside the image.
 * @param modifier Modifier for customizing layout, padding, etc.
 * @param contentDescription Optional text used for accessibility.
 */
@Composable
fun TipView(
    painter: Painter,
    description: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // Conteneur pour aligner l'image et la description verticalement
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Affichage de l'image avec la taille de 70dp
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(70.dp)
        )

        // Ajout d'un espacement entre l'image et le texte

        Spacer(modifier = Modifier.width(16.dp))
        // Affichage de la description textuelle
        Text(text = description)
    }
}

/**
 * Preview function for TipView.
 * Displays a sample TipView with a hard-coded image and descriptive text.
 */
@Preview(showBackground = true)
@Composable
fun TipViewPreview() {
    // WebidTheme wraps the preview so the Text atom picks up the theme's typography and colors;
    // without it the preview would fall back to defaults and not match the app. The 16dp padding
    // here is applied after fillMaxWidth, so it insets the content inside the full-width row
    // instead of shrinking the row.
    WebidTheme {
        // Uses a platform drawable from android.R so the preview renders without any project
        // resource. No contentDescription is passed, so the image is left without an accessibility
        // label, which TipView allows because the parameter defaults to null.
        TipView(
            painter = painterResource(id = android.R.drawable.ic_dialog_info),
            description = "Tip: Use TipView for simplicity and reusability.",
            modifier = Modifier.padding(16.dp)
        )
    }
}
