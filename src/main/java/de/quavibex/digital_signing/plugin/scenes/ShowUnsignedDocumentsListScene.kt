/*
 * Renders a screen that lists the documents held in the handler's view model, with a back bar on
 * top and a continue button at the bottom. Data flows one way: the view model's state feeds
 * DocumentListView, and every user action (system back, app-bar back, item tap, continue) is
 * passed back to the handler.
 */
package de.quavibex.digital_signing.plugin.scenes

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.molecules.SimpleAppBackBar
import de.quavibex.digital_signing.plugin.business.ShowUnsignedDocumentsSceneHandler
import de.quavibex.digital_signing.plugin.components.DocumentListView

@Composable
fun ShowUnsignedDocumentsListScene(handler: ShowUnsignedDocumentsSceneHandler) {
    // Subscribes to the view model's state flow, so each newly emitted list recomposes the scene
    // with the latest value.
    val dataState by handler.viewModel.savedUnsignedPdfDocumentListState.collectAsState()

    // Always enabled, so the system back gesture is caught and routed to the same handler.onBack
    // as the app-bar arrow.
    BackHandler(enabled = true) {
        handler.onBack()
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleAppBackBar(
            onBackClicked = {
                handler.onBack()
            }, modifier = Modifier.height(60.dp)
        ) {
            Text("Vor dem Signieren die Dokumente ggf. selektieren", modifier = Modifier.padding(vertical = 8.dp))
        }
        Spacer(Modifier.height(16.dp))

        // The list state must be non-null when this composes, or the `!!` throws. weight(1f) gives
        // the list all leftover height, which keeps the button pinned at the bottom.
        DocumentListView(dataState!!, { document ->
            handler.listItemClicked(document)
        }, modifier = Modifier
            .weight(1f)
            .padding(vertical = 0.dp, horizontal = 16.dp)
        )
        Spacer(Modifier.height(8.dp))
        Button(
            onClick = {
                handler.onContinue()
            },
            modifier = Modifier.padding(vertical = 0.dp, horizontal = 16.dp)
        ) {
            Text(text = "Ausgewählte Dokumente signieren")
        }
        Spacer(Modifier.height(16.dp))
    }
}


@Composable
@Preview(showBackground = true)
fun ShowUnsignedDocuments() {
    WebidTheme {

    }
}
