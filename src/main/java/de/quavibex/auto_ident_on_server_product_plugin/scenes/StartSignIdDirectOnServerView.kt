/*
 * Renders the start screen for the sign-id direct on-server flow with GenericStartView, and routes
 * every user action and permission event to StartSignIdDirectOnServerViewHandler. Outside previews
 * it remembers the camera permission state and a permission-request launcher, then passes both to
 * the handler once, when composition starts. The handler's isQesOnly() result decides how many
 * list steps appear, which text the signing step shows, and whether a closing message is shown.
 * The preview wraps the view in WebidTheme, with a handler built on a new view model.
 */
package de.quavibex.auto_ident_on_server_product_plugin.scenes

import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerProductActivity
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.platform.LocalContext
import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.templates.ButtonInfo
import de.quavibex.android_ui_components.theming.templates.GenericStartView
import de.quavibex.android_ui_components.theming.templates.StartScreenListElement
import de.quavibex.auto_ident_on_server_product_plugin.R
import de.quavibex.auto_ident_on_server_product_plugin.business.StartSignIdDirectOnServerViewHandler

/**
 * The preview passes this tag as the handler's third constructor argument.
 */
const val START_SIGN_ID_DIRECT_ON_SERVER_VIEW_TAG = "StartSignIdDirect"


@ExperimentalPermissionsApi
@Composable
fun StartSignIdDirectOnServerView(
    handler: StartSignIdDirectOnServerViewHandler
) {
    // This is the default signing-step text, and it stays when previewing. It is swapped for the
    // QES-only text only when not in inspection mode and isQesOnly() returns true.
    var step2 = stringResource(R.string.webid_sid_direct_os_start_step2)
    // Permission handling is skipped in previews
    if (LocalInspectionMode.current.not()) {
        if (handler.isQesOnly()) {
            step2 = stringResource(R.string.webid_sid_direct_os_start_product_qes_only)
        }
        val permissionState: PermissionState =
            rememberPermissionState(
                permission = Manifest.permission.CAMERA
            )

        val lifecycleOwner = LocalLifecycleOwner.current
        // The callback reacts only to a denial. A granted result triggers nothing in this view.
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (!isGranted) {
                handler.onPermissionsNotGranted()
            }
        }

        // Keyed on permissionState, so the check runs on first composition and only runs again if
        // the remembered state instance changes, not on every recomposition.
        LaunchedEffect(permissionState) {
            handler.checkPermissionsAndGetMissingPermissions(
                permissionState,
                lifecycleOwner,
                permissionLauncher
            )
        }
    }
    // With isQesOnly() false, the list holds two entries: the document-check step and step2. With
    // it true, the list holds one entry, the sign-check icon with the QES-only step2 text.
    val listElements =
        if (!handler.isQesOnly()) arrayOf(
            StartScreenListElement(
                image = painterResource(id = R.drawable.sign_id_direct_os_ic_document_check),
                null,
                message = stringResource(R.string.webid_sid_direct_os_start_step1)
            ),
            StartScreenListElement(
                image = painterResource(id = R.drawable.sign_id_direct_os_ic_document_sign_check),
                null,
                message = step2
            )
        ) else arrayOf(
            StartScreenListElement(
                image = painterResource(id = R.drawable.sign_id_direct_os_ic_document_sign_check),
                null,
                message = step2
            )
        )
    // A null value leaves the area below the list empty, which is what QES-only mode gets.
    val secondaryTextsAfterList: Array<String>? =
        if (!handler.isQesOnly()) arrayOf(stringResource(R.string.webid_sid_direct_os_start_message)) else null
    GenericStartView(
        headlineText = stringResource(R.string.webid_sid_direct_os_start_headline),
        messageTextsAboveList = arrayOf(stringResource(id = R.string.webid_sid_direct_os_start_instruction)),
        listContent = listElements,
        messageTextsBelowList = secondaryTextsAfterList,
        primaryButton = ButtonInfo(
            onClick = { handler.startSignIdDirect() },
            text = stringResource(id = R.string.auto_ident_on_server_start_precheck_button)
        ),
        onClose = { handler.onClose() }
    )
}

@ExperimentalPermissionsApi
@Preview
@Composable
fun StartSignIdDirectOnServerPreview() {
    // The handler sits on a new view model; previews skip the permission handling.
    WebidTheme {
        // Any handler call that reads permission state is not reached here, because inspection
        // mode skips that block.
        StartSignIdDirectOnServerView(
            StartSignIdDirectOnServerViewHandler(
                AutoIdentOnServerViewModel(SavedStateHandle()),
                LocalContext.current as AutoIdentOnServerProductActivity,
                START_SIGN_ID_DIRECT_ON_SERVER_VIEW_TAG
            )
        )
    }
}
