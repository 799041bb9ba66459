/*
 * Draws a full-width app bar row with an optional leading slot, a centered title and an optional
 * trailing slot, all filled by the caller's composables. The title is wrapped in ProvideTextStyle
 * with the given style, and the preview renders one bar inside WebidTheme with only a back-arrow
 * start icon.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebIdTextCase
import de.quavibex.android_ui_components.theming.WebidTheme

@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    background: Color = WebidTheme.colors.background,
    style: TextStyle = WebidTheme.typography.appBarTextStyle(),
    startIcon: @Composable (() -> Unit)? = null,
    endIcon: @Composable (() -> Unit)? = null,
    title: @Composable () -> Unit
) {

    // The caller's modifier is chained after width, shadow and background, so it cannot drop them,
    // and any padding it adds lands inside the colored area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(4.dp)
            .background(background)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        startIcon?.invoke()
        // Weight 1f gives the title all width left after the icons, so it is centered between
        // them; with unequal icon widths it sits off the screen center, and with both icons null
        // it spans the whole row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            ProvideTextStyle(style, WebIdTextCase.NORMAL) {
                title()
            }
        }
        endIcon?.invoke()
    }
}

@Preview(showBackground = true)
@Composable
fun TopAppbarPreview() {
    WebidTheme {
        TopAppBar(
            modifier = Modifier,
            title = { Text("App Title") },
            startIcon = {
                IconButton(onClick = { }) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            }
        )
    }
}
