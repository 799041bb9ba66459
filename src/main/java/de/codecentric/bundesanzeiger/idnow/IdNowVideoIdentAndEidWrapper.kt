/*
 * Bridges Flutter method-channel calls to the video and eID identification SDK, in two steps that
 * must come in order. "setIdentParams" initializes the SDK with the company id, clears every
 * earlier setting and then applies the settings found in the call's arguments, replying at once.
 * "startIdent" starts the session with the transaction token stored in the previous step. Its
 * reply is deferred: the Result from the latest onMethodCall is kept in
 * methodChannelResultCallback until the hosting code passes the activity result to
 * onActivityResult, which maps the result code to an IdentResult, sends it as JSON and clears the
 * field. Failures are reported to Sentry and answered as an "AutoIdentError" channel error.
 */
package de.codecentric.bundesanzeiger.idnow

import android.app.Activity
import android.content.Intent

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

import de.codecentric.bundesanzeiger.IdentErrorCode
import de.codecentric.bundesanzeiger.IdentResult
import de.valvidex.sdk.IDnowSDK

import io.flutter.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.sentry.IScope
import io.sentry.Sentry

class IdNowVideoIdentAndEidWrapper(private val activity: Activity) :
    MethodCallHandler {
    /**
     * Holds the reply that is still pending. Every incoming call overwrites it, and it is set back
     * to null once one of the finish methods has answered.
     */
    private var methodChannelResultCallback: Result? = null
    override fun onMethodCall(call: MethodCall, resultCallback: Result) {
        // It is stored before dispatch so that both the catch below and the later onActivityResult
        // can answer through the finish methods.
        methodChannelResultCallback = resultCallback
        try {
            when (call.method) {
                SET_VIDEO_IDENT_PARAMS_METHOD -> setIdentParamsCall(call, resultCallback)
                START_IDENT_METHOD -> startIdentCall()
                else -> resultCallback.notImplemented()
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            finishNativeMethodCallWithFailure(e.message)
        }
    }

    private fun startIdentCall() {
        try {
            // The token comes from setTransactionToken in setIdentSettings, so setIdentParams has
            // to run first. On success nothing is answered here; the reply waits for
            // onActivityResult.
            IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken())
        } catch (e: Exception) {
            Sentry.captureException(e)
            Log.e(LOG_TAG, "Could not start Ident session", e)
            finishNativeMethodCallWithFailure(e.message)
        }
    }

    // Maps the SDK's activity result code to an IdentResult
    private fun mapIDNowResultToIdentResult(resultCode: Int): IdentResult {
        // For example, resultCode 3 gives canceled and 4 gives failed with identIdNotFound. Any
        // code other than 1 to 4 gives failed with unexpected.
        return when (resultCode) {
            1 -> IdentResult.failed(
                IdentErrorCode.identificationNotSuccessful
            )
            2 -> IdentResult.success()
            3 -> IdentResult.canceled()
            4 -> IdentResult.failed(
                IdentErrorCode.identIdNotFound
            )
            else -> IdentResult.failed(IdentErrorCode.unexpected)
        }
    }

    /**
     * Answers the pending startIdent call with the mapped result, or with an error if
     * serialization fails. The resultDataError extra is only written to the debug log, after the
     * reply, and never reaches Flutter.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        val resultDataError: String? = data?.getStringExtra("resultDataError")
        try {
            finishNativeMethodCallWithSuccess(mapIDNowResultToIdentResult(resultCode))
        } catch (e: JsonProcessingException) {
            Sentry.captureException(e)
            finishNativeMethodCallWithFailure(e.message)
        }
        resultDataError?.let { Log.d(LOG_TAG, it) }
    }

    /**
     * Resetting before applying means a setting left out of this call falls back to its reset
     * value instead of keeping the value from an earlier setIdentParams call. The reply is sent
     * immediately with null.
     */
    private fun setIdentParamsCall(flutterMethodCall: MethodCall, flutterResult: Result) {
        initializeSDK(flutterMethodCall)
        resetIdentSettings()
        setIdentSettings(flutterMethodCall)
        flutterResult.success(null)
    }

    private fun initializeSDK(flutterMethodCall: MethodCall) {
        // companyId is null when the argument is absent, and it is passed to initialize as is.
        val companyId: String? = flutterMethodCall.argument(ARG_COMPANY_ID)
        IDnowSDK.getInstance().initialize(activity, companyId)
    }

    private fun setIdentSettings(flutterMethodCall: MethodCall) {
        // The same false flag turns off both the dialog icons and the eID terms screen.
        val showDialogsWithIcons = false
        IDnowSDK.setShowDialogsWithIcon(showDialogsWithIcons)
        IDnowSDK.setShowTermsConditionsEID(
            showDialogsWithIcons,
            activity.applicationContext
        )

        // Each setting below is applied only when its argument is present with the expected type;
        // otherwise the value from resetIdentSettings stays.
        flutterMethodCall.argument<String>(ARG_COMPANY_ID)?.let { IDnowSDK.setCompanyId(it) }
        // The ident id becomes the transaction token that startIdentCall reads, and it also tags
        // the Sentry scope.
        flutterMethodCall.argument<String>(ARG_IDENT_ID)?.let {
            IDnowSDK.setTransactionToken(it)
            Sentry.configureScope { scope: IScope ->
                scope.setTag("token", it)
                scope.setTag("provider", "idnow_video_eid")
            }
        }
        flutterMethodCall.argument<String>(ARG_APP_NAME)?.let {
            IDnowSDK.setNameForActionBar(
                it,
                activity.applicationContext
            )
        }
        flutterMethodCall.argument<Boolean>(ARG_SHOW_ERROR_SUCCESS_SCREEN)?.let {
            IDnowSDK.setShowErrorSuccessScreen(
                it,
                activity.applicationContext
            )
        }
        flutterMethodCall.argument<Boolean>(ARG_SHOW_VIDEO_OVERVIEW_CHECK)?.let {
            IDnowSDK.setShowVideoOverviewCheck(
                it,
                activity.applicationContext
            )
        }
        flutterMethodCall.argument<Boolean>(ARG_SHOW_IDENT_ID_DURING_CHECK)?.let {
            IDnowSDK.setShowTokenDuringCheckScreen(
                it
            )
        }
        // An unrecognized environment string maps to null, which is the same value
        // resetIdentSettings uses.
        flutterMethodCall.argument<String>(ARG_ENVIRONMENT)?.let {
            IDnowSDK.setEnvironment(
                mapEnvironmentStringToServer(it)
            )
        }
        flutterMethodCall.argument<String>(ARG_CONNECTION_TYPE)?.let {
            IDnowSDK.setConnectionType(
                mapConnectionStringToConnectionType(it),
                activity.applicationContext
            )
        }
        flutterMethodCall.argument<String>(ARG_API_HOST)?.let {
            IDnowSDK.setApiHost(
                it, activity.applicationContext
            )
        }
        flutterMethodCall.argument<String>(ARG_WEB_HOST)?.let {
            IDnowSDK.setWebHost(
                it, activity.applicationContext
            )
        }
        flutterMethodCall.argument<String>(ARG_WEB_SOCKET_HOST)?.let {
            IDnowSDK.setWebsocketHost(
                it,
                activity.applicationContext
            )
        }
        flutterMethodCall.argument<String>(ARG_VIDEO_HOST)?.let {
            IDnowSDK.setVideoHost(
                it, activity.applicationContext
            )
        }
        flutterMethodCall.argument<String>(ARG_STUN_HOST)?.let {
            IDnowSDK.setStunHost(
                it, activity.applicationContext
            )
        }
        // The port is read as an Int, unlike the host arguments, which are Strings.
        flutterMethodCall.argument<Int>(ARG_STUN_PORT)?.let {
            IDnowSDK.setStunPort(
                it,
                activity.applicationContext
            )
        }
    }

    /**
     * Matching is exact and case-sensitive, and "DEV3" and "DEV4" map to the constants DV3 and
     * DV4. Any other string returns null.
     */
    private fun mapEnvironmentStringToServer(envString: String): IDnowSDK.Server? {
        return when (envString) {
            "DEV" -> IDnowSDK.Server.DEV
            "INT" -> IDnowSDK.Server.INT
            "DEV2" -> IDnowSDK.Server.DEV2
            "DEV3" -> IDnowSDK.Server.DV3
            "DEV4" -> IDnowSDK.Server.DV4
            "LIVE" -> IDnowSDK.Server.LIVE
            "TEST" -> IDnowSDK.Server.TEST
            "TEST2" -> IDnowSDK.Server.TEST2
            "TEST3" -> IDnowSDK.Server.TEST3
            "CUSTOM" -> IDnowSDK.Server.CUSTOM
            else -> null
        }
    }

    /**
     * Only the two exact strings are recognized; anything else returns null, which the caller
     * passes on unchanged.
     */
    private fun mapConnectionStringToConnectionType(connectionTypeStr: String): IDnowSDK.ConnectionType? {
        return if (connectionTypeStr == "WEBSOCKET") {
            IDnowSDK.ConnectionType.WEBSOCKET
        } else if (connectionTypeStr == "LONG_POLLING") {
            IDnowSDK.ConnectionType.LONG_POLLING
        } else null
    }

    /**
     * Clears every setting that setIdentSettings can apply, using null for text and enum values,
     * false for flags and 0 for the STUN port.
     */
    private fun resetIdentSettings() {
        IDnowSDK.setCompanyId(null)
        IDnowSDK.setTransactionToken(null)
        IDnowSDK.setNameForActionBar(null, activity.applicationContext)
        IDnowSDK.setShowErrorSuccessScreen(false, activity.applicationContext)
        IDnowSDK.setShowVideoOverviewCheck(false, activity.applicationContext)
        IDnowSDK.setShowTokenDuringCheckScreen(false)
        IDnowSDK.setEnvironment(null)
        IDnowSDK.setConnectionType(null, activity.applicationContext)
        IDnowSDK.setApiHost(null, activity.applicationContext)
        IDnowSDK.setWebHost(null, activity.applicationContext)
        IDnowSDK.setWebsocketHost(null, activity.applicationContext)
        IDnowSDK.setVideoHost(null, activity.applicationContext)
        IDnowSDK.setStunHost(null, activity.applicationContext)
        IDnowSDK.setStunPort(0, activity.applicationContext)
    }

    /**
     * The field is set to null after the reply so that a later result cannot answer an
     * already-completed call a second time.
     */
    private fun finishNativeMethodCallWithSuccess(identResult: IdentResult) {
        val objectMapper = ObjectMapper()
        methodChannelResultCallback!!.success(objectMapper.writeValueAsString(identResult))
        methodChannelResultCallback = null
    }

    /**
     * This uses the same "AutoIdentError" code as the auto-ident wrapper, so the Dart side can
     * handle failures from both handlers alike.
     */
    private fun finishNativeMethodCallWithFailure(technicalMessage: String?) {
        methodChannelResultCallback!!.error("AutoIdentError", technicalMessage, null)
        methodChannelResultCallback = null
    }

    val requestCode: Int
        get() = 2

    companion object {
        private const val LOG_TAG = "VideoIdentAndEid"
        /**
         * These method names are compared with call.method in onMethodCall.
         */
        const val SET_VIDEO_IDENT_PARAMS_METHOD = "setIdentParams"
        const val START_IDENT_METHOD = "startIdent"
        /**
         * These are keys into the call's argument map and must match the names the Dart side
         * sends.
         */
        const val ARG_COMPANY_ID = "company_id"
        const val ARG_APP_NAME = "app_name"
        const val ARG_IDENT_ID = "ident_id"
        const val ARG_ENVIRONMENT = "environment"
        const val ARG_API_HOST = "api_host"
        const val ARG_WEB_HOST = "web_host"
        const val ARG_WEB_SOCKET_HOST = "web_socket_host"
        const val ARG_VIDEO_HOST = "video_host"
        const val ARG_STUN_HOST = "stun_host"
        const val ARG_STUN_PORT = "stun_port"
        const val ARG_CONNECTION_TYPE = "connection_type"
        const val ARG_ALLOW_INVALID_CERTIFICATES = "allow_invalid_certificates"
        const val ARG_SHOW_VIDEO_OVERVIEW_CHECK = "show_video_overview_check"
        const val ARG_SHOW_ERROR_SUCCESS_SCREEN = "show_error_success_screen"
        const val ARG_SHOW_IDENT_ID_DURING_CHECK = "show_ident_id_during_check"
    }
}
