package de.quavibex.onserverdocumentscanner.components.documentScanner

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Sets up constraints to align a component to its parent's bounds.
 */
internal object DocumentScannerDocumentScannerClosure1x3x3 : (ConstrainScope) -> Unit {

    /**
     * Defines the constraints for aligning the component to the parent's top, bottom, start, and end.
     *
     * @param constrainScope The scope that provides the constraint-building capabilities.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        // Linking all four edges to the parent centres the component; without a width or height
        // setting it keeps its own size rather than filling the parent.
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
