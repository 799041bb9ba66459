/*
 * Holds the video-ident flow's state in a SavedStateHandle, so it survives process recreation.
 * Most properties read from and write to that handle under fixed keys, and step and current view
 * are exposed as StateFlows. The mode picks a live or happy-path service container. The live one
 * needs buildInternalSdkFromModel to have filled in the minimal model's internal SDK first.
 */
package de.quavibex.video_ident_product_plugin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.quavibex.android_ui_components.components.stateDelegate.normalize
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.plugin_core.IProductPluginFinishHandler
import de.quavibex.plugin_core.IllegalPluginFragmentUsageRuntimeException
import de.quavibex.video_ident.plugin.videocall.VideoOptionsConfig
import de.quavibex.video_ident_product_plugin.scenes.AvailableView
import de.quavibex.video_ident_product_plugin.service.HappyPathServiceContainer
import de.quavibex.video_ident_product_plugin.service.IServiceContainer
import de.quavibex.video_ident_product_plugin.service.LiveServiceContainer
import de.quavibex.video_ident_product_plugin.workflow.CurrentStepHandler
import de.quavibex.video_ident_product_plugin.workflow.EVideoIdentStep

import kotlinx.coroutines.flow.StateFlow

private const val MINIMAL_VIEW_MODEL_KEY = "minimalViewModel"

private const val VIDEO_OPTIONS_CONFIG_KEY = "videoOptionsConfig"

private const val CONFIRMED_LEGAL_TERMS_KEY = "confirmedLegalTerms"

private const val LEGAL_TERMS_KEY = "legalTerms"

private const val CUSTOM_THEME_KEY = "customTheme"

private const val INTERNAL_CONFIGURATION_KEY = "internalConfiguration"

private const val CURRENT_SCENE_KEY = "currentScene"

private const val PRODUCT_STEP_KEY = "productStep"

private const val VIDEOIDENT_PRODUCT_PLUGIN_MODE = "videoIdentProductPluginMode"

/**
 * Only the finish handler and fault originator are plain fields. They are lost when the process is
 * recreated, unlike the handle-backed properties.
 */
class VideoIdentViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * Set by getVideoIdentViewModel. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var finishHandler: IProductPluginFinishHandler

    var faultOriginator: String = "FaultOriginatorNotSet"

    internal var productStepState: StateFlow<EVideoIdentStep?> = state.getStateFlow<EVideoIdentStep?>(PRODUCT_STEP_KEY, null)
    /**
     * Writes through this delegate go to the handle under the same key, and productStepState then
     * emits them.
     */
    internal var productStep by productStepState.normalize(state, PRODUCT_STEP_KEY)

    var minimalViewModel: MinimalViewModel?
        get() = state[MINIMAL_VIEW_MODEL_KEY]
        set(minimalViewModel) = state.set(MINIMAL_VIEW_MODEL_KEY, minimalViewModel)

    var config: VideoOptionsConfig?
        get() = state[VIDEO_OPTIONS_CONFIG_KEY]
        set(config) = state.set(VIDEO_OPTIONS_CONFIG_KEY, config)

    /**
     * The getter reads only the handle, so the backing field never affects what callers see.
     */
    var internalConfiguration: UserActionInternalConfiguration? = null
        get() = state[INTERNAL_CONFIGURATION_KEY]
        set(userActionInternalConfiguration: UserActionInternalConfiguration?) {
            field = userActionInternalConfiguration
            state[INTERNAL_CONFIGURATION_KEY] = field
        }

    var legalTerms: LegalTerms?
        get() = state.get(LEGAL_TERMS_KEY)
        set(value) = state.set(LEGAL_TERMS_KEY, value)

    var confirmedLegalTerms: LegalTerms?
        get() = state.get(CONFIRMED_LEGAL_TERMS_KEY)
        set(value) = state.set(CONFIRMED_LEGAL_TERMS_KEY, value)

    /**
     * Starts on PROGRESS until a scene is set.
     */
    internal val currentViewState = state.getStateFlow(CURRENT_SCENE_KEY, AvailableView.PROGRESS)

    internal var currentView: AvailableView by currentViewState.normalize(state, CURRENT_SCENE_KEY)

    var customTheme: Int?
        get() = state.get(CUSTOM_THEME_KEY)
        set(value) = state.set(CUSTOM_THEME_KEY, value)

    /**
     * Throws if read before a mode was stored, so the mode must be set when the flow starts.
     */
    var mode: VideoIdentProductPluginMode
        get() = state.get<VideoIdentProductPluginMode>(VIDEOIDENT_PRODUCT_PLUGIN_MODE)!!
        set(newMode) = state.set(VIDEOIDENT_PRODUCT_PLUGIN_MODE, newMode)

    fun getServiceContainer(): IServiceContainer {
        return when (mode) {
            VideoIdentProductPluginMode.LIVE -> {
                // Needs minimalViewModel to be present and its internal SDK built by
                // buildInternalSdkFromModel. Otherwise this fails.
                LiveServiceContainer(minimalViewModel!!.mobileAppInternalSdk)
            }

            VideoIdentProductPluginMode.HAPPY_PATH ->
                HappyPathServiceContainer()
        }
    }

    /**
     * Does nothing when no minimal model is stored yet, so calling it too early leaves the SDK and
     * step handler unset.
     */
    internal fun buildInternalSdkFromModel(
        currentStepHandler: CurrentStepHandler
    ) {
        val model = minimalViewModel
        if (model != null) {
            model.mobileAppInternalSdk = getInternalSdk(model.mobileAppSdk)
            model.stepHandler = currentStepHandler
        }
    }
}

@Throws(IllegalPluginFragmentUsageRuntimeException::class)
fun getVideoIdentViewModel(activity: VideoIdentProductActivity): VideoIdentViewModel {
    // The provider returns the same instance for the activity across configuration changes.
    // Reassigning finishHandler keeps it pointing at the current activity object.
    val model = ViewModelProvider(activity)[VideoIdentViewModel::class.java]
    model.finishHandler = activity
    return model
}
