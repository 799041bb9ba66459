/*
 * Draws a square checkbox as a clickable Surface whose fill color shows the checked state, plus a
 * labeled overload that places the box and a text side by side. Neither overload keeps its own
 * state: the caller passes checked, a click reports the negated value through onCheckedChange, and
 * the caller must feed that value back for the box to change. The previews show a static pair of
 * boxes in enabled and disabled form, and a pair bound to rememberSaveable state whose values are
 * echoed as text.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme

/**
 * Stateless box. The inner Box draws nothing, so only the fill color tells checked from unchecked.
 * With a null onCheckedChange a click calls nothing and the box keeps its color.
 */
@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border : BorderStroke? = CheckboxDefaults.border,
) {
    // The box is rounded only when a border exists and its cornerRadius is above zero. A null
    // border or a radius of 0.dp gives square corners.
    val shape = if (null != border && border.cornerRadius > 0.dp){ RoundedCornerShape(border.cornerRadius) }else RectangleShape
    // A null border means no stroke is drawn.
    val stroke = border?.foundationBorderStroke
    val checkboxFillColor = if(checked)  WebidTheme.colors.checkboxFillColor else WebidTheme.colors.checkboxColor
    // defaultMinSize keeps the box at least MinWidth by MinHeight unless the caller's modifier
    // already sets a size.
    Surface(
        onClick = { onCheckedChange?.invoke(!checked) },
        modifier = modifier.defaultMinSize(
            minWidth = CheckboxDefaults.MinWidth,
            minHeight = CheckboxDefaults.MinHeight
        ),
        enabled = enabled,
        shape = shape,
        color = checkboxFillColor,
        border = stroke,
        interactionSource = interactionSource
    ) {
        Box(contentAlignment = Alignment.Center){
        }
    }
}
/**
 * Labeled variant. The given modifier goes to the box, not to the row, so it cannot resize or move
 * the whole row.
 */
@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    text : String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border : BorderStroke? = CheckboxDefaults.border,
) {

    // Top alignment keeps the box level with the first line when the text wraps onto several
    // lines.
    Row(
        Modifier.defaultMinSize(
            minWidth = CheckboxDefaults.MinWidth,
            minHeight = CheckboxDefaults.MinHeight
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // Only the box handles clicks here. Tapping the label does not toggle.
        Checkbox(checked, onCheckedChange, modifier, enabled, interactionSource, border)
        Spacer(Modifier.width(CheckboxDefaults.MarginBetween))
        Text(
            text = text,
            color = WebidTheme.colors.checkboxTextColor,
        )
    }
}

@Preview(name = "CheckBoxState")
@Composable
fun CheckBoxStaticExample(enabled : Boolean = true) {
    val spacing = 8.dp
    WebidTheme {
        Column(modifier = Modifier.background(WebidTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null callback makes this preview read-only. The box always shows the fixed
                // checked value.
                Checkbox(
                    checked = true,
                    onCheckedChange = null,
                    text = "Buy a pack of Airtags",
                    enabled = enabled,
                )
            }

            Spacer(Modifier.height(spacing))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = false,
                    onCheckedChange = null,
                    text = "Buy a pack of Airtags",
                    enabled = enabled,
                )
            }
        }
    }
}

@Preview(name = "Chkbx1_Enabled")
@Composable
fun Chkbx1_Enabled() {
    CheckBoxStaticExample()
}

@Preview(name = "Chkbx1_Disabled")
@Composable
fun Chkbx1_Disabled() {
    CheckBoxStaticExample(enabled = false)
}



@Preview(name = "Chkbx2_Binding")
@Composable
fun Chkbx2_Binding(){
    val spacing = 8.dp
    // rememberSaveable keeps the flag across recomposition and configuration changes. The click
    // lambda below writes the new value here, and the next recomposition passes it back as
    // checked.
    var isBuyPackOfAirtags: MutableState<Boolean>
            = rememberSaveable  {
        mutableStateOf(false)
    }
    var isBuyStudentBundle: MutableState<Boolean>
    = rememberSaveable  {
        mutableStateOf(false)
    }
    WebidTheme {
        Column(
            modifier = Modifier.background(WebidTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Checkbox(
                checked = isBuyPackOfAirtags.value,
                onCheckedChange = { isBuyPackOfAirtags.value = it },
                text = "Buy a pack of Airtags",
            )
            Spacer(Modifier.height(spacing))
            Checkbox(
                checked = isBuyStudentBundle.value,
                onCheckedChange = { isBuyStudentBundle.value = it },
                text = "I want to buy the Apple student bundle: I want to buy the Apple student bundle: ",
            )
            Spacer(Modifier.height(16.dp))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "User selected",
                    style = themableHeadLineTextStyle(),
                )
                // These readouts recompose with the state, so they show each toggle as it happens.
                Text(text = "Buy Airtag: ${isBuyPackOfAirtags.value}")
                Text(text = "Buy Bundle: ${isBuyStudentBundle.value}")
            }
        }
    }
}
