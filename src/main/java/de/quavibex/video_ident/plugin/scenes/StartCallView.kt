/*
 * Draws the start-call screen of a video identification flow in Jetpack Compose and passes every
 * decision and action to a StartCallHandler. The handler's values (snack bar flag and text,
 * checkbox, waiting-time text, test-button flag, start-button flag) decide what is shown, and each
 * click calls one of its methods. On entering composition, outside previews, the view asks the
 * handler to check camera and microphone permissions (plus Bluetooth connect from Android 12). It
 * then calls init and starts waiting-time observation with the lifecycle owner, and calls
 * onDestroy on leaving composition. A separate preview draws a fixed layout without any handler.
 */
package de.quavibex.video_ident.plugin.scenes

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Checkbox
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.business.StartCallHandler

const val START_CALL_TAG = "StartCallView"

@Composable
internal fun StartCallView(handler: StartCallHandler) {
    val lifecycle = LocalLifecycleOwner.current
    // In inspection mode the whole permission block is skipped, so previews and the layout
    // inspector never build permission state or a launcher.
    val isPreview = LocalInspectionMode.current
    if (!isPreview) {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31 (Android 12,
        // VERSION_CODES.S), so older devices track just camera and microphone.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rememberMultiplePermissionsState(
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        } else {
            rememberMultiplePermissionsState(
                listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            )
        }
        // Reports a denial when camera or microphone is missing; Bluetooth alone is not required
        val permissionLauncher = rememberLauncherForActivityResult(
            contract =
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isGranted ->
            val isCameraGranted = isGranted[Manifest.permission.CAMERA]
            val isAudioGranted = isGranted[Manifest.permission.RECORD_AUDIO]
            if (isCameraGranted != true || isAudioGranted != true) {
                handler.onPermissionNotGranted()
            }
        }

        // Keyed on the remembered permission state, so the check runs when the view enters
        // composition rather than on every recomposition. The handler gets the launcher so it can
        // request whatever it finds missing, and the result comes back through the callback above.
        LaunchedEffect(permissions) {
            handler.checkPermissionAndGetMissingPermission(permissions, lifecycle, permissionLauncher)
        }
    }

    // Keyed on Unit, so it runs once per entry into composition. Init finishes before observation
    // starts because both run in order in the same coroutine.
    LaunchedEffect(Unit) {
        handler.init()
        handler.observeWaitingTimeResult(lifecycle)
    }
    // What init set up is released when this view leaves composition, as when the activity ends.
    DisposableEffect(Unit) {
        onDispose { handler.onDestroy() }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The snack bar sits above the close button and pushes the rest of the screen down while
        // it is shown.
        if (handler.isSnackBarVisible.value) {
            VideoCallSnackBar(handler.snackBarText.value)
        }

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes up all free width, which pins the close button to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton({ handler.onClose() })
        }

        // weight(1f) gives this scrollable middle all the height left between the top row and the
        // bottom buttons. Long text therefore scrolls, and the start button stays on screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(26.dp))
            Image(
                painter = painterResource(id = R.drawable.webid_vi_ic_start_call),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.image_dimension)),
                alignment = Alignment.Center
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(id = R.string.start_call_headline),
                style = WebidTheme.headlineTextStyle()
            )

            Spacer(modifier = Modifier.height(23.dp))
            Text(text = stringResource(id = R.string.start_call_message))

            Spacer(modifier = Modifier.height(32.dp))
            // The toggle writes the inverted value straight back into the handler, so the
            // handler's flag is the only record of the checkbox state.
            Checkbox(
                handler.isCheckboxIdChecked.value,
                { handler.isCheckboxIdChecked.value = !handler.isCheckboxIdChecked.value },
                stringResource(id = R.string.start_call_checkbox_message)
            )

            Spacer(modifier = Modifier.height(23.dp))
            // The waiting text is built by resolving the string resource and formatting it with
            // format, using the default locale. For example, a resource "About %s minutes" with
            // format "3" gives "About 3 minutes". A null value leaves an empty Text, so the layout
            // does not jump when the time arrives.
            val waitingText = handler.waitingTimeText.value?.run {
                String.format(stringResource(stringRes), format)
            }
            Text(
                text = waitingText ?: "",
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The test button is clipped to a 64 dp circle and aligned to the right. Pressing it only
        // asks the handler to show its bottom dialog.
        if (handler.isTestButtonVisible.value) {
            Box(
                modifier = Modifier
                    .align(Alignment.End)
                    .size(64.dp)
                    .clip(CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                Button(
                    onClick = { handler.showBottomDialog() },
                    content = { Text("Test") }
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Enabling the button is left entirely to the handler's flag; the view applies no
        // conditions of its own before onStartCall.
        Button(
            onClick = {
                handler.onStartCall()
            },
            enabled = handler.isStartCallButtonEnabled.value,
            content = { Text(stringResource(id = R.string.start_call_button_text)) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * A full-width bar 50 dp high, with centred white text on the theme's secondary button colour. It
 * is public so it can be reused outside this screen.
 */
@Composable
fun VideoCallSnackBar(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(WebidTheme.colors.secondaryButtonColor),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.White)
    }
}

/**
 * The preview uses hard-coded texts and a layout order that differs from StartCallView: the
 * checkbox comes before the headline, and there is no close button, scroll area or formatted
 * waiting text. Changes to the real view therefore do not show up here automatically.
 */
@Preview
@Composable
internal fun StartCallPreview() {
    WebidTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VideoCallSnackBar(text = "No internet connection")
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.webid_vi_ic_start_call),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.image_dimension)),
                    alignment = Alignment.Center
                )
            }
            // The weighted spacer takes up the remaining height, pushing the checkbox, texts and
            // button to the bottom of the preview.
            Spacer(modifier = Modifier.weight(1f))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = true,
                    onCheckedChange = { }
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(id = R.string.start_call_checkbox_message),
                    modifier = Modifier.weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(id = R.string.start_call_headline),
                style = WebidTheme.headlineTextStyle()
            )
            Spacer(modifier = Modifier.height(23.dp))
            Text(text = stringResource(id = R.string.start_call_message))
            Spacer(modifier = Modifier.height(32.dp))
            Text(text = "You are waiting for")
            Spacer(modifier = Modifier.height(23.dp))
            Button(
                onClick = {},
                enabled = true,
                content = { Text(stringResource(id = R.string.start_call_button_text)) }
            )
        }
    }
}
