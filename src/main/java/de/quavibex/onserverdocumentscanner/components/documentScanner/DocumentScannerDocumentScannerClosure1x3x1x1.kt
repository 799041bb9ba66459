package de.quavibex.onserverdocumentscanner.components.documentScanner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A class that sets up constraints for the top component which sits above the overlay view.
 *
 * @param overlayView A reference to the overlay view in the constrained layout.
 */
internal class DocumentScannerDocumentScannerClosure1x3x1x1(private val overlayView: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    /**
     * Defines the constraints for the top component.
     *
     * @param constrainScope The scope that provides the constraint-building capabilities.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        // The bottom edge is tied to the overlay's top, so this component fills only the band
        // between the parent's top and the overlay.
        constrainScope.bottom.linkTo(overlayView.top)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // fillToConstraints stretches the size to the linked edges; with wrapContent the component
        // would be centred between them instead of filling the band.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.fillToConstraints
    }
}
