/*
 * Draws a horizontal row of tappable call-menu icons: an optional flashlight toggle, an optional
 * camera switch and an audio toggle that is always shown. Which icons appear, and the audio icon,
 * come from state collected from the handler's main view model. The flashlight icon and both
 * enabled flags are read from the handler. Each tap is passed on to a handler method.
 */
package de.quavibex.video_ident.plugin.components.video_call_menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.business.video_call_view_handler.VideoCallMenuHandler

@Composable
fun VideoCallMenu(
    handler: VideoCallMenuHandler,
) {
    // Stays false until the first audio tap and survives recomposition, but resets if the menu
    // leaves composition.
    var pressedAudioSwitchBefore by remember { mutableStateOf(false) }
    val menuSwitchCamEnabled = handler.menuSwitchCamEnabled
    val menuFlashLightEnabled = handler.menuFlashLightEnabled
    // Collecting the state makes the row recompose whenever callViewModelState emits, so the icons
    // shown follow the view model.
    val state by handler.mainViewModel.callViewModelState.collectAsState()

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // When a flag is false the icon is left out entirely rather than disabled, so the icons
        // after it shift left because of Arrangement.Start.
        if (state.showMenuFlashLight) {
            Image(
                painter = painterResource(id = handler.menuFlashLightIcon.value),
                contentDescription = null,
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(
                        enabled = menuFlashLightEnabled.value,
                        onClick = {
                            handler.onMenuFlashLightPressed()
                        },
                    ),
            )
        }
        if (state.showMenuSwitchCam) {
            Image(
                painter = painterResource(R.drawable.webid_vi_ic_switch_camera_white_24dp),
                contentDescription = null,
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(
                        enabled = menuSwitchCamEnabled.value,
                        onClick = {
                            handler.onMenuSwitchCamClicked()
                        },
                    ),
            )
        }
        // This icon has no enabled flag and is always clickable. The handler gets the value from
        // before the flip, so false on the first tap and true on every later tap.
        Image(
            painter = painterResource(id = state.audioMenuIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(10.dp)
                .clickable(
                    onClick = {
                        handler.onMenuSwitchAudioPressed(pressedAudioSwitchBefore)
                        pressedAudioSwitchBefore = true
                    },
                ),
        )
    }
}

@Composable
@Preview(showBackground = true)
fun VideoCallMenuPreview() {
    // The preview shows only the empty theme, since the menu needs a handler.
    WebidTheme {
    }
}
