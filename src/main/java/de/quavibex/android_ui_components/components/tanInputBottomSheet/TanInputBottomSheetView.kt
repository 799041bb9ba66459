package de.quavibex.android_ui_components.components.tanInputBottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Checkbox
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.atoms.TertiaryButton
import de.quavibex.android_ui_components.theming.molecules.BottomSheetMode
import de.quavibex.android_ui_components.theming.molecules.BottomSheetView

/**
 * Public composable for the TAN input bottom sheet. Shows [TanInputBottomSheetContentView]
 * inside a [BottomSheetView].
 *
 * @param isShowing Whether the sheet should currently be shown.
 * @param tanActionEnabledTextOverride Optional override for the action button text when enabled.
 * @param tanActionDisabledText Optional override for the action button text when disabled.
 * @param tanEnterFieldHintOverride Optional override for the placeholder in the text field.
 * @param enabled Whether the action button can be pressed. When false the button is disabled.
 * @param onConfirmTan Called when the user presses the action button.
 */
@Composable
fun TanInputBottomSheetView(
    isShowing: Boolean,
    tanActionEnabledTextOverride: String? = null,
    tanActionDisabledText: String? = null,
    tanEnterFieldHintOverride: String? = null,
    enabled: Boolean = true,
    onConfirmTan: (String) -> Unit,
) {
    // Visibility is fully controlled by isShowing; this function keeps no state of its own.
    BottomSheetView(
        isShowing,
        BottomSheetMode.Normal(),
    ) {
        TanInputBottomSheetContentView(
            tanActionEnabledTextOverride = tanActionEnabledTextOverride,
            tanActionDisabledText = tanActionDisabledText,
            tanEnterFieldHintOverride = tanEnterFieldHintOverride,
            enabled = enabled,
            onConfirmTan = onConfirmTan,
        )
    }
}

/**
 * Interactive harness for the sheet: a toggle for visibility, a checkbox for the action button's
 * enabled state, and a label echoing the last confirmed TAN.
 */
@Composable
fun TIBSV_Enabled() {
    // Saved across configuration changes, so the sheet keeps its shown or hidden state after
    // rotation, while the checkbox and entered TAN reset.
    var isShowingBottomSheet by rememberSaveable {
        mutableStateOf(true)
    }
    // Starts checked, so the action button is disabled until the checkbox is cleared.
    val disableBottomSheet = remember { mutableStateOf(true) }
    var enteredTan by remember { mutableStateOf("") }

    WebidTheme {
        Box(
            modifier = Modifier.background(WebidTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                TertiaryButton({
                    isShowingBottomSheet = !isShowingBottomSheet
                }) {
                    Text(text = if (isShowingBottomSheet) "Hide" else "Show")
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(disableBottomSheet.value, {
                        disableBottomSheet.value = it
                    })
                    Text(text = "Disable bottom sheet")
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // An empty string means nothing has been confirmed yet; a confirmed empty TAN
                    // also shows the prompt.
                    Text(
                        text = if (enteredTan.isNotEmpty()) "Entered TAN is $enteredTan!"
                        else "Press Confirm Tan to get entered Tan!"
                    )
                }
            }

            // Placed after the Column inside the Box so it is drawn above the controls. Only
            // isShowing and enabled are passed; the text overrides stay null and fall back to the
            // content view's defaults.
            TanInputBottomSheetView(
                isShowing = isShowingBottomSheet,
                enabled = !disableBottomSheet.value
            ) { enteredTan = it }
        }
    }
}
