/*
 * Keeps the video ident state for VideoIdentActivity, mostly as thin getters and setters over
 * string keys in a SavedStateHandle, so values survive process death. The service container is
 * derived from the mode on every access. getInternalConfiguration fetches the internal
 * configuration, then routes by the user action's ident state to a finish method or to the
 * start-call step. The current scene and the call data are exposed as StateFlows from the same
 * handle, with delegated vars over them. getVideoIdentViewModel allows lookup only from
 * VideoIdentActivity.
 */
package de.quavibex.video_ident.plugin

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.quavibex.android_ui_components.components.stateDelegate.normalize
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.plugin_core.IllegalPluginActivityUsageRuntimeException
import de.quavibex.video_ident.plugin.scenes.AvailableView
import de.quavibex.video_ident.plugin.services.IServiceContainer
import de.quavibex.video_ident.plugin.services.IVideoForegroundServiceBridge
import de.quavibex.video_ident.plugin.services.impl.HappyPathServiceContainer
import de.quavibex.video_ident.plugin.services.impl.LiveServiceContainer
import de.quavibex.video_ident.plugin.services.impl.VideoCallForegroundService
import de.quavibex.video_ident.plugin.tasks.EApiResult
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig
import de.quavibex.video_ident.plugin.workflow.CurrentStepHandler
import de.quavibex.video_ident.plugin.workflow.EVideoIdentSteps
import kotlinx.coroutines.flow.StateFlow

private const val INTERNAL_CONFIGURATION_KEY = "internalConfiguration"

private const val USER_ACTION_KEY = "userAction"

private const val MINIMAL_VIEW_MODEL_KEY = "minimalViewModel"

private const val VIDEO_OPTIONS_CONFIG_KEY = "videoOptionsConfig"
private const val PRODUCT_STEP_KEY = "productStep"
private const val VIDEO_CALL_INFO_MESSAGE = "videoCallInfoMessage"
private const val PROGRESS_HEADLINE_KEY = "progressHeadline"
private const val PROGRESS_MESSAGE_KEY = "progressMessage"
private const val VIDEO_IDENT_MODE_KEY = "videoIdentMode"

private const val CURRENT_SCENE_KEY = "currentScene"

private const val CUSTOM_THEME_KEY = "customTheme"

private const val CALL_VIEW_MODEL_KEY = "callViewModelKey"

class VideoIdentViewModel(private val state: SavedStateHandle) :
  ViewModel() {

  /**
   * Written only on a successful response in getInternalConfiguration; it stays null until then.
   */
  var internalConfiguration: UserActionInternalConfiguration?
    get() {
      return state[INTERNAL_CONFIGURATION_KEY]
    }
    set(newInternalConfiguration) {
      state[INTERNAL_CONFIGURATION_KEY] = newInternalConfiguration
    }

  /**
   * Not part of the saved state; the activity sets it in onCreate and onResume, and reading it
   * earlier throws UninitializedPropertyAccessException.
   */
  lateinit var stepHandler: CurrentStepHandler

  var userAction: UserActionStatus?
    get() = state[USER_ACTION_KEY]
    set(newUserActionStatus) {
      state[USER_ACTION_KEY] = newUserActionStatus
    }

  /**
   * Values written through these setters must be of a type SavedStateHandle can save, otherwise
   * set throws.
   */
  var minimalViewModel: MinimalViewModel?
    get() = state[MINIMAL_VIEW_MODEL_KEY]
    set(newMinimalViewModel) {
      state[MINIMAL_VIEW_MODEL_KEY] = newMinimalViewModel
    }

  var videoOptionsConfig: VideoOptionsConfig?
    get() = state[VIDEO_OPTIONS_CONFIG_KEY]
    set(newVideoOptionsConfig) {
      state[VIDEO_OPTIONS_CONFIG_KEY] = newVideoOptionsConfig
    }

  val utilityTool = UtilityTool()

  /**
   * Plain field outside the saved state, so it returns to null after process death.
   */
  var startCallAlertMessageResourceId: Int? = null

  var productStep: EVideoIdentSteps?
    get() = state[PRODUCT_STEP_KEY]
    set(newProductStep) {
      state[PRODUCT_STEP_KEY] = newProductStep
    }


  /**
   * 3 * 60 * 1000 = 180000 ms; with the 10000 ms interval below that gives 18 polling intervals.
   */
  val pollingTimeUntilTimeoutInMilliseconds: Long = 3 * 60 * 1000 // 3 minutes

  val pollingTimeIntervalInMilliseconds: Long = 10 * 1000  // 10 seconds

  /**
   * Kept only in memory, not in SavedStateHandle, so it starts again at null after process death.
   */
  var queueWaitingTimeResult: MutableLiveData<GetUserActionQueueResult?> =
    MutableLiveData(null)

  /**
   * Info on call termination.
   */
  var videoCallInfoMessage: String?
    get() = state[VIDEO_CALL_INFO_MESSAGE]
    set(newVideoCallInfoMessage) {
      state[VIDEO_CALL_INFO_MESSAGE] = newVideoCallInfoMessage
    }

  var progressHeadline: String?
    get() = state[PROGRESS_HEADLINE_KEY]
    set(newProgressHeadline) {
      state[PROGRESS_HEADLINE_KEY] = newProgressHeadline
    }

  var progressMessage: String?
    get() = state[PROGRESS_MESSAGE_KEY]
    set(
      newProgressMessage
    ) {
      state[PROGRESS_MESSAGE_KEY] = newProgressMessage
    }

  var customTheme: Int?
    get() = state[CUSTOM_THEME_KEY]
    set(newCustomTheme) {
      state[CUSTOM_THEME_KEY] = newCustomTheme
    }

  /**
   * checkNotNull throws IllegalStateException when the mode is read before
   * fillViewModelValuesFromIntent has stored it.
   */
  var mode: EVideoIdentMode
    get() = @Suppress("UNCHECKED_CAST")
    (checkNotNull(state[VIDEO_IDENT_MODE_KEY]))
    set(newMode) {
      state[VIDEO_IDENT_MODE_KEY] = newMode
    }

  val serviceContainer: IServiceContainer
    get() {
      // Every read builds a new container. LIVE needs minimalViewModel with its internal SDK set,
      // which is why the restart path calls buildInternalSdkFromModel first.
      return when (this.mode) {
        EVideoIdentMode.LIVE -> LiveServiceContainer(checkNotNull(this.minimalViewModel).internalMobileAppSdk)
        EVideoIdentMode.HAPPY_PATH -> HappyPathServiceContainer()
      }
    }

  internal fun buildInternalSdkFromModel() {
    // Throws IllegalStateException when no minimalViewModel was saved.
    checkNotNull(minimalViewModel).internalMobileAppSdk =
      getInternalSdk(checkNotNull(minimalViewModel).mobileAppSdk)
  }

  internal fun getInternalConfiguration(activity: VideoIdentActivity) {
    // If minimalViewModel is missing, a null user action is passed, and on success the
    // checkNotNull below then throws.
    serviceContainer.userActionService.getInternalConfiguration(
      minimalViewModel?.verifyActionIdResult?.userAction
    ) {
      when (it.errorResult) {
        EApiResult.SUCCESS -> {
          this.internalConfiguration = it.result

          // The branch uses the ident state from the original verify result, not from the fetched
          // configuration. For example, VIDEOCALL_PENDING stores SHOW_START_CALL before calling
          // processStep, while any state not listed here ends with NOT_ALLOWED.
          when (checkNotNull(minimalViewModel).verifyActionIdResult.userAction.userActionStatus.identState) {
            EUserActionIdentState.TAN_PENDING -> {
              activity.finishWithFailure(
                null, EVideoIdentFailReasons.CALL_INFO_EXPIRED
              )
            }

            EUserActionIdentState.VIDEOCALL_PENDING -> {
              this.productStep = EVideoIdentSteps.SHOW_START_CALL
              stepHandler.processStep()
            }

            EUserActionIdentState.SUCCESSFUL -> {
              activity.finishWithSuccess(null)
            }

            else -> {
              activity.finishWithFailure(null, EPluginErrors.NOT_ALLOWED)
            }
          }
        }
        else -> {
          // Every non-success API result is handed to the step handler, and the configuration is
          // left unchanged.
          stepHandler.handleSdkError(it.errorResult, null)
        }
      }
    }
  }


  /**
   * The [callViewModelState] hold the variables which make the important variables
   * available across call fragments and for a process death.
   * Declared backed by a [StateFlow] and delegated via [normalize] to a viewmodel value.
   */
  internal val callViewModelState: StateFlow<CallViewModel> =
    state.getStateFlow(CALL_VIEW_MODEL_KEY, CallViewModel())

  /**
   * Uses the same key as the flow above, so both read one saved entry.
   */
  internal var callViewModel by callViewModelState.normalize(state, CALL_VIEW_MODEL_KEY)


  /**
   * The [currentViewState] holds the currently shown scene, kept
   * for a process death.
   * Declared backed by a [StateFlow] and delegated via [normalize] to a viewmodel value.
   */
  internal val currentViewState: StateFlow<AvailableView> =
    state.getStateFlow(CURRENT_SCENE_KEY, AvailableView.PROGRESS)

  /**
   * Shares CURRENT_SCENE_KEY with currentViewState and starts at PROGRESS when nothing was saved.
   */
  internal var currentView by currentViewState.normalize(state, CURRENT_SCENE_KEY)


  /**
   * A new instance for each view model, outside the saved state; the activity casts it to
   * VideoCallForegroundService, so the runtime type must stay that class.
   */
  val foregroundBridge: IVideoForegroundServiceBridge =
    VideoCallForegroundService()

}


/**
 * Resolve and return the viewmodel instance for the [VideoIdentActivity].
 *
 * @throws IllegalPluginActivityUsageRuntimeException - if this function is used other than by a [VideoIdentActivity].
 */
internal fun getVideoIdentViewModel(activity: ComponentActivity): VideoIdentViewModel {


  if (activity is VideoIdentActivity) {
    // For a ComponentActivity, the default factory supplies the SavedStateHandle to the
    // constructor and scopes the instance to this activity's ViewModelStore.
    return ViewModelProvider(activity)[VideoIdentViewModel::class.java]
  } else {
    throw IllegalPluginActivityUsageRuntimeException(VideoIdentActivity::class.java)
  }
}
