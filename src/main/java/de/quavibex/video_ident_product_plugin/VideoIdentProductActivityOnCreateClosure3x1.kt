/*
 * A composable function object that shows ContainerView for the activity's mainViewModel, so the
 * activity can hand it over as screen content.
 */
package de.quavibex.video_ident_product_plugin

import androidx.compose.runtime.Composable

import de.quavibex.video_ident_product_plugin.scenes.ContainerView

/**
 * The view model is read from the activity each time the content composes, not captured when this
 * object is built.
 */
internal class VideoIdentProductActivityOnCreateClosure3x1(
    private val activity: VideoIdentProductActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ContainerView(activity.mainViewModel)
    }
}
