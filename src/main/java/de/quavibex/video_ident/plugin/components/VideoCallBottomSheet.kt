/*
 * Renders the bottom panel of the call screen from state held by a VideoCallViewHandler and from
 * the call state collected off the handler's main view model. Handler flags decide which parts
 * appear: the hold-the-line text, the booking button, the TAN snackbar, the TAN toggle button and
 * the TAN entry row. Clicks and keyboard actions go back to handler methods. Typed TAN digits are
 * written into a copied CallViewModel on the main view model. A preview builds a handler over
 * freshly constructed objects.
 */
package de.quavibex.video_ident.plugin.components

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.NumberField
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.CallViewModel
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import androidx.lifecycle.SavedStateHandle
import de.quavibex.video_ident.plugin.business.video_call_view_handler.VideoCallViewHandler

/**
 * This shows a bottom sheet that displays the message during waiting to get connected
 * or text to get the user insert tan,
 * and has a button to book an appointment.
 */
@Composable
fun VideoCallBottomSheet(
    handler: VideoCallViewHandler,
    modifier: Modifier = Modifier
) {
    // remember has no key, so the State object is captured from the first handler only; a
    // different handler passed later would not be picked up, though changes to this object's value
    // still recompose.
    val showHoldTheLineText = remember { handler.showHoldTheLineText }
    val holdTheLineText = remember { handler.holdTheLineText }
    // Reading value here subscribes this composable to the text, so a new resource or argument
    // from the handler recomposes the panel.
    val holdTheLineStringRes = holdTheLineText.value
    // A null value selects the generic waiting message; otherwise the resource is used as a
    // pattern and its single format argument is filled in, e.g. a pattern of "about %s minutes"
    // with format "5" gives "about 5 minutes".
    val holdTheLine = if (holdTheLineStringRes == null) {
        stringResource(R.string.temporary_waiting_time_message)
    } else {
        // String.format with no locale argument formats with the device default locale.
        String.format(stringResource(id = holdTheLineStringRes.stringRes), holdTheLineStringRes.format)
    }

    // Unlike the two texts above, this is not remembered, so it is read from the handler again on
    // every composition.
    val showTanField = handler.showTanField

    // The toggle button's icon follows showTanField, so it switches between two drawables whenever
    // the TAN field is opened or closed.
    val imageResource = if (showTanField.value) {
        R.drawable.webid_vi_ic_expand_more_white_16dp
    } else {
        R.drawable.webid_vi_ic_expand_less_white_16dp
    }

    // Visibility is remembered like the texts above, but enabled is read fresh, so only the
    // enabled flag follows a replaced handler.
    val bookAppointmentButtonVisible = remember { handler.videoCallAppointmentHandler.bookAppointmentButtonVisible }
    val bookAppointmentButtonEnabled = handler.videoCallAppointmentHandler.bookAppointmentButtonEnabled
    val snackbarVisible = handler.snackbarVisible

    // collectAsState subscribes to the call state flow; each emitted CallViewModel recomposes the
    // panel with its tan, inPipMode and callIsAnswered values.
    val callViewModel by handler.mainViewModel.callViewModelState.collectAsState()
    val tan = callViewModel.tan

    // In picture-in-picture mode nothing is emitted at all, and the passed modifier goes unused.
    if (!callViewModel.inPipMode) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The inner column carries the sheet background and side padding, while the outer
            // column only places it.
            Column(
                modifier = Modifier
                    .background(WebidTheme.colors.bottomSheetBackgroundColor)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(
                            id = R.dimen.call_hold_the_line_padding_top
                        )
                    )
                )

                // When this flag is false, the spacer above still reserves the top padding, even
                // with no text shown.
                if (showHoldTheLineText.value) {
                    Text(text = holdTheLine)
                }

                // With weighted children and a bounded width, the Row's weighted spacer takes the
                // width the button leaves free, which pushes the button to the trailing edge.
                if (bookAppointmentButtonVisible.value) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.weight(1f))

                        // IntrinsicSize.Max sizes the button to the widest its content can be, and
                        // the two weighted spacers inside then share any extra width around the
                        // label.
                        Button(
                            onClick = {handler.videoCallAppointmentHandler.showAppointmentsDialog()},
                            modifier = Modifier
                                .width(IntrinsicSize.Max)
                                .wrapContentWidth(),
                            enabled = bookAppointmentButtonEnabled.value
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.webid_vi_ic_access_time_white_16dp),
                                contentDescription = null
                            )

                            Spacer(modifier = Modifier.weight(1f))

                            Text(
                                text = stringResource(R.string.call_bottom_sheet_appointment_button)
                            )

                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                // The snackbar puts the current tan from the collected call state into the
                // resource's placeholder, so it shows whatever value the state holds at this
                // composition.
                if (snackbarVisible.value) {
                    VideoCallSnackbar(
                        snackbarText = stringResource(
                            id = R.string.tan_from_sms,
                            tan
                        )
                    )
                }

                Spacer(modifier = Modifier.height(2.dp))

                Row(
                    modifier = Modifier.padding(10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null at any step of the chain, from minimalViewModel to actionId, gives an
                    // empty string to the formatter; a null result is shown as empty text below.
                    val actionId = handler.mainViewModel.utilityTool.formatActionId(
                        handler.mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.actionId ?: ""
                    )

                    // The minimum width keeps the row layout steady when the action id is short or
                    // empty.
                    Text(
                        text = actionId ?: "",
                        modifier = Modifier
                            .defaultMinSize(
                                minWidth = dimensionResource(R.dimen.call_action_id_min_width)
                            )
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = dimensionResource(R.dimen.call_action_id_margin_end),
                                bottom = 0.dp
                            ),
                        style = WebidTheme.headlineTextStyle()
                    )

                    // The weighted spacer keeps the TAN toggle at the trailing edge, whatever
                    // width the action id takes.
                    Spacer(modifier = Modifier.weight(1f))

                    // The toggle appears only after the call is answered and when the handler is
                    // not in telko-TAN mode; otherwise this row shows just the action id.
                    if (callViewModel.callIsAnswered && !handler.isTelkoTan) {
                        Button(
                            onClick = { handler.onShowTanFieldClicked() },
                            modifier = Modifier.size(
                                width = dimensionResource(
                                    id = R.dimen.call_insert_tan_width
                                ),
                                height = dimensionResource(R.dimen.button_height)
                            )
                        ) {
                            Image(
                                painter = painterResource(id = imageResource),
                                contentDescription = null
                            )

                            Spacer(modifier = Modifier.weight(1f))

                            Text(text = stringResource(id = R.string.call_bottom_sheet_insert_tan_button))

                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }

                // The entry row is composed only while the handler's flag is set, and that flag is
                // flipped through onShowTanFieldClicked.
                if (showTanField.value) {
                    Spacer(modifier = Modifier.height(12.dp))

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The field's value comes from the collected call state, not from the
                        // assignment in onValueChange. The assignment copies the whole
                        // CallViewModel and replaces only tan, so the other call fields are kept.
                        // Both the keyboard's send action and the submit button pass the tan read
                        // in this composition to onTanInput.
                        NumberField(
                            value = tan,
                            onValueChange = { handler.mainViewModel.callViewModel = handler.mainViewModel.callViewModel.copy (tan = it) },
                            modifier = Modifier
                                .defaultMinSize(minHeight = dimensionResource(R.dimen.button_height))
                                .weight(1f)
                                .padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 8.dp
                                ),
                            placeholderValue = stringResource(R.string.call_bottom_sheet_insert_tan_textfield),
                            style = WebidTheme.defaultTextStyle().copy(
                                color = WebidTheme.colors.inputColor,
                                fontSize = 16.sp
                            ),
                            backgroundColor = WebidTheme.colors.bottomSheetBackgroundColor,
                            placeholderColor = WebidTheme.colors.inputPlaceHolderColor,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Send
                            ),
                            keyboardActions = KeyboardActions(
                                onSend = {
                                    handler.onTanInput(tan)
                                }
                            )
                        )

                        // These fixed spacers keep gaps between the field and the button and at
                        // the end of the row, while the field's weight takes the remaining width.
                        Spacer(modifier = Modifier.width(10.dp))

                        // The button matches the field's minimum height through the shared
                        // button_height dimension, so the two line up.
                        Button(
                            onClick = { handler.onTanInput(tan) },
                            modifier = Modifier
                                .width(IntrinsicSize.Max)
                                .height(dimensionResource(id = R.dimen.button_height))
                        ) {
                            Text(text = stringResource(id = R.string.submit_button))
                        }

                        Spacer(modifier = Modifier.width(10.dp))
                    }
                }

                // This bottom spacer is always added, so the sheet keeps its bottom padding even
                // when the TAN row is hidden.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

/**
 * The preview builds a real handler rather than a fake, so it runs the same composition path as
 * the call screen.
 */
@Composable
@Preview
fun VideoCallBottomSheetPreview() {
    WebidTheme {
        // The handler gets no view, and two separate activity instances are constructed directly,
        // one as activity and one as lifecycle owner.
        VideoCallBottomSheet(
            handler = VideoCallViewHandler(
                mainViewModel = VideoIdentViewModel(SavedStateHandle()).apply {
                    callViewModel = CallViewModel()
                },
                activity = VideoIdentActivity(),
                view = null,
                lifecycleOwner = VideoIdentActivity()
            )
        )
    }
}
