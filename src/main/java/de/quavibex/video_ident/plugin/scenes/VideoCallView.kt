/*
 * Builds the Jetpack Compose screen for a video call: a full-size local WebRTC renderer, a remote
 * renderer whose size depends on the call state, a toolbar with a menu and an audio device picker,
 * a hang-up button and a bottom sheet. Layout is driven by the handler's main view model's call
 * state, whose `inPipMode` and `callIsAnswered` flags pick what is shown. Both renderers are
 * created here and passed to the handler. Outside preview tooling, the handler is initialised once
 * and gets `onResume` on every resume of the hosting lifecycle.
 */
package de.quavibex.video_ident.plugin.scenes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import de.quavibex.android_ui_components.theming.WebIdTextCase
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.webid_white
import de.quavibex.android_ui_components.theming.atoms.DiscreetImageButton
import de.quavibex.android_ui_components.theming.atoms.ProvideTextStyle
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.business.video_call_view_handler.VideoCallViewHandler
import de.quavibex.video_ident.plugin.components.VideoCallBottomSheet
import de.quavibex.video_ident.plugin.components.audio_menu.AudioDeviceMenu
import de.quavibex.video_ident.plugin.components.video_call_menu.VideoCallMenu

import org.webrtc.SurfaceViewRenderer

internal const val VIDEO_CALL_TAG = "VideoCallView"
/**
 * Every piece of UI and every action goes through `handler`; the only local state is the
 * remembered interaction source and lifecycle owner.
 */
@Composable
public fun VideoCallView(handler: VideoCallViewHandler) {
  // Holds the current lifecycle owner so that the keyed `DisposableEffect` below re-registers its
  // observer when the owner changes.
  val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

  // Remembered without a key, so these keep the objects from the first handler seen; their
  // `.value` is read during composition.
  val toolbarTitle = remember { handler.toolbarTitle }
  val toolbarSubtitle = remember { handler.toolbarSubtitle }
  val showAudioDeviceMenu by handler.videoCallMenuHandler.showAudioDeviceMenu
  // `collectAsState()` with no initial value needs a `StateFlow`, so every new call state
  // recomposes this screen.
  val callState by handler.mainViewModel.callViewModelState.collectAsState()
  val inPipMode = callState.inPipMode
  val callIsAnswered = callState.callIsAnswered

  Column(
    modifier = Modifier
      .fillMaxSize()
      .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
        // A tap anywhere that no child consumes closes the audio device menu; `indication = null`
        // suppresses the ripple on the whole screen.
        handler.videoCallMenuHandler.showAudioDeviceMenu.value = false
      },
    verticalArrangement = Arrangement.Top,
  ) {
    Box(modifier = Modifier
      .weight(1f)
      .fillMaxWidth(), contentAlignment = Alignment.Center) {
      // The z-index keeps the toolbar and remote video above the full-size local renderer declared
      // later in the same `Box`.
      Column(Modifier
        .align(Alignment.TopCenter)
        .zIndex(100f)) {
        if (!inPipMode) {
          VideoCallTopAppBar(endIcon = {
            VideoCallMenu(handler.videoCallMenuHandler)
          }, title = {
            Column(modifier = Modifier
              .fillMaxWidth()
              .padding(10.dp)) {
              // A null title resource id shows an empty string.
              Text(
                toolbarTitle.value?.let { stringResource(it) } ?: "",
                style = WebidTheme.defaultTextStyle().copy(color = webid_white)
              )
              Text(
                toolbarSubtitle.value,
                style = WebidTheme.defaultTextStyle().copy(color = WebidTheme.colors.primaryColor)
              )
            }
          }, modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.webid_call_toolbar_bg)))
          // The menu sits inside this z-ordered column, aligned to the end, so it opens below the
          // toolbar over the video.
          if (showAudioDeviceMenu) {
            Box(
              modifier = Modifier
                .zIndex(1000f)
                .wrapContentWidth()
                .background(color = colorResource(id = R.color.webid_call_toolbar_bg))
                .align(Alignment.End), contentAlignment = Alignment.TopStart
            ) {
              AudioDeviceMenu(
                device = callState.activeAudioDevice,
                availableAudioDevices = callState.availableAudioDevices,
                onCheckedAudioDeviceChanged = {
                  handler.videoCallMenuHandler.onSwitchAudio(it)
                }
              )
            }
          }
        }

        // Preview tooling sets inspection mode, and a `SurfaceViewRenderer` can't run there, so
        // colored boxes are drawn instead.
        if (!LocalInspectionMode.current) {
          // There are four cases. In PiP and not answered, the view is invisible but keeps its
          // layout. In PiP and answered, it fills the area. Outside PiP and answered, it is a
          // bordered thumbnail at the end, sized by dimension resources. Outside PiP and not
          // answered, it is invisible with zero width.
          val remoteVideoMod = if (inPipMode) if (!callIsAnswered) Modifier
            .alpha(0f) else Modifier
            .fillMaxSize()
          else if (callIsAnswered) Modifier
            .padding(
              top = dimensionResource(R.dimen.call_remote_view_margin_top),
              end = dimensionResource(R.dimen.call_remote_view_margin_end)
            )
            .align(Alignment.End)
            .width(dimensionResource(R.dimen.call_remote_video_width))
            .height(dimensionResource(R.dimen.call_remote_view_height))
            .border(1.dp, WebidTheme.colors.primaryColor, shape = RectangleShape) else Modifier
            .align(Alignment.End)
            .alpha(0f)
            .width(0.dp)

          AndroidView(factory = { context ->
            SurfaceViewRenderer(context).apply {
              // Both renderers are `SurfaceView`s; this puts the remote surface above the local
              // one, so the thumbnail isn't hidden behind the full-size local video.
              setZOrderMediaOverlay(true)
              // The factory runs only when the view is created, so the handler holds a reference
              // to the renderer now in the layout.
              handler.remoteVideoView = this
            }
          }, modifier = remoteVideoMod)
        } else {
          // Placeholder for the remote video in preview mode
          Box(
            Modifier
              .align(Alignment.End)
              .width(dimensionResource(R.dimen.call_remote_video_width))
              .height(dimensionResource(R.dimen.call_remote_view_height))
              .padding(
                top = dimensionResource(R.dimen.call_remote_view_margin_top),
                end = dimensionResource(R.dimen.call_remote_view_margin_end)
              )
              .background(Color.Red))
        }
      }

      // The local renderer fills the whole `Box` behind the toolbar column; in PiP it is made
      // invisible but stays composed.
      if (!LocalInspectionMode.current) {
        AndroidView(factory = { context ->
          SurfaceViewRenderer(context).also {
            handler.localVideoView = it
          }
        },
          modifier = Modifier
            .fillMaxSize()
            .run { if (inPipMode) alpha(0f) else this })
      } else {
        Box(
          Modifier
            .fillMaxSize()
            .background(Color.Blue)) {
        }
      }
      // In PiP before the call is answered, both renderers are invisible, so this centered text is
      // the only content.
      if (inPipMode && !callIsAnswered) {
        Box(modifier = Modifier.fillMaxSize()) {
          Text(
            stringResource(id = R.string.picture_in_picture_wait_for_partner),
            Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center
          )
        }
      }

      // Pinned to the bottom of the `Box` and drawn over the local video.
      Column(
        Modifier
          .fillMaxWidth()
          .align(Alignment.BottomCenter), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
      ) {
        if (!inPipMode) {
          // The 999dp corner radius is more than half of the 70dp size, so the button is a full
          // circle.
          DiscreetImageButton(onClick = {
            handler.confirmHangUp()
          }, modifier = Modifier
            .background(
              color = WebidTheme.colors.hangupButtonBackgroundColor,
              shape = RoundedCornerShape(999.dp)
            )
            .size(70.dp), content = {
            Icon(Icons.Filled.CallEnd, stringResource(R.string.call_end_button_alt_text), tint = Color.White)
          })
          Spacer(modifier = Modifier.height(10.dp))
        }

        // Unlike the hang-up button, the bottom sheet is composed in PiP mode too.
        VideoCallBottomSheet(handler)
      }
    }

  }

  if (!LocalInspectionMode.current) {
    // Keyed on `Unit`, so `init()` runs once each time this screen enters composition. The result
    // of the call below is the effect's dispose action, run when the screen leaves composition.
    DisposableEffect(Unit) {
      handler.init()
      VideoCallViewVideoCallViewInvokeInlinedOnDisposeClosure4x1(handler)
    }
    // Effects run in declaration order, so this observer is added after `init()`. Adding it to a
    // lifecycle that is already resumed replays `ON_RESUME`, so `onResume()` runs right after
    // `init()`.
    DisposableEffect(lifecycleOwner) {
      val lifecycle = lifecycleOwner.lifecycle

      // Only `ON_RESUME` is handled; every other lifecycle event is ignored.
      val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
          handler.onResume()
        }
      }
      lifecycle.addObserver(observer)
      // The call's result is this effect's dispose action. It gets the lifecycle and observer it
      // must act on when the owner changes or the screen leaves composition.
      VideoCallViewVideoCallViewInvokeInlinedOnDisposeClosure5x1(lifecycle, observer)
    }
  }
}

/**
 * A toolbar row of an optional start slot, a title and an optional end slot; a null slot takes up
 * no space.
 */
@Composable
fun VideoCallTopAppBar(
  modifier: Modifier = Modifier,
  style: TextStyle = WebidTheme.typography.appBarTextStyle(),
  startIcon: @Composable (() -> Unit)? = null,
  endIcon: @Composable (() -> Unit)? = null,
  title: @Composable () -> Unit,
) {
  // The caller's modifier comes after `fillMaxWidth`, so the row always spans the width and the
  // caller's background and padding are added on top.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .then(modifier),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    startIcon?.invoke()
    // The title box takes all width left between the icons and centers the title in it.
    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
      // Sets `style` with normal case as the default text style for the title content.
      ProvideTextStyle(style, textCase = WebIdTextCase.NORMAL) {
        title()
      }
    }
    endIcon?.invoke()
  }
}


@Preview
@Composable
public fun VideoCallPreview() {
  WebidTheme {
  }
}
