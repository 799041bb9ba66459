/*
 * Builds a bottom sheet that slides up from the bottom of a full-size container and, in modal
 * mode, puts a dimmed, tappable backdrop behind it. The caller owns the visibility flag:
 * BottomSheetView only reads isShowing, and in Modal mode it reports a dismissal through
 * onIsShowingChange so the caller can update its own state. StatePreviewContainer shows this loop
 * with a saved boolean that a button toggles, and the two previews render it in normal and modal
 * mode with sample text.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Surface
import de.quavibex.android_ui_components.theming.atoms.TertiaryButton
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.atoms.easeInOutSineLikeInSwiftUi

/**
 * Chooses whether the sheet gets a backdrop; only Modal carries the opacity and the callback used
 * to report a dismissal.
 */
sealed class BottomSheetMode {
    /**
     * opacity is used as the alpha of a black backdrop, so the default 0.3f lets 70 percent of the
     * content behind show through.
     */
    data class Modal(
        val opacity: Float = 0.3f,
        val onIsShowingChange: (Boolean) -> Unit
    ) : BottomSheetMode()
    class Normal : BottomSheetMode()
}

/**
 * Stateless: the sheet appears or hides only when the caller passes a new isShowing, including
 * after the modal backdrop is tapped.
 */
@Composable
fun BottomSheetView(isShowing: Boolean, mode: BottomSheetMode, content: @Composable () -> Unit) {
    // BottomStart alignment pins the sheet to the bottom edge, and drawing the backdrop first
    // keeps it beneath the sheet.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomStart
    ) {
        // Dimmed backdrop; tapping it dismisses the modal sheet
        if(isShowing && mode is BottomSheetMode.Modal) {
            // The backdrop exists only while the sheet is showing, so !isShowing always sends
            // false here, asking the caller to hide it.
            Surface(
                color = Color.Black.copy(alpha = mode.opacity),
                onClick = { mode.onIsShowingChange(!isShowing) },
                modifier = Modifier
                    .fillMaxSize()
            ) { }
        }

        // AnimatedVisibility keeps the sheet composed while its exit slide runs and removes it
        // afterwards.
        AnimatedVisibility(
            visible = isShowing,
            enter = slideInVertically(
                animationSpec = tween(
                    easing = easeInOutSineLikeInSwiftUi
                ),
                initialOffsetY = { height -> height }
            ),
            exit = slideOutVertically(
                animationSpec = tween(
                    easing = easeInOutSineLikeInSwiftUi
                ),
                targetOffsetY = { height -> height }
            )
        ) {
            Surface {
                content()
            }
        }
    }
}

@Preview
@Composable
fun ExampleBottomSheet() {
    Column(
        modifier = Modifier
            .background(
                color = Color.White
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Fusce rhoncus", style = TextStyle(
                    color = Color.Black.copy(alpha = 0.9f),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        Text(text = "Proin cursus lorem ut consequat condimentum. Cras non vestibulum quam, laoreet pretium massa. Proin posuere luctus arcu id suscipit. Duis dignissim risus erat, eget facilisis risus ullamcorper ut.")
    }
}

/**
 * isModal selects the BottomSheetMode that is built for each recomposition.
 */
@Composable
fun StatePreviewContainer(isModal: Boolean = false) {
    // rememberSaveable keeps the flag across recreation of the preview host, such as a
    // configuration change.
    var isShowingBottomSheet by rememberSaveable { mutableStateOf(false) }

    WebidTheme {
        Box(
            modifier = Modifier
                .background(
                    color = WebidTheme.colors.background
                )
                .defaultMinSize(minHeight = 400.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The button reads and flips the same flag the sheet reads, so its label always
            // matches the sheet's state.
            TertiaryButton(
                onClick = { isShowingBottomSheet = !isShowingBottomSheet }
            ) {
                Text(text = if (isShowingBottomSheet) "Hide" else "Show")
            }

            BottomSheetView(
                isShowing = isShowingBottomSheet,
                mode = if (isModal) {
                    // The callback writes the value back into the saved state, which closes the
                    // loop when the backdrop is tapped.
                    BottomSheetMode.Modal(onIsShowingChange = { value ->
                        isShowingBottomSheet = value
                    })
                } else {
                    BottomSheetMode.Normal()
                }
            ) {
                ExampleBottomSheet()
            }
        }
    }
}

@Preview
@Composable
fun BottomSheet_NonModal() {
    // Uses the default isModal = false, so there is no backdrop and only the button hides the
    // sheet.
    StatePreviewContainer()
}

@Preview
@Composable
fun BottomSheet_Modal() {
    // With isModal = true, a tap on the backdrop also hides the sheet.
    StatePreviewContainer(isModal = true)
}
