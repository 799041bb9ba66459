/*
 * Keeps the digital-signing plugin's screen and session data in a SavedStateHandle so that it
 * survives process recreation. Most properties are thin getters and setters over one named key,
 * and several are also exposed as StateFlows for observing. mode decides which service container
 * getServiceContainer builds. mobileAppSdk must be stored before buildInternalSdkFromModel derives
 * the internal SDK and the digital-signing SDK from its configuration. fireTrackEvent then
 * combines that internal SDK with the stored userActionInfo, while customTheme,
 * mobileAppInternalSdk, digitalSigningSdk and isInDocumentCheck live only in memory.
 */
package de.quavibex.digital_signing.plugin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import de.quavibex.android_ui_components.components.stateDelegate.normalize
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.digital_signing.plugin.internal.impl.WebIdDigitalSigningApiToSdkDomainConverter
import de.quavibex.digital_signing.plugin.internal.impl.WebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.scenes.Scene
import de.quavibex.digital_signing.plugin.service.IServiceContainer
import de.quavibex.digital_signing.plugin.service.impl.HappyPathServiceContainer
import de.quavibex.digital_signing.plugin.service.impl.LiveServiceContainer
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.impl.TrackEventAsyncTask
import de.quavibex.mobile_app.sdk.impl.UserActionValidator
import de.quavibex.mobile_app.sdk.internal.DocumentSigningConfiguration
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.impl.WebIdMobileAppExceptionCreator

import kotlinx.coroutines.flow.StateFlow

/**
 * Sits outside the companion object but works as one of its keys, for the mode property, so its
 * value must not collide with theirs.
 */
private const val MODE_KEY = "pluginMode"

class DigitalSigningViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * Defaults to Scene.START_PLUGIN when the key is absent; the StateFlow and the delegated var
     * are both bound to CURRENT_SCENE_KEY, so the two must keep using the same key.
     */
    val currentSceneState: StateFlow<Scene> = state.getStateFlow(CURRENT_SCENE_KEY, Scene.START_PLUGIN)
    var currentScene: Scene by currentSceneState.normalize(state, CURRENT_SCENE_KEY)

    val legalTermsState: StateFlow<LegalTerms?> = state.getStateFlow(LEGAL_TERMS_KEY, null)
    var legalTerms: LegalTerms? by legalTermsState.normalize(state, LEGAL_TERMS_KEY)

    /**
     * Signed and unsigned lists use separate keys and start as null, meaning nothing has been
     * stored yet, which is distinct from an empty list.
     */
    val savedSignedPdfDocumentListState: StateFlow<List<LocalPdfDocument>?> = state.getStateFlow(
        SAVED_SIGNED_PDF_DOCUMENT_LIST_KEY, null
    )
    var savedSignedPdfDocumentList: List<LocalPdfDocument>? by savedSignedPdfDocumentListState.normalize(
        state, SAVED_SIGNED_PDF_DOCUMENT_LIST_KEY
    )

    val savedUnsignedPdfDocumentListState: StateFlow<List<LocalPdfDocument>?> = state.getStateFlow(
        SAVED_UNSIGNED_PDF_DOCUMENT_LIST_KEY, null
    )
    var savedUnsignedPdfDocumentList: List<LocalPdfDocument>? by savedUnsignedPdfDocumentListState.normalize(
        state, SAVED_UNSIGNED_PDF_DOCUMENT_LIST_KEY
    )

    val documentToShowState: StateFlow<LocalPdfDocument?> = state.getStateFlow(
        DOCUMENT_TO_SHOW_KEY, null
    )
    var documentToShow: LocalPdfDocument? by documentToShowState.normalize(
        state, DOCUMENT_TO_SHOW_KEY
    )

    /**
     * Returns milliseconds: the configured seconds times 1000 when a signing configuration is
     * stored, so 10 seconds gives 10000, and otherwise the 15000 ms default; a stored
     * configuration must carry a non-null seconds value.
     */
    fun getWaitingTimeBeforeShowSigningTanRequest(): Long {
        return if (signingConfiguration != null) {
            (signingConfiguration!!.secondsAfterResendAreaShouldBeShown!! * 1000).toLong()
        } else {
            waitingTimeBeforeShowSigningTanRequest
        }
    }

    /**
     * Fallback in milliseconds, which is 15 seconds.
     */
    private val waitingTimeBeforeShowSigningTanRequest = 15000L

    ////// General data

    var mode: EDigitalSigningMode
        set(value) {
            // Reads go through !! and throw a NullPointerException until a mode has been stored,
            // so mode must be set before mode or getServiceContainer is used.
            state[MODE_KEY] = value
        }
        get() = state.get<EDigitalSigningMode>(MODE_KEY)!!

    /**
     * Builds a new container on every call to match the stored mode; the when covers both modes
     * exhaustively, so adding a mode needs a branch here.
     */
    fun getServiceContainer(): IServiceContainer {
        return when (mode) {
            EDigitalSigningMode.LIVE -> LiveServiceContainer()
            EDigitalSigningMode.HAPPY_PATH -> HappyPathServiceContainer()
        }
    }

    var mobileAppSdk: IWebIdMobileAppSdk?
        set(value) {
            state[EXTERNAL_SDK_KEY] = value
        }
        get() = state.get<IWebIdMobileAppSdk>(EXTERNAL_SDK_KEY)

    /**
     * In-memory copy that customStyle reads back; it is not restored from state.
     */
    private var customTheme: Int? = null

    var customStyle: Int?
        set(value) {
            // Each write goes to both places, but the getter below reads only customTheme.
            customTheme = value
            state[CUSTOM_THEME_KEY] = value
        }
        get() = customTheme

    var signingConfiguration: DocumentSigningConfiguration?
        set(value) {
            state[DOCUMENT_SIGNING_CONFIGURATIONS_KEY] = value
        }
        get() = state.get<DocumentSigningConfiguration>(DOCUMENT_SIGNING_CONFIGURATIONS_KEY)

    var documentsConfig: GetUserActionDocumentConfigResult?
        set(value) {
            state[DOCUMENTS_CONFIG_KEY] = value
        }
        get() = state.get<GetUserActionDocumentConfigResult>(DOCUMENTS_CONFIG_KEY)

    var internalConfiguration: UserActionInternalConfiguration?
        set(value) {
            state[INTERNAL_CONFIGURATION_KEY] = value
        }
        get() = state.get<UserActionInternalConfiguration>(INTERNAL_CONFIGURATION_KEY)

    var contractDownloadToken: String?
        set(value) {
            state[CONTRACT_DOWNLOAD_TOKEN_KEY] = value
        }
        get() = state.get<String>(CONTRACT_DOWNLOAD_TOKEN_KEY)

    var identOnlyDocumentLocalizedContent: String?
        set(value) {
            state[IDENT_ONLY_DOCUMENT_LOCALIZED_CONTENT_KEY] = value
        }
        get() = state.get<String>(IDENT_ONLY_DOCUMENT_LOCALIZED_CONTENT_KEY)

    var securityQuestion: String
        set(value) {
            // The getter maps a missing key to an empty string, so callers never receive null here
            // or for signingTANSecurityCode.
            state[SECURITY_QUESTION_KEY] = value
        }
        get() = state.get<String>(SECURITY_QUESTION_KEY) ?: ""

    var securityQuestionAnswer: String?
        set(value) {
            state[SECURITY_QUESTION_ANSWER_KEY] = value
        }
        get() = state.get<String>(SECURITY_QUESTION_ANSWER_KEY)

    var signingTANSecurityCode: String
        set(value) {
            state[SIGNING_TAN_SECURITY_CODE_KEY] = value
        }
        get() = state.get<String>(SIGNING_TAN_SECURITY_CODE_KEY) ?: ""

    /**
     * Assigned only by buildInternalSdkFromModel; reading it earlier throws
     * UninitializedPropertyAccessException, and it is not restored after recreation.
     */
    lateinit var digitalSigningSdk: IWebIdDigitalSigningSdk

    /**
     * Set by buildInternalSdkFromModel and null-checked by fireTrackEvent; it is a plain field
     * that is not saved in state.
     */
    @JvmField
    var mobileAppInternalSdk: IWebIdMobileAppInternalSdk? = null

    var userActionInfo: UserActionInfo?
        set(value) {
            state[USER_ACTION_INFO_KEY] = value
        }
        get() = state.get<UserActionInfo>(USER_ACTION_INFO_KEY)

    var verifyActionIdResult: VerifyActionIdResult?
        set(value) {
            state[VERIFY_ACTION_ID_RESULT_KEY] = value
        }
        get() = state.get<VerifyActionIdResult>(VERIFY_ACTION_ID_RESULT_KEY)

    var lastUserActionStatus: UserActionStatus?
        set(value) {
            state[LAST_USER_ACTION_STATUS_KEY] = value
        }
        get() = state.get<UserActionStatus>(LAST_USER_ACTION_STATUS_KEY)

    var pendingJointUserActions: Int
        set(value) {
            state[PENDING_JOINT_USER_ACTIONS_KEY] = value
        }
        get() = state.get<Int>(PENDING_JOINT_USER_ACTIONS_KEY) ?: 0

    @JvmField
    var isInDocumentCheck: Boolean = false

    /**
     * Requires mobileAppSdk to be stored. mobileAppInternalSdk is assigned first because every
     * constructor argument below reads it. The environment is rebuilt from the configured URL,
     * plus a copy of the pinning key array spread into the vararg, so it does not share that
     * array.
     */
    fun buildInternalSdkFromModel() {
        mobileAppInternalSdk = ActivityService.getInternalSdk(mobileAppSdk!!)
        digitalSigningSdk = WebIdDigitalSigningSdk(
            WebIdSdkEnvironment(
                mobileAppInternalSdk!!.getConfiguration().environment.url,
                *mobileAppInternalSdk!!.getConfiguration().environment.pinningShaKeys.copyOf(),
            ),
            mobileAppInternalSdk!!.getConfiguration().username,
            mobileAppInternalSdk!!.getConfiguration().apiKey,
            mobileAppInternalSdk!!.getConfiguration().webIdAppIdentifierProvider,
            WebIdMobileAppExceptionCreator(),
            WebIdDigitalSigningApiToSdkDomainConverter(mobileAppInternalSdk!!),
            UserActionValidator(),
            mobileAppInternalSdk!!,
        )
    }

    /**
     * Sends nothing unless both the internal SDK and userActionInfo are present. Inside the try, a
     * null eTrackingEvent fails at !! and a failed cast to IWebIdMobileAppSdk throws; both
     * exceptions are caught, so neither reaches the caller.
     */
    fun fireTrackEvent(eTrackingEvent: ETrackingEvent?, s: String?) {
        val internalSdk = mobileAppInternalSdk
        if (internalSdk != null) {
            val actionInfo = userActionInfo
            if (actionInfo != null) {
                try {
                    TrackEventAsyncTask.trackEvent(
                        internalSdk as IWebIdMobileAppSdk,
                        actionInfo,
                        eTrackingEvent!!,
                        s
                    )
                } catch (e: Exception) {
                    // tracking failures are ignored
                }
            }
        }
    }

    /**
     * Each key names one SavedStateHandle slot read or written by the properties above; the keys
     * must stay distinct, or two properties would overwrite each other.
     */
    companion object {
        private const val CURRENT_SCENE_KEY = "currentScene"
        private const val LEGAL_TERMS_KEY = "legalTerms"
        private const val SAVED_SIGNED_PDF_DOCUMENT_LIST_KEY = "savedSignedPdfDocumentList"
        private const val SAVED_UNSIGNED_PDF_DOCUMENT_LIST_KEY = "savedUnsignedPdfDocumentList"
        private const val DOCUMENT_TO_SHOW_KEY = "documentToShow"
        private const val EXTERNAL_SDK_KEY = "external_sdk"
        private const val CUSTOM_THEME_KEY = "customTheme"
        private const val DOCUMENT_SIGNING_CONFIGURATIONS_KEY = "documentSigningConfigurations"
        private const val CONTRACT_DOWNLOAD_TOKEN_KEY = "contractDownloadToken"
        private const val IDENT_ONLY_DOCUMENT_LOCALIZED_CONTENT_KEY =
            "identOnlyDocumentLocalizedContent"
        private const val SECURITY_QUESTION_KEY = "securityQuestion"
        private const val SECURITY_QUESTION_ANSWER_KEY = "securityQuestionAnswer"
        private const val SIGNING_TAN_SECURITY_CODE_KEY = "signingTANSecurityCode"
        private const val USER_ACTION_INFO_KEY = "userActionInfo"
        private const val VERIFY_ACTION_ID_RESULT_KEY = "verifyActionIdResult"
        private const val LAST_USER_ACTION_STATUS_KEY = "lastUserActionStatus"
        private const val PENDING_JOINT_USER_ACTIONS_KEY = "pendingJointUserActions"
        private const val DOCUMENTS_CONFIG_KEY = "documentsConfig"
        private const val INTERNAL_CONFIGURATION_KEY = "internalConfiguration"
    }
}
