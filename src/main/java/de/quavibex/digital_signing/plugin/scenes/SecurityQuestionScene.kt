/*
 * Shows a security question screen and collects the user's answer for the given
 * SecurityQuestionSceneHandler. The handler supplies the headline resource and the question, which
 * is stored as HTML in its view model, and it receives the close and submit events. The typed
 * answer lives in one saveable state. The submit button and the send key on the question view both
 * pass that state to handler.sendAnswer.
 */
package de.quavibex.digital_signing.plugin.scenes

import android.app.Activity
import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.TextField
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.digital_signing.plugin.R
import de.quavibex.digital_signing.plugin.business.SecurityQuestionSceneHandler

@Composable
fun SecurityQuestionScene(handler: SecurityQuestionSceneHandler) {
    // rememberSaveable keeps the typed answer through recomposition and configuration changes such
    // as rotation.
    val answer: MutableState<String> = rememberSaveable { mutableStateOf("") }
    val context = LocalContext.current
    // The cast only succeeds when the composition's context is itself an Activity; otherwise
    // activity is null and the keyboard step after a send is skipped.
    val activity: Activity? = if (context is Activity) {context} else null
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row (Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top){
            // The weighted spacer takes all the free width, which pushes the close button to the
            // right edge.
            Spacer(Modifier.weight(1f))
            CloseButton(onClick = { handler.onCancel() })
        }
        Spacer(Modifier.height(16.dp))
        Text(text = stringResource(handler.getHeadline()), style = coloredHeadlineTextStyle())
        Spacer(Modifier.height(24.dp))
        // The factory builds the TextView once, and update sets its text from the question, parsed
        // as compact HTML; a null question is shown as empty text.
        AndroidView(modifier = Modifier,
            factory = { ctx ->
                TextView(ctx).apply {
                    textSize = 15f
                    this.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            // This does the same as the button below, so both paths submit the
                            // current answer.value.
                            handler.sendAnswer(answer.value)
                            if (activity != null) {
                                // When the InputMethodManager lookup returns null, the toggle call
                                // is skipped.
                                val imm: InputMethodManager? =
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                                imm?.toggleSoftInput(
                                    InputMethodManager.SHOW_FORCED, 0
                                )
                            }
                            return@setOnEditorActionListener true // consume.
                        }
                        false // pass  on to other listeners.
                    }
                }
            },
            update = {
                it.text = HtmlCompat.fromHtml(
                    handler.viewModel.securityQuestion ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            },
        )
        // This weighted spacer fills the remaining height, keeping the answer field and the button
        // at the bottom of the screen.
        Spacer(Modifier.weight(1F))
        TextField(
            value = answer.value,
            onValueChange = { answer.value = it },
            modifier = Modifier.fillMaxWidth(),
            hintText = stringResource(R.string.security_question_label)
        )
        Spacer(Modifier.height(16.dp))
        // sendAnswer receives the text exactly as typed, so an empty string is passed if nothing
        // was entered.
        Button(onClick = {
            handler.sendAnswer(answer.value)
        }) { Text(text = stringResource(R.string.security_question_submit_button)) }
        Spacer(Modifier.height(16.dp))
    }
}

@Preview
@Composable
fun SecurityQuestion() {
    // Wraps the scene in the theme so the preview renders with the app's styling.
    WebidTheme {
        SecurityQuestionScene(SampleSecurityQuestionSceneHandler)
    }
}
