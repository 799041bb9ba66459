/*
 * Turns the activity into a composable function object that renders ContainerView with the
 * activity's view model.
 */
package de.quavibex.video_ident.plugin

import androidx.compose.runtime.Composable
import de.quavibex.video_ident.plugin.scenes.ContainerView

internal class VideoIdentActivityOnCreateClosure4x1(private val activity: VideoIdentActivity) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    ContainerView(activity.mainViewModel)
  }
}
