/*
 * Builds the ConstraintLayout rules for the liveness scene by creating a reference for each layer
 * by its string id and then constraining each one. The mask and side buffers follow the head
 * shape, so resizing the head shape moves the whole frame. The title, status and close button get
 * their rules from separate closure objects.
 */
package de.quavibex.ident_scan.plugin.scenes

import androidx.constraintlayout.compose.ConstraintSetScope

/**
 * Constraint set for the liveness detection scene, that places and sizes every layer relative to
 * each other.
 *
 * ## Vertical structure:
 * ```
 * topGradient          top = parent.top, bottom = headShape.top
 * headShape            top = topGradient.bottom, bottom = bottomGradient.top
 * bottomGradient       top = headShape.bottom, bottom = parent.bottom
 * ```
 *
 * ## Horizontal structure:
 * ```
 * mask                 start = headShape.start, end = headShape.end
 * leftBuffer           start = parent.start, end = mask.start, top/bottom = headShape.top/bottom
 * rightBuffer          start = mask.end, end = parent.end, top/bottom = headShape.top/bottom
 * ```
 *
 * - Direction arrow: centered horizontally in the parent, below leftBuffer.
 */
internal object LivenessViewLivenessViewConstraintsClosure : (ConstraintSetScope) -> Unit {
    override fun invoke(constraintSet: ConstraintSetScope) {
        // All references are created before any constrain call, so a block may link to a layer
        // that is constrained later, as leftBuffer does with the mask. Each id must match the
        // layoutId of its composable.
        val maskLayer = constraintSet.createRefFor("mask")
        val headShapeLayer = constraintSet.createRefFor("headShape")
        val leftBufferLayer = constraintSet.createRefFor("leftBuffer")
        val rightBufferLayer = constraintSet.createRefFor("rightBuffer")
        val bottomGradientLayer = constraintSet.createRefFor("bottomGradient")
        val topGradientLayer = constraintSet.createRefFor("topGradient")
        val graphicOverlayLayer = constraintSet.createRefFor("graphicOverlay")
        val titleLayout = constraintSet.createRefFor("titleConstraintLayout")
        val closeButtonLayout = constraintSet.createRefFor("closeButton")
        val arrowDirectionLayer = constraintSet.createRefFor("directionArrow")
        val livenessStatusLayer = constraintSet.createRefFor("livenessStatus")

        // The title closure receives the top gradient and close button refs so that it can place
        // the title against them.
        constraintSet.constrain(titleLayout, LivenessViewLivenessViewConstraintsClosure1x1(topGradientLayer, closeButtonLayout))

        // The overlay spans the whole parent and serves as the horizontal anchor for the head
        // shape.
        constraintSet.constrain(graphicOverlayLayer) {
            bottom.linkTo(parent.bottom)
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // The leftBuffer.end to mask.start link is one-way, so no horizontal chain forms and the
        // buffer fills from the parent edge to the mask. With a 1080 px parent and a 600 px mask,
        // each buffer is 240 px wide.
        constraintSet.constrain(leftBufferLayer) {
            top.linkTo(headShapeLayer.top)
            end.linkTo(maskLayer.start)
            start.linkTo(parent.start)
            bottom.linkTo(headShapeLayer.bottom)
            width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        }

        constraintSet.constrain(rightBufferLayer) {
            top.linkTo(headShapeLayer.top)
            end.linkTo(parent.end)
            start.linkTo(maskLayer.end)
            bottom.linkTo(headShapeLayer.bottom)
            width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        }

        // The mask keeps its own size and is centered on the head shape. Its top and bottom follow
        // leftBuffer, which has the head shape's height.
        constraintSet.constrain(maskLayer) {
            start.linkTo(headShapeLayer.start)
            end.linkTo(headShapeLayer.end)
            bottom.linkTo(leftBufferLayer.bottom)
            top.linkTo(leftBufferLayer.top)
        }

        // The two-way links with both gradients form a vertical chain from the parent top to the
        // parent bottom. The head shape keeps its height and the gradients share what is left:
        // with a 2000 px parent and an 800 px head shape, each gradient gets 600 px.
        constraintSet.constrain(headShapeLayer) {
            start.linkTo(graphicOverlayLayer.start)
            end.linkTo(graphicOverlayLayer.end)
            bottom.linkTo(bottomGradientLayer.top)
            top.linkTo(topGradientLayer.bottom)
        }

        constraintSet.constrain(topGradientLayer) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(headShapeLayer.top)
            top.linkTo(parent.top)
            width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        }

        constraintSet.constrain(bottomGradientLayer) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            top.linkTo(headShapeLayer.bottom)
            width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            height = androidx.constraintlayout.compose.Dimension.fillToConstraints
        }

        // Center the arrow below leftBufferLayer
        constraintSet.constrain(arrowDirectionLayer) {
            end.linkTo(parent.end)
            start.linkTo(parent.start)
            // leftBuffer shares the head shape's bottom, so the arrow starts at the bottom edge of
            // the head shape.
            top.linkTo(leftBufferLayer.bottom)
        }

        constraintSet.constrain(livenessStatusLayer, LivenessViewLivenessViewConstraintsClosure1x10(bottomGradientLayer, arrowDirectionLayer))

        // Unlike the title and status closures, this one receives no layer refs.
        constraintSet.constrain(closeButtonLayout, LivenessViewLivenessViewConstraintsClosure1x11)
    }
}
