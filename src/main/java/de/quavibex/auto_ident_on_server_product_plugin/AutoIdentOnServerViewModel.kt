/*
 * Keeps the flow's shared state for the host activity and its fragments in a SavedStateHandle, so
 * values survive configuration changes and process recreation. The activity writes the SDK,
 * action-id result, mode and theme in onCreate. Fragments obtain the same instance through
 * getAutoIdentOnServerViewModel, which also wires the activity in as finishHandler. Scene and
 * legal-terms changes are exposed as StateFlows from the same handle, and serviceContainer picks
 * live or happy-path services from the stored mode.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.quavibex.android_ui_components.components.stateDelegate.normalize
import de.quavibex.auto_ident_on_server_product_plugin.scenes.AvailableView
import de.quavibex.auto_ident_on_server_product_plugin.services.IServiceContainer
import de.quavibex.auto_ident_on_server_product_plugin.services.impl.HappyPathServiceContainer
import de.quavibex.auto_ident_on_server_product_plugin.services.impl.LiveServiceContainer
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.plugin_core.IProductPluginFinishHandler
import de.quavibex.plugin_core.IllegalPluginFragmentUsageRuntimeException

import kotlinx.coroutines.flow.StateFlow

private const val EXTERNAL_SDK_KEY = "mobileAppSdk"
private const val VERIFY_ACTION_ID_RESULT_KEY = "lastVerifyActionIdResult"
private const val CURRENT_SCENE_KEY = "currentScene"
private const val LEGAL_TERMS_KEY = "legalTerms"
private const val CUSTOM_THEME_KEY = "customTheme"
private const val PRODUCT_STEP_KEY = "productStep"
private const val AUTOIDENT_ON_SERVER_PRODUCT_PLUGIN_MODE = "autoIdentOnServerProductPluginMode"
private const val CONFIRMED_LEGAL_TERMS_KEY = "confirmedLegalTerms"
private const val INTERNAL_CONFIGURATION_KEY = "internalConfiguration"


class AutoIdentOnServerViewModel internal constructor(private val state: SavedStateHandle):
    ViewModel() {

    /**
     * Set by getAutoIdentOnServerViewModel; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var finishHandler: IProductPluginFinishHandler

    internal val legalTermsState = state.getStateFlow<LegalTerms?>(LEGAL_TERMS_KEY, null)
    internal var mobileAppSdk
        get() = state.get<IWebIdMobileAppSdk>(EXTERNAL_SDK_KEY)
        set(value) = state.set(EXTERNAL_SDK_KEY, value)
    internal var verifyActionIdResult
        get() = state.get<VerifyActionIdResult>(VERIFY_ACTION_ID_RESULT_KEY)
        set(value) = state.set(VERIFY_ACTION_ID_RESULT_KEY, value)
    /**
     * Starts at PROGRESS until a scene is written through currentView.
     */
    internal val currentViewState = state.getStateFlow(CURRENT_SCENE_KEY, AvailableView.PROGRESS)

    /**
     * Backed by the same LEGAL_TERMS_KEY entry as legalTermsState.
     */
    internal var legalTerms: LegalTerms? by legalTermsState.normalize(state, LEGAL_TERMS_KEY)
    internal var internalConfiguration
        get() = state.get<UserActionInternalConfiguration?>(INTERNAL_CONFIGURATION_KEY)
        set(value) = state.set(INTERNAL_CONFIGURATION_KEY, value)
    internal var confirmedLegalTerms
        get() = state.get<LegalTerms?>(CONFIRMED_LEGAL_TERMS_KEY)
        set(value) = state.set(CONFIRMED_LEGAL_TERMS_KEY, value)
    internal var productStep
        get() = state.get<EAutoIdentOnServerProductStep?>(PRODUCT_STEP_KEY)
        set(value) = state.set(PRODUCT_STEP_KEY, value)
    /**
     * Reads from the StateFlow but writes through the handle, which makes currentViewState emit
     * the new scene.
     */
    internal var currentView
        get() = currentViewState.value
        set(value) = state.set(CURRENT_SCENE_KEY, value)
    internal var customTheme
        get() = state.get<Int?>(CUSTOM_THEME_KEY)
        set(value) = state.set(CUSTOM_THEME_KEY, value)

    /**
     * Non-null asserted: reading it before the activity stores a mode throws NullPointerException.
     */
    var mode
        get() = state.get<AutoIdentOnServerProductPluginMode?>(AUTOIDENT_ON_SERVER_PRODUCT_PLUGIN_MODE)!!
        set(value) = state.set(AUTOIDENT_ON_SERVER_PRODUCT_PLUGIN_MODE, value)

    internal var stepHandler: CurrentStepHandler? = null

    /**
     * A new container is built on each access; LIVE needs mobileAppSdk to be set, otherwise the
     * non-null assertion throws.
     */
    val serviceContainer: IServiceContainer
        get() = when(mode) {
            AutoIdentOnServerProductPluginMode.LIVE -> LiveServiceContainer(getInternalSdk(mobileAppSdk!!))
            AutoIdentOnServerProductPluginMode.HAPPY_PATH -> HappyPathServiceContainer()
        }
}

/**
 * Rejects any host other than AutoIdentOnServerProductActivity. The provider returns the
 * activity-scoped instance that the activity itself uses. finishHandler is reassigned on every
 * call, so after recreation it points at the current activity.
 */
fun getAutoIdentOnServerViewModel(activity: ComponentActivity): AutoIdentOnServerViewModel {
    if(activity !is AutoIdentOnServerProductActivity) {
        throw IllegalPluginFragmentUsageRuntimeException(AutoIdentOnServerProductActivity::class.java)
    }
    return ViewModelProvider(activity).get(AutoIdentOnServerViewModel::class.java).apply {
        finishHandler = activity
    }
}
