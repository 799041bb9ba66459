/*
 * Centers the title horizontally in its parent and pins its top to the parent's top. It sets no
 * bottom link.
 */
package de.quavibex.ident_scan.plugin.scenes

import androidx.constraintlayout.compose.ConstrainScope

internal object LivenessViewLivenessViewTitleConstraintLayoutClosure1x1 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
    }
}
