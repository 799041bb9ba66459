package de.quavibex.ident_scan.plugin.scenes

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Liveness status text: centred below the direction arrow, above the bottom of the bottom gradient.
 */
internal class LivenessViewLivenessViewConstraintsClosure1x10(
    private val bottomGradientLayer: ConstrainedLayoutReference,
    private val arrowDirectionLayer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(arrowDirectionLayer.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(bottomGradientLayer.bottom)
    }
}
