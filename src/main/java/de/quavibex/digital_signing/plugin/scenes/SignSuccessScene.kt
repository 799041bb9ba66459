/*
 * Builds a Compose screen that lists signed PDF documents and hands every user action to a
 * SignedDocumentListSceneHandler. The document list comes from a flow on the handler's view model,
 * collected as state. The handler supplies the heading and message resource ids. A flag chooses
 * between a variant with a close button and one with only a top gap. Two one-shot effects call
 * onStart and onReset when the scene first enters composition.
 */
package de.quavibex.digital_signing.plugin.scenes

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.digital_signing.plugin.R
import de.quavibex.digital_signing.plugin.business.SignedDocumentListSceneHandler
import de.quavibex.digital_signing.plugin.components.DocumentListView

/**
 * The list state starts as null and stays null until the flow first emits, and during that time an
 * empty list is shown.
 */
@Composable
fun SignedDocumentsScene(handler: SignedDocumentListSceneHandler, isSignedDocumentsView:Boolean) {

    // State
    val pdfDocumentList by handler.viewModel.savedSignedPdfDocumentListState.collectAsState(
        initial = null
    )

    // Lifecycle events
    LaunchedEffect(key1 = true) {
        Log.d("SignedDocumentScene", isSignedDocumentsView.toString())
        // The key is a constant, so recomposition never relaunches this effect, and onStart runs
        // once each time the scene enters composition.
        handler.onStart()
    }

    // Design
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A true flag puts a 16dp gap and a close row calling onBack above the heading. A false
        // flag puts a plain 32dp gap there instead.
        if(isSignedDocumentsView) {
           Spacer(modifier = Modifier.height(16.dp))
            // CloseButton
            Row(modifier = Modifier
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // This weighted spacer takes up the row's free width, which pushes the close
                // button to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                CloseButton(onClick = {
                    handler.onBack()
                })
            }
        } else {
            Spacer(modifier = Modifier.height(32.dp))
        }


        // Heading
        Text(
            text = stringResource(id = handler.getHeading()),
            style = coloredHeadlineTextStyle()
        )
        Spacer(modifier = Modifier.height(24.dp))


        // Message
        Text(
            text = stringResource(id = handler.getMessage()),
            style = WebidTheme.typography.defaultTextStyle()
        )
        // The list below gets weight 1f so it fills the leftover height and keeps the continue
        // button at the bottom. A tap on a document passes that document to storePdfDocument.
        Spacer(modifier = Modifier.height(24.dp))

        // Signed documents list

        DocumentListView(
            pdfDocuments = pdfDocumentList ?: emptyList(),
            onClick = {handler.storePdfDocument(it)},
            modifier = Modifier.weight(1f),
            iconRef = R.drawable.ic_baseline_save_alt_24
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Button
        Button(
            onClick = {
                handler.onContinue()
            }) {
            Text(text = stringResource(id = R.string.btn_continue))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }

    // This effect also has a constant key, so onReset runs only once, right after the first
    // composition, and not when the scene leaves.
    LaunchedEffect(key1 = true) {
        handler.onReset()
    }
}


/**
 * Both previews wrap an empty theme block, so they render none of this scene.
 */
@Preview(showBackground = true)
@Composable
fun SignSuccessPreview() {
    WebidTheme { }
}

@Preview(showBackground = true)
@Composable
fun SignedDocumentsPreview() {
    WebidTheme { }
}
