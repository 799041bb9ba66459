/*
 * Renders an input form in which a text field holds the user's entry in saved local state and a
 * confirm button passes the current entry to onConfirmTan. The button label and the field hint
 * come from the caller's overrides or from string resources. One enabled flag drives the field,
 * the button and the label choice. A demo wrapper stores each confirmed value and shows it below
 * the form, and two previews render that wrapper enabled and disabled.
 */
package de.quavibex.android_ui_components.components.tanInputBottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.R
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.TextField
import de.quavibex.android_ui_components.theming.atoms.Text

/**
 * Confirming sends the field text exactly as typed, including an empty string; nothing here checks
 * the text or clears the field afterwards.
 */
@Composable
fun TanInputBottomSheetContentView(
    tanActionEnabledTextOverride: String? = null,
    tanActionDisabledText: String? = null,
    tanEnterFieldHintOverride: String? = null,
    bottomSheetBackgroundColor: Color = WebidTheme.colors.bottomSheetBackgroundColor,
    enabled: Boolean = true,
    onConfirmTan: (tanOrOtp: String) -> Unit
) {
    // rememberSaveable keeps the typed text across configuration changes such as rotation; callers
    // never see it until the button is pressed.
    val tanOrOtp = rememberSaveable { mutableStateOf("") }

    // Only a null override falls back to the resource string; an empty override string is shown as
    // given.
    val enabledButtonText = tanActionEnabledTextOverride ?:
    stringResource(id = R.string.tan_input_bottom_sheet_view_button_text)

    val tanInputHint = tanEnterFieldHintOverride ?:
    stringResource(id = R.string.tan_input_bottom_sheet_view_input_text)

    // The disabled text is only shown while disabled and falls back to the enabled text
    val buttonText = if (enabled) enabledButtonText else tanActionDisabledText ?: enabledButtonText

    // There is no bottom padding here; the trailing 60dp spacer supplies the space under the
    // button instead.
    Column(
        modifier = Modifier
            .background(bottomSheetBackgroundColor)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val shape = RoundedCornerShape(6.dp)
        // Field and button share the enabled flag, so a disabled form can be neither edited nor
        // confirmed.
        TextField(
            value = tanOrOtp.value,
            onValueChange = { tanOrOtp.value = it },
            modifier = Modifier
                .padding(6.dp)
                .fillMaxWidth(),
            enabled = enabled,
            hintText = tanInputHint,
            shape = shape
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Button
        Button(
            onClick = {
                onConfirmTan(tanOrOtp.value)
            },
            enabled = enabled
        ) {
            Text(text = buttonText)
        }

        Spacer(modifier = Modifier.height(60.dp))
    }
}

@Composable
fun TanInputBottomSheetContentViewExample(
    enabled: Boolean = true
) {
    // Plain remember, so the shown result resets on configuration change; it starts empty, which
    // selects the prompt text below.
    val enteredTan = remember { mutableStateOf("") }

    WebidTheme {

        Column(
            modifier = Modifier.background(WebidTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "enabled: $enabled"
            )

            Spacer(modifier = Modifier.height(10.dp))

            TanInputBottomSheetContentView(
                enabled = enabled,
                onConfirmTan = { tanOrOtp ->
                    enteredTan.value = tanOrOtp
                }
            )

            Spacer(modifier = Modifier.height(10.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Example: confirming "123456" shows "Entered TAN is 123456!", while confirming an
                // empty field keeps the prompt because the stored value is still empty.
                Text(
                    text = if (enteredTan.value.isEmpty()) "Press Confirm Tan to get entered Tan!"
                    else "Entered TAN is ${enteredTan.value}!"
                )
            }
        }
    }
}

@Preview(group = "Component - Input - TAN")
@Composable
fun TIBSCV_Enabled() {
    TanInputBottomSheetContentViewExample()
}

@Preview(group = "Component - Input - TAN")
@Composable
fun TIBSCV_Disabled() {
    TanInputBottomSheetContentViewExample(false)
}
