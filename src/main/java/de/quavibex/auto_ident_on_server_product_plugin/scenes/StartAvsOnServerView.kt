/*
 * Builds the start screen for the on-server identification step, with a close button at the top, a
 * scrollable body of headline, message, two tip rows and a bordered hint box, and a start button
 * at the bottom. Outside preview tooling it first hands the camera permission state, the lifecycle
 * owner and a permission launcher to the handler, which decides whether to ask. A denial from that
 * launcher is reported back through the handler. Closing and starting are both passed to
 * BasicViewHandler. The view keeps no state of its own beyond the remembered permission state,
 * launcher and scroll position.
 */
package de.quavibex.auto_ident_on_server_product_plugin.scenes

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.atoms.themableSubHeadLineTextStyle
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.organisms.TipView
import de.quavibex.auto_ident_on_server_product_plugin.R
import de.quavibex.auto_ident_on_server_product_plugin.business.BasicViewHandler

const val START_AVS_ON_SERVER_TAG = "StartAvsOnServer"

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun StartAvsOnServerView(handler: BasicViewHandler) {
    // In previews and other inspection tooling there is no activity to register a launcher with or
    // to query permissions from, so this block is skipped there and only the layout is drawn.
    if (!LocalInspectionMode.current) {
        // The remembered state object stays the same across recompositions and tracks whether
        // CAMERA is currently granted.
        val cameraPermission = rememberPermissionState(Manifest.permission.CAMERA)
        val lifecycleOwner = LocalLifecycleOwner.current

        // The launcher is registered during composition so the handler can launch it later. Its
        // callback acts only on a denial; a grant triggers no call from this view.
        val requestPermissionLauncher =
            rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (!isGranted) {
                    handler.onPermissionsNotGranted()
                }
            }

        // The key is the remembered permission state, which keeps the same identity, so this
        // effect runs once when the view enters composition rather than on every recomposition. It
        // runs again only if the view leaves composition and comes back.
        LaunchedEffect(key1 = cameraPermission) {
            handler.checkPermissionsAndGetMissingPermissions(cameraPermission, lifecycleOwner, requestPermissionLauncher)
        }
    }

    // The 16dp horizontal padding applies to everything below, including the close button row and
    // the start button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes up all the free width in the row, which pushes the
                // close button to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                CloseButton(onClick = {
                    handler.onClose()
                })
            }
            // The weight gives this column only the height left after its fixed-size siblings, so
            // long text scrolls inside it instead of pushing the start button off screen. The
            // scroll position is remembered across recompositions.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(id = R.string.auto_ident_on_server_start_avs_headline),
                    style = WebidTheme.headlineTextStyle()
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(id = R.string.auto_ident_on_server_start_avs_message),
                    style = WebidTheme.defaultTextStyle()
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Each TipView pairs an icon with one line of text, and the two appear in the
                // order written.
                TipView(
                    painterResource(id = R.drawable.ic_start_precheck),
                    stringResource(id = R.string.auto_ident_on_server_start_precheck_list1)
                )
                TipView(
                    painterResource(id = R.drawable.ic_kunde_foto),
                    stringResource(id = R.string.auto_ident_on_server_start_precheck_list2)
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The border takes the default text colour from the current theme, so the frame
                // around the hint matches the body text.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, WebidTheme.defaultTextStyle().color)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.auto_ident_on_server_start_avs_hint_headline),
                        style = themableSubHeadLineTextStyle()
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = stringResource(id = R.string.auto_ident_on_server_start_avs_hint_message),
                        style = WebidTheme.defaultTextStyle()
                    )
                }
            }

            // Gap above the start button; the scrolling column takes the height left over in the
            // outer column, so with fillMaxSize the button stays anchored at the bottom while the
            // text above scrolls.
            Spacer(modifier = Modifier.height(16.dp))

            // The view only forwards the tap. Any further steps of the scan are left to the
            // handler.
            Button(onClick = {
                handler.startIdentScanViaStepHandler()
            }) {
                Text(stringResource(id = R.string.ident_key_start_ident))
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Preview
@Composable
fun StartAvsOnServerViewPreview() {
    WebidTheme {

    }
}
