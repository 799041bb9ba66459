package de.quavibex.ident_scan.plugin.scenes

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Close button of the liveness scene: top end corner.
 */
internal object LivenessViewLivenessViewConstraintsClosure1x11 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
