package de.quavibex.onserverdocumentscanner.components.documentScanner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A class that defines constraints for a component that aligns below an overlay view.
 *
 * @param overlayView A reference to the overlay view in the constrained layout.
 */
internal class DocumentScannerDocumentScannerClosure1x3x6x1(
    private val overlayView: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    /**
     * Defines the constraints for positioning the component below the overlay view.
     *
     * @param constrainScope The scope that provides the constraint-building capabilities.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        // The top edge is tied to the overlay's bottom, so this component fills the band between
        // the overlay and the parent's bottom.
        constrainScope.top.linkTo(overlayView.bottom)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // fillToConstraints makes the component take exactly the space between the overlay and the
        // parent's bottom.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.fillToConstraints
    }
}
