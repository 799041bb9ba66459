/*
 * Stacks the primary, secondary, discreet and tertiary buttons vertically on the theme background
 * with 12 dp gaps between them. Below them, a row holds the three rounded variants with 12 dp
 * horizontal gaps. Every click handler is empty, so the layout only displays the buttons and
 * reacts to no taps.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme

/**
 * Typed as a no-argument composable, so it can be invoked directly from any composable context.
 */
internal val ComposableSingletonsButtonKt19 : @Composable (() -> Unit) = {
   Column(
      modifier =
      Modifier.background(
         WebidTheme.colors.background
      ),
      verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
      horizontalAlignment = androidx.compose.ui.Alignment.Start
   ) {
      Button(
         onClick = {}
      ) {
         Text("Click me (primary)")
      }
      Spacer(modifier = Modifier.height(12.dp))
      SecondaryButton(
         onClick = {}
      ) {
         Text("Click me (secondary)")
      }
      Spacer(modifier = Modifier.height(12.dp))
      // The discreet variant is the only call here that passes enabled explicitly; true renders it
      // in its active state.
      DiscreetImageButton(
         onClick = {},
         enabled = true
      ) {
         Text("Click me (discreet)")
      }
      Spacer(modifier = Modifier.height(12.dp))
      TertiaryButton(
         onClick = {}
      ) {
         Text("Click me (tertiary)")
      }
      // No spacer precedes this row, so it sits directly under the tertiary button. Top alignment
      // lines the rounded buttons up by their top edges if their heights differ.
      Row(
         horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
         verticalAlignment = androidx.compose.ui.Alignment.Top
      ) {
         // All three rounded buttons carry the same label, so only each variant's own styling
         // tells them apart.
         de.quavibex.android_ui_components.theming.atoms.RoundedButton(
            onClick = {}
         ) {
            Text("Click me (rounded)")
         }
         Spacer(modifier = Modifier.width(12.dp))
         de.quavibex.android_ui_components.theming.atoms.SecondaryRoundedButton(
            onClick = {}
         ) {
            Text("Click me (rounded)")
         }
         Spacer(modifier = Modifier.width(12.dp))
         de.quavibex.android_ui_components.theming.atoms.TertiaryRoundedButton(
            onClick = {}
         ) {
            Text("Click me (rounded)")
         }
      }
   }
}
