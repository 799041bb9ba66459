/*
 * Shows a loading indicator: a 184 dp spinner image that an infinite transition rotates
 * continuously, with an optional half-transparent logo centered on top. The rotation angle is read
 * during composition, so each animation frame recomposes and redraws the rotated image. Two
 * previews render it inside WebidTheme, with and without the logo.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.R
import de.quavibex.android_ui_components.theming.WebidTheme

@Composable
fun CmpSpinnerView(showWebIdLogo: Boolean = false) {
    val infiniteTransition = rememberInfiniteTransition()
    // Linear easing over 8000 ms makes one full turn take 8 seconds at a constant speed of 45
    // degrees per second. The jump from 360 back to 0 cannot be seen because both angles look the
    // same.
    val spinnerRotation: Float by infiniteTransition.animateFloat(
        initialValue = 0F,
        targetValue = 360F,
        animationSpec = infiniteRepeatable(
            animation = tween(8000, easing = LinearEasing),
        ),
    )

    Box(contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.uikit_spinner_blue_grey),
            contentDescription = stringResource(R.string.aria_info_spinner_image),
            modifier = Modifier.width(184.dp)
                .height(height = 184.dp)
                .rotate(spinnerRotation),
        )

        // The logo is drawn after the spinner, so in the centered Box it sits on top. Only its
        // width of 112 dp is fixed.
        if (showWebIdLogo) {
            Image(
                painter = painterResource(id = R.drawable.ic_webid_logo),
                contentDescription = stringResource(R.string.aria_info_webid_logo_image),
                modifier = Modifier.width(112.dp)
                    .alpha(alpha = 0.5f),
            )
        }
    }
}

@Preview
@Composable
internal fun SVP1() {
    WebidTheme {
        CmpSpinnerView()
    }
}

@Preview
@Composable
internal fun SVP1WithLogo() {
    WebidTheme {
        CmpSpinnerView(showWebIdLogo = true)
    }
}
