/*
 * Builds a Compose menu of audio-output choices for a video call, showing one checkbox row for
 * each device in the given set, always in the order speaker phone, none, wired headset, Bluetooth,
 * earpiece. The caller owns the selection: the menu reads the current device only to decide which
 * row is checked, and a tap reports that row's device through the callback, ignoring the
 * checkbox's new boolean. The earpiece row takes its icon and label from getEarpieceData, which
 * chooses them by the kind of device the app runs on. A preview renders the menu with every device
 * available.
 */
package de.quavibex.video_ident.plugin.components.audio_menu

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.DeviceDetector
import de.quavibex.video_ident.plugin.components.menu_item.MenuItem
import de.quavibex.video_ident.plugin.components.menu_item.MenuItemData
import de.quavibex.video_ident.plugin.videocall.EAudioDevice

/**
 * Returns a pair of drawable and string resource ids. The first matching branch wins, so a device
 * for which both isPhone and isTablet hold gets the smartphone pair. When no detector matches, it
 * falls back to the smartphone icon with the earpiece label.
 */
fun getEarpieceData(context: Context): Pair<Int, Int> {
    return when {
        DeviceDetector.isPhone(context) -> Pair(
            R.drawable.webid_vi_ic_smartphone,
            R.string.call_switch_audio_smartphone,
        )

        DeviceDetector.isTablet(context) -> Pair(
            R.drawable.webid_vi_ic_tablet_android,
            R.string.call_switch_audio_tablet,
        )

        DeviceDetector.isChromeOs(context) -> Pair(
            R.drawable.webid_vi_ic_laptop_chromebook,
            R.string.call_switch_audio_laptop,
        )

        // A smartwatch gets the watch icon but reuses the smartphone label.
        DeviceDetector.isSmartwatch(context) -> Pair(
            R.drawable.webid_vi_ic_watch,
            R.string.call_switch_audio_smartphone,
        )

        DeviceDetector.isVehicle(context) -> Pair(
            R.drawable.webid_vi_ic_car,
            R.string.call_switch_audio_car,
        )

        DeviceDetector.isTelevision(context) -> Pair(
            R.drawable.webid_vi_ic_tv,
            R.string.call_switch_audio_tv,
        )

        DeviceDetector.isVrHeadset(context) -> Pair(
            R.drawable.webid_vi_ic_vrpano,
            R.string.call_switch_audio_vr,
        )

        else -> Pair(
            R.drawable.webid_vi_ic_smartphone,
            R.string.call_switch_audio_earpiece,
        )
    }
}

@Composable
internal fun AudioDeviceMenu(
    device: EAudioDevice?,
    availableAudioDevices: Set<EAudioDevice>?,
    onCheckedAudioDeviceChanged: ((device: EAudioDevice) -> Unit),
) {
    // The context is read once here because getEarpieceData is a plain function and needs one
    // passed in.
    val context = LocalContext.current
    // With IntrinsicSize.Max, the column is as wide as its widest row, so rows with short labels
    // line up with the longest one.
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null set draws nothing, and so does an empty set. A selected device that is absent
        // from the set gets no row at all.
        availableAudioDevices?.let { devices ->
            if (devices.contains(EAudioDevice.SPEAKER_PHONE)) {
                // The click lambda is remembered with the callback as key, so it keeps the same
                // instance across recompositions until a new callback is passed in.
                MenuItem(
                    data = MenuItemData.Checkbox(
                        icon = painterResource(R.drawable.webid_vi_ic_speaker_phone),
                        text = stringResource(R.string.call_switch_audio_speaker),
                        checked = device == EAudioDevice.SPEAKER_PHONE,
                        onCheckedChange = remember(onCheckedAudioDeviceChanged) {
                            { _: Boolean ->
                                onCheckedAudioDeviceChanged(EAudioDevice.SPEAKER_PHONE)
                            }
                        }
                    )
                )
            }
            // This row is also checked when device is null, so "none" shows as selected when
            // nothing is chosen. If NONE is missing from the set, a null device leaves every row
            // unchecked.
            if (devices.contains(EAudioDevice.NONE)) {
                MenuItem(
                    data = MenuItemData.Checkbox(
                        icon = painterResource(R.drawable.webid_vi_ic_audio_none),
                        text = stringResource(R.string.call_switch_audio_none),
                        false,
                        checked = device == EAudioDevice.NONE || device == null,
                        onCheckedChange = remember(onCheckedAudioDeviceChanged) {
                            { _: Boolean ->
                                onCheckedAudioDeviceChanged(EAudioDevice.NONE)
                            }
                        }
                    )
                )
            }
            // Checked only on an exact match with WIRED_HEADSET, like the other device rows.
            if (devices.contains(EAudioDevice.WIRED_HEADSET)) {
                MenuItem(
                    data = MenuItemData.Checkbox(
                        icon = painterResource(R.drawable.webid_vi_ic_wired_headset),
                        text = stringResource(R.string.call_switch_audio_wired),
                        checked = device == EAudioDevice.WIRED_HEADSET,
                        onCheckedChange = remember(onCheckedAudioDeviceChanged) {
                            { _: Boolean ->
                                onCheckedAudioDeviceChanged(EAudioDevice.WIRED_HEADSET)
                            }
                        }
                    )
                )
            }
            // Tapping an already checked row still calls the callback with BLUETOOTH, because the
            // lambda ignores the boolean.
            if (devices.contains(EAudioDevice.BLUETOOTH)) {
                MenuItem(
                    data = MenuItemData.Checkbox(
                        icon = painterResource(R.drawable.webid_vi_ic_bluetooth),
                        text = stringResource(R.string.call_switch_audio_bluetooth),
                        checked = device == EAudioDevice.BLUETOOTH,
                        onCheckedChange = remember(onCheckedAudioDeviceChanged) {
                            { _: Boolean ->
                                onCheckedAudioDeviceChanged(EAudioDevice.BLUETOOTH)
                            }
                        }
                    )
                )
            }
            // Earpiece resources are resolved on each composition of this row, so they follow
            // whatever DeviceDetector reports for the current context.
            if (devices.contains(EAudioDevice.EARPIECE_SPEAKER)) {
                // For example, on a tablet this yields the tablet icon and the tablet label rather
                // than the earpiece wording.
                val (drawableRes, labelRes) = getEarpieceData(context)
                MenuItem(
                    data = MenuItemData.Checkbox(
                        icon = painterResource(drawableRes),
                        text = stringResource(labelRes),
                        true,
                        checked = device == EAudioDevice.EARPIECE_SPEAKER,
                        onCheckedChange = remember(onCheckedAudioDeviceChanged) {
                            { _: Boolean ->
                                onCheckedAudioDeviceChanged(EAudioDevice.EARPIECE_SPEAKER)
                            }
                        }
                    )
                )
            }
        }
    }
}

/**
 * The preview shows all five rows with speaker phone checked, and taps do nothing because the
 * callback is empty.
 */
@Preview
@Composable
internal fun VideoCallMenuPreview() {
    WebidTheme {
        AudioDeviceMenu(
            device = EAudioDevice.SPEAKER_PHONE,
            availableAudioDevices = setOf(
                EAudioDevice.NONE,
                EAudioDevice.SPEAKER_PHONE,
                EAudioDevice.WIRED_HEADSET,
                EAudioDevice.BLUETOOTH,
                EAudioDevice.EARPIECE_SPEAKER,
            ),
            onCheckedAudioDeviceChanged = {}
        )
    }
}
