/*
 * Renders the shared ProgressView with the store-data headline and first message, driven by the
 * caller's ProgressHandler; a preview shows it inside WebidTheme with a PreviewProgressHandler.
 */
package de.quavibex.ident_scan.plugin.scenes

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.ProgressHandler

const val STORE_PASS_VIEW_TAG = "storeData"

@Composable
fun StorePassView(
    handler: ProgressHandler,
) {
    // Both texts are resolved with stringResource during composition, so they follow the current
    // locale.
    ProgressView(handler, stringResource(R.string.store_data_wait_headline), stringResource(R.string.store_data_wait_message1))
}

@WidthSizePreviews
@Composable
private fun StorePassViewPreview() {
    WebidTheme {
        StorePassView(PreviewProgressHandler())
    }
}
