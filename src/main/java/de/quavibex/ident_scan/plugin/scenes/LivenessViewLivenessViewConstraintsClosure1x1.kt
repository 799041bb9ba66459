package de.quavibex.ident_scan.plugin.scenes

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Title block of the liveness scene: below the close button, across the full width, over the top
 * gradient.
 */
internal class LivenessViewLivenessViewConstraintsClosure1x1(
    private val topGradientLayer: ConstrainedLayoutReference,
    private val closeButtonLayout: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(closeButtonLayout.bottom)
        scope.start.linkTo(topGradientLayer.start)
        scope.end.linkTo(topGradientLayer.end)
    }
}
