/*
 * Renders the document-scan waiting screen from the state exposed by a DocScanHandler. Each
 * handler flow is collected as Compose state, so every new emission recomposes the column with
 * updated messages and progress. A change in the retry count restarts the handler's initialization
 * through a keyed effect.
 */
package de.quavibex.ident_scan.plugin.scenes

import de.quavibex.ident_scan.plugin.IdentScanViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CmpSpinnerView
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.DocScanHandler

@Composable
internal fun DocScanView(handler: DocScanHandler) {
    val progress = handler.progress.collectAsState()
    val showProgress = handler.showProgress.collectAsState()
    // Both message flows carry string resource ids, not literal text; they are resolved further
    // down with stringResource.
    val spinnerMessage = handler.spinnerMessage.collectAsState()
    val spinnerMessagePart2 = handler.spinnerMessagePart2.collectAsState()

    val retries = handler.retries.collectAsState()
    // Keyed on the retry count, onInit runs on first composition and again whenever retries
    // changes, for example from 0 to 1, and any previous launch still running is cancelled.
    LaunchedEffect(key1 = retries.value) {
        handler.onInit()
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The fixed 32 dp gap is added on top of the spinner margin taken from resources.
        Spacer(modifier = Modifier.height(32.dp))
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.progress_wheel_margin_top)))
        CmpSpinnerView()
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.progress_headline_margin_top)))
        Text(text = stringResource(id = R.string.doc_scan_splash_headline),
            style = WebidTheme.headlineTextStyle())
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.text_margin_top)))
        Text(text = stringResource(id = spinnerMessage.value))
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.text_margin_top)))
        Text(text = stringResource(id = spinnerMessagePart2.value))
        // The percentage line and its spacer appear only while showProgress is true, so the column
        // is shorter when it is false.
        if (showProgress.value) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.text_margin_top)))
            // Shows the raw value followed by a space and the sign, so 42 becomes "42 %".
            Text(text = "${progress.value} %" )
        }
    }
}

@Preview
@Composable
private fun DocScanViewPreview() {
    WebidTheme {
        // The preview builds a fresh DocScanHandler on a new view model without an activity, so it
        // shows that handler's initial state values.
        DocScanView(DocScanHandler(IdentScanViewModel(SavedStateHandle()), null))
    }
}
