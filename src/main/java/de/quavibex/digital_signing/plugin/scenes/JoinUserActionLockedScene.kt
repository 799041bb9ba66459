/*
 * Renders the screen for a locked joint user action as a Compose layout driven by a handler. The
 * title's wording comes from a plural resource chosen by how many unsigned PDF documents the
 * handler's view model has saved. Two fixed messages follow, and one button hands control back
 * through the handler's onContinue. No state is kept here, and each recomposition reads the
 * document list again from the view model.
 */
package de.quavibex.digital_signing.plugin.scenes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.atoms.TopAppBar
import de.quavibex.digital_signing.plugin.R
import de.quavibex.digital_signing.plugin.business.JointUserActionLockedSceneHandler

@Preview
@Composable
fun JointUserActionLocked() {
    WebidTheme {
    }
}

/**
 * The handler supplies both the view model that is read for the title count and the action run by
 * the button.
 */
@Composable
fun JointUserActionLockedScene(handler: JointUserActionLockedSceneHandler) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxSize()
    ) {
        TopAppBar(
            background = WebidTheme.colors.signingToolbarBackgroundColor,
            title = {
                Box(modifier = Modifier.padding(horizontal = 6.dp, vertical = 16.dp)) {
                    Text(
                        text = pluralStringResource(
                            R.plurals.joint_user_action_locked_title,
                            handler.viewModel.savedUnsignedPdfDocumentList?.size ?: 0
                        ),
                        style = coloredAppBarTextStyle(),
                        textAlign = TextAlign.Center

                    )
                }
            }
        )
        Column(modifier = Modifier.padding(16.dp)) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.joint_user_action_locked_message_top),
                style = WebidTheme.typography.defaultTextStyle(),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.joint_user_action_locked_message_bottom),
                style = WebidTheme.typography.defaultTextStyle()
            )
            // The weight takes whatever height the texts leave in this column, which pushes the
            // button down toward the bottom edge.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            Button(
                onClick = { handler.onContinue() },
            ) {
                Text(text = stringResource(R.string.joint_user_action_locked_continue_btn))
            }
            // This keeps a 16dp gap below the button on top of the column's own padding.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
