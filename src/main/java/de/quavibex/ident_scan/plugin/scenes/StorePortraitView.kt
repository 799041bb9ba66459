/*
 * Renders the shared ProgressView with the portrait-storing headline and first message, driven by
 * the caller's ProgressHandler, plus a themed preview.
 */
package de.quavibex.ident_scan.plugin.scenes

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.ProgressHandler

@Composable
fun StorePortraitView(
    handler: ProgressHandler,
) {
    // The layout matches StorePassView and only the two string resources differ, so layout changes
    // belong in ProgressView.
    ProgressView(handler, stringResource(R.string.store_portrait_wait_headline), stringResource(R.string.store_portrait_wait_message1))
}

@WidthSizePreviews
@Composable
private fun StorePortraitViewPreview() {
    WebidTheme {
        StorePortraitView(PreviewProgressHandler())
    }
}
