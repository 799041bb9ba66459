/*
 * Keeps the state of the ident scan flow in a SavedStateHandle, so most properties are thin
 * get/set wrappers over string keys with defaults for missing values. buildInternalSdkFromModel
 * reads the stored mobileAppSdk and derives internalSdk, identScanInternalSdk and the analytics
 * wrapper from it. Those three are plain fields, not saved state, so they are lost with this
 * instance and must be rebuilt. The intended order is to set mode and mobileAppSdk, then call
 * buildInternalSdkFromModel, then read serviceContainer. In the LIVE modes, reading
 * serviceContainer before the build hits a `!!` and throws.
 */
package de.quavibex.ident_scan.plugin

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.quavibex.documentscanner.IIdDocumentScanResult
import de.quavibex.documentscanner.IIdDocumentScanner
import de.quavibex.documentscanner.IdDocumentScanConfig
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.ident_scan.plugin.internal.impl.WebIdIdentScanApiToSdkDomainConverter
import de.quavibex.ident_scan.plugin.internal.impl.WebIdIdentScanInternalSdk
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import de.quavibex.ident_scan.plugin.service.IServiceContainer
import de.quavibex.ident_scan.plugin.service.impl.HappyPathServiceContainer
import de.quavibex.ident_scan.plugin.service.impl.LiveMockOnDeviceStorageServiceContainer
import de.quavibex.ident_scan.plugin.service.impl.LiveServiceContainer
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.impl.UserActionValidator
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.IdentScanInfo
import de.quavibex.mobile_app.sdk.internal.impl.WebIdMobileAppExceptionCreator
import de.quavibex.plugin_core.IllegalPluginFragmentUsageRuntimeException
import kotlinx.coroutines.flow.StateFlow

class IdentScanViewModel(
    private val state: SavedStateHandle
) : ViewModel() {

    /**
     * Returns null until buildInternalSdkFromModel has run on this instance.
     */
    fun getInternalSdk(): IWebIdMobileAppInternalSdk? {
        return internalSdk
    }

    private var internalSdk: IWebIdMobileAppInternalSdk? = null

    @JvmField
    var identScanInternalSdk: IWebIdIdentScanInternalSdk? = null

    var isRescanOfIdDocumentAllowed: Boolean = false

    /**
     * Falls back to STORE_PASS when the key is absent. Writing currentView updates this flow,
     * because it observes the same key.
     */
    internal val currentViewState: StateFlow<AvailableView> =
        state.getStateFlow(CURRENT_SCENE_KEY, AvailableView.STORE_PASS)

    /**
     * Every step dereferences internalSdk with `!!`, so this throws if ActivityService yields null
     * for the stored mobileAppSdk.
     */
    fun buildInternalSdkFromModel() {
        internalSdk = ActivityService.getInternalSdk(mobileAppSdk)
        // The spread operator passes the configured pinning keys as the vararg of
        // WebIdSdkEnvironment.
        val environment = WebIdSdkEnvironment(
            this.internalSdk!!.getConfiguration().environment.url,
            *this.internalSdk!!.getConfiguration()
                .environment.pinningShaKeys
        )

        identScanInternalSdk = WebIdIdentScanInternalSdk(
            environment,
            this.internalSdk!!.getConfiguration().username,
            this.internalSdk!!.getConfiguration().apiKey,
            this.internalSdk!!.getConfiguration().webIdAppIdentifierProvider,
            WebIdMobileAppExceptionCreator(),
            WebIdIdentScanApiToSdkDomainConverter(internalSdk!!),
            UserActionValidator(),
            internalSdk!!
        )
        // The local copy is needed because the property re-reads state on each access and so
        // cannot be smart-cast to non-null.
        val userActionInfo = userActionInfo
        if (userActionInfo != null) {
            // This reads serviceContainer, which in the LIVE modes needs identScanInternalSdk.
            // That is why this step comes after the assignment above.
            selfIdentAnalyticsWrapper = SelfIdentAnalyticsWrapper(
                serviceContainer.userActionService, userActionInfo
            )
        }
    }

    /**
     * Assigned only in buildInternalSdkFromModel. It stays null when userActionInfo was never
     * stored.
     */
    var selfIdentAnalyticsWrapper: SelfIdentAnalyticsWrapper? = null
        private set

    internal var currentView: AvailableView
        get() = currentViewState.value
        set(value) {
            // Writing the key also emits the new scene to collectors of currentViewState.
            state[CURRENT_SCENE_KEY] = value
        }

    /**
     * The declared type is nullable, yet the getter never returns null: after storing null, a read
     * gives "".
     */
    var resultInfo: String?
        get() = state[KEY_RESULT_INFO] ?: ""
        set(value) {
            state[KEY_RESULT_INFO] = value
        }

    /**
     * Like the other properties here, the value only survives process recreation if its type is
     * one a Bundle can hold.
     */
    var mobileAppSdk: IWebIdMobileAppSdk?
        get() = state[KEY_APP_SDK]
        set(value) {
            state[KEY_APP_SDK] = value
        }

    var userActionInfo: UserActionInfo?
        get() = state[KEY_USERACTION_INFO]
        set(value) {
            state[KEY_USERACTION_INFO] = value
        }

    var identScanInfo: IdentScanInfo?
        get() = state[KEY_IDENTSCAN_INFO]
        set(value) {
            state[KEY_IDENTSCAN_INFO] = value
        }

    var idDocumentScanResult: IIdDocumentScanResult?
        get() = state[KEY_DOCSCANNER_RESULT]
        set(value) {
            state[KEY_DOCSCANNER_RESULT] = value
        }

    /**
     * Defaults to false when the key was never written.
     */
    var scannerFinished: Boolean
        get() = state[DOCUMENT_SCANNER_FINISHED_KEY] ?: false
        set(value) {
            state[DOCUMENT_SCANNER_FINISHED_KEY] = value
        }

    var portraitPath: String
        get() = state[KEY_PORTRAIT_PATH] ?: ""
        set(value) {
            state[KEY_PORTRAIT_PATH] = value
        }

    var livenessPath: String
        get() = state[KEY_LIVENESS_PATH] ?: ""
        set(value) {
            state[KEY_LIVENESS_PATH] = value
        }

    var livenessAnglePath: String
        get() = state[KEY_LIVENESS_ANGLE_PATH] ?: ""
        set(value) {
            state[KEY_LIVENESS_ANGLE_PATH] = value
        }

    var livenessDetectionEnabled: Boolean
        get() = state[KEY_LIVENESS_DETECTION_ENABLED] ?: false
        set(value) {
            state[KEY_LIVENESS_DETECTION_ENABLED] = value
        }

    var cameraxSupportedFrontCamera: Boolean
        get() = state[KEY_CAMERAX_SUPPORTED_FRONT_CAMERA] ?: false
        set(value) {
            state[KEY_CAMERAX_SUPPORTED_FRONT_CAMERA] = value
        }

    /**
     * Defaults to 0, so incrementing works from the first failure. For example, two increments
     * read 0 and then 1 and leave 2.
     */
    var portraitFailedCount: Int
        get() = state[KEY_PORTRAIT_FAILCOUNT] ?: 0
        set(value) {
            state[KEY_PORTRAIT_FAILCOUNT] = value
        }

    var retryPortraitMessage: String?
        get() = state[KEY_RETRY_PORTRAIT_MESSAGE]
        set(value) {
            state[KEY_RETRY_PORTRAIT_MESSAGE] = value
        }

    var retryDocScanMessage: String?
        get() = state[KEY_RETRY_DOCSCAN_MESSAGE]
        set(value) {
            state[KEY_RETRY_DOCSCAN_MESSAGE] = value
        }

    var docScanErrorMessage: String?
        get() = state[KEY_DOCSCAN_ERROR_MESSAGE]
        set(value) {
            state[KEY_DOCSCAN_ERROR_MESSAGE] = value
        }

    /**
     * Null means no retry delay was stored; unlike the Int counters above, there is no default.
     */
    var docScanErrorRetryAfterSecondsValue: Int?
        get() = state[KEY_DOCSCAN_RETRY_AFTERSECONDS]
        set(value) {
            state[KEY_DOCSCAN_RETRY_AFTERSECONDS] = value
        }

    var customTheme: Int?
        get() = state[KEY_CUSTOM_THEME]
        set(value) {
            state[KEY_CUSTOM_THEME] = value
        }

    var idDocumentScanner: IIdDocumentScanner?
        get() = state[KEY_ID_DOCUMENT_SCANNER]
        set(value) {
            state[KEY_ID_DOCUMENT_SCANNER] = value
        }

    var idDocumentScanConfig: IdDocumentScanConfig?
        get() = state[KEY_IDDOCUMENT_SCANCONFIG]
        set(value) {
            state[KEY_IDDOCUMENT_SCANCONFIG] = value
        }

    var debugLiveness: Boolean
        get() = state[KEY_DEBUG_LIVENESS] ?: false
        set(value) {
            state[KEY_DEBUG_LIVENESS] = value
        }

    var lastUserActionStatus: UserActionStatus?
        get() = state[LAST_USER_ACTION_STATUS_KEY]
        set(value) {
            state[LAST_USER_ACTION_STATUS_KEY] = value
        }

    /**
     * A new container is created on every access with no caching, so callers holding one do not
     * see later SDK rebuilds.
     */
    val serviceContainer: IServiceContainer
        get() = when (mode) {
            EIdentScanMode.LIVE -> LiveServiceContainer(
                this.internalSdk!!,
                this.identScanInternalSdk!!
            )

            // HAPPY_PATH is the only mode that needs no SDK instances, so it works before
            // buildInternalSdkFromModel.
            EIdentScanMode.HAPPY_PATH -> HappyPathServiceContainer()
            EIdentScanMode.LIVE_MOCK_ONDEVICE_STORAGE -> LiveMockOnDeviceStorageServiceContainer(
                this.internalSdk!!,
                this.identScanInternalSdk!!
            )

        }

    /**
     * Throws NullPointerException if read before mode was set, including through serviceContainer.
     */
    var mode: EIdentScanMode
        get() = state[MODE_KEY]!!
        set(value) {
            state[MODE_KEY] = value
        }

    companion object {
        /**
         * Each key must be unique, because two properties sharing a key would overwrite each
         * other's values.
         */
        private const val LAST_USER_ACTION_STATUS_KEY = "lastUserActionStatus"
        private const val DOCUMENT_SCANNER_FINISHED_KEY = "documentScannerFinished"
        private const val MODE_KEY = "mode"
        private const val CURRENT_SCENE_KEY = "currentScene"
        private const val KEY_RESULT_INFO = "resultInfo"
        private const val KEY_APP_SDK = "mobileAppSdk"
        private const val KEY_USERACTION_INFO = "userActionInfo"
        private const val KEY_IDENTSCAN_INFO = "identScanInfo"
        private const val KEY_DOCSCANNER_RESULT = "docScannerResult"
        private const val KEY_PORTRAIT_PATH = "portraitPath"
        private const val KEY_LIVENESS_PATH = "livenessPath"
        private const val KEY_LIVENESS_ANGLE_PATH = "livenessAnglePath"
        private const val KEY_LIVENESS_DETECTION_ENABLED = "livenessDetectionEnabled"
        private const val KEY_CAMERAX_SUPPORTED_FRONT_CAMERA = "cameraxSupportedFrontCamera"
        private const val KEY_PORTRAIT_FAILCOUNT = "portraitFailedCount"
        private const val KEY_RETRY_PORTRAIT_MESSAGE = "retryPortraitMessage"
        private const val KEY_RETRY_DOCSCAN_MESSAGE = "retryDocScanMessage"
        private const val KEY_DOCSCAN_ERROR_MESSAGE = "docScanErrorMessage"
        private const val KEY_CUSTOM_THEME = "customTheme"
        private const val KEY_ID_DOCUMENT_SCANNER = "idDocumentScanner"
        private const val KEY_IDDOCUMENT_SCANCONFIG = "idDocumentScanConfig"
        private const val KEY_DOCSCAN_RETRY_AFTERSECONDS = "docScanErrorRetryAfterSecondsValue"
        private const val KEY_DEBUG_LIVENESS = "debugLiveness"

        /**
         * Only allows activities of type IdentScanActivity, so that the fragments of one activity
         * share one ViewModel.
         */
        @JvmStatic
        fun getViewModel(activity: FragmentActivity): IdentScanViewModel {
            try {
                // The cast result is discarded and serves only as a type check.
                activity as IdentScanActivity
            } catch (e: ClassCastException) {
                throw IllegalPluginFragmentUsageRuntimeException(IdentScanActivity::class.java)
            }

            // Scoped to the activity, so each caller with the same activity receives the same
            // instance.
            return ViewModelProvider(activity)[IdentScanViewModel::class.java]
        }
    }
}
