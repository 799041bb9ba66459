/*
 * Renders a no-document screen that offers either an automatic timed recheck or a manual recheck
 * button. The mode is decided on each composition from handler.viewModel.documentsConfig: the
 * countdown appears only when both its seconds and max-tries values are non-zero. In the
 * countdown, a remembered seconds state drives a LaunchedEffect that ticks once per second. When
 * the count reaches zero, the effect decrements the config's remaining tries and calls
 * handler.checkDocuments(). Both the close button and system back go through handler.onClose(),
 * and two previews render the scene with and without the countdown.
 */
package de.quavibex.digital_signing.plugin.scenes

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.digital_signing.plugin.R
import de.quavibex.digital_signing.plugin.business.NoDocumentSceneHandler

import kotlinx.coroutines.delay

@Composable
fun NoDocumentScene(
    handler: NoDocumentSceneHandler
) {
    // True only when documentsConfig is non-null and both its check interval and max tries differ
    // from zero; a null config gives false. The flag is recomputed on every composition, so once
    // the tries count has been brought to zero, a later composition drops the countdown and shows
    // the manual button.
    val isAutomaticReverificationEnabled =
        handler.viewModel.documentsConfig?.let{
            it.waitForContractNextCheckInSeconds != 0 &&
                    it.waitForContractNextCheckMaxTries != 0
        } ?: false

    // System back does the same as the close button, calling handler.onClose().
    BackHandler { handler.onClose() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Takes up the row's free width so the close button sits at the end.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(
                onClick = {
                    handler.onClose()
                }
            )
        }
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = R.drawable.ic_ident_decline), contentDescription = null)
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.success_continue_contract_missing_text),
                style = coloredHeadlineTextStyle(),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.success_retry_later),
                style = WebidTheme.typography.defaultTextStyle(),
                textAlign = TextAlign.Center,
            )

            if (isAutomaticReverificationEnabled) {
                // weight(1f) makes this box take the column's leftover height. The else branch
                // uses a weighted spacer instead, so the spacing and button below end up at the
                // bottom in both modes.
                Box(
                    modifier = Modifier
                        .background(
                            color = colorResource(R.color.webid_roundedLayerColor),
                            shape = RoundedCornerShape(5.dp)
                        )
                        .weight(weight = 1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This spacer and the one after the texts split the free height equally,
                        // centering the countdown vertically in the box.
                        Spacer(modifier = Modifier.weight(1f))
                        // remember with no keys keeps the starting value across recompositions, so
                        // each tick does not reset the countdown; it only restarts when this box
                        // leaves and re-enters composition. The !! relies on the flag above, which
                        // is true only for a non-null config.
                        val secondsState = remember {
                            mutableIntStateOf(
                                handler.viewModel.documentsConfig!!.waitForContractNextCheckInSeconds
                            )
                        }
                        // Counts down once per second, then uses up one try and checks again
                        LaunchedEffect(key1 = secondsState.intValue) {
                            // The return ends the effect after one tick, so this loop body runs at
                            // most once per launch; decrementing the key value relaunches the
                            // effect for the next second. For a start of 3 the value goes 3, 2, 1,
                            // 0, and the launch that sees 0 skips the loop.
                            while (secondsState.intValue > 0) {
                                delay(1000)
                                secondsState.intValue--
                                return@LaunchedEffect
                            }
                            // Uses up one try on the config object before rechecking. With max
                            // tries at 1, this makes it 0, so the flag is false on a later
                            // composition.
                            handler.viewModel.documentsConfig!!.waitForContractNextCheckMaxTries--
                            handler.checkDocuments()
                        }

                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.no_doc_waiting_check_again),
                                style = WebidTheme.typography.defaultTextStyle(),
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = secondsState.intValue.toString(),
                                style = WebidTheme.typography.defaultTextStyle().copy(
                                    fontSize = 36.sp
                                ),
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.height(44.dp))
                            Text(
                                text = stringResource(R.string.no_doc_waiting_please_wait),
                                style = WebidTheme.typography.defaultTextStyle(),
                                textAlign = TextAlign.Center
                            )
                        }
                        Spacer(modifier = Modifier.weight(weight = 1f))
                    }
                }
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }

            Spacer(modifier = Modifier.height(16.dp))
            // The manual recheck button appears only when the automatic countdown is off.
            if (!isAutomaticReverificationEnabled) {
                Button(onClick = { handler.checkDocuments() }) {
                    Text(text = stringResource(R.string.button_contract_missing_again_check))
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
@Preview
fun NoDocumentsAutoReverification() {
    // Shows the countdown only if previewSceneHandler's config is non-null with non-zero interval
    // and tries.
    WebidTheme {
        NoDocumentScene(handler = previewSceneHandler)
    }
}

@Composable
@Preview
fun NoDocumentsManualReverification() {
    WebidTheme {
        NoDocumentScene(
            handler = previewSceneHandler.apply {
                // Zeroing both fields on the handler's config makes the flag false, so this
                // preview shows the manual recheck button instead of the countdown.
                viewModel.documentsConfig!!.waitForContractNextCheckInSeconds = 0
                viewModel.documentsConfig!!.waitForContractNextCheckMaxTries = 0
            }
        )
    }
}
