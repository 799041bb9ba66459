/*
 * Builds a top bar whose start slot holds a clickable back arrow and whose title slot shows
 * caller-supplied content, plus a preview. The caller's title is padded before being placed. The
 * bar's color comes from the current WebidTheme, so the same composable changes appearance with
 * whichever theme wraps it.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebIdAppTheme
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.lightSpaceColors
import de.quavibex.android_ui_components.theming.atoms.Surface
import de.quavibex.android_ui_components.theming.atoms.TopAppBar
import de.quavibex.android_ui_components.theming.atoms.TopAppBarIcon

/**
 * Top app bar with a back navigation button and a title.
 */
@Composable
fun SimpleAppBackBar(onBackClicked: () -> Unit, modifier: Modifier = Modifier, title: @Composable () -> Unit) {
    // The caller's modifier reaches only the outer TopAppBar, not the back button, whose own
    // modifier is fixed here.
    TopAppBar(
        title = { Box(modifier = Modifier.padding(horizontal = 6.dp, vertical = 16.dp)) { title() } },
        startIcon = {
            Surface(
                onClick = onBackClicked,
                modifier = Modifier
                    .background(Color.Unspecified)
                    .semantics { role = Role.Button }
                    .wrapContentSize()
            ) {
                // Screen readers announce this fixed English label together with the Button role
                // set on the enclosing Surface, which handles the tap.
                TopAppBarIcon(imageVector = Icons.Filled.ArrowBackIosNew, contentDescription = "Back Button")
            }
        },
        background = WebidTheme.colors.signingToolbarBackgroundColor,
        modifier = modifier
    )
}

/**
 * The preview copies the light colors and overrides only the toolbar background with red.
 */
@Preview
@Composable
fun SimpleBackAppBarPreview() =
    WebidTheme(
        theme = WebIdAppTheme(lightSpaceColors().copy(signingToolbarBackgroundColor = Color(android.graphics.Color.parseColor("#ff0000")))),
    ) {
        // The empty lambda makes the back arrow do nothing in the preview.
        SimpleAppBackBar(onBackClicked = {}) { Text(text = "Hello World") }
    }
