/*
 * Handles a Flutter method-channel request that runs an automatic identification session in the
 * vendor SDK and replies with an IdentResult serialized to JSON. onMethodCall dispatches the
 * single supported method to startAutoIdent. startAutoIdent reads the ident id, tags the Sentry
 * scope, initializes the SDK with a default configuration and starts the session. The SDK then
 * hands its outcome to a callback, which maps the result type and status code to an IdentResult
 * and serializes it with the injected ObjectMapper. Exceptions thrown while dispatching are
 * reported to Sentry and returned to Dart as an "AutoIdentError" error carrying the exception
 * message, and so are serialization failures inside the callback.
 */
package de.codecentric.bundesanzeiger.idnow

import android.app.Activity
import android.util.Log

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

import de.codecentric.bundesanzeiger.IdentErrorCode
import de.codecentric.bundesanzeiger.IdentResult
import de.valvidex.core.IDnowConfig
import de.valvidex.core.IDnowResult
import de.valvidex.core.IDnowSDK

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.sentry.IScope
import io.sentry.Sentry

class IdNowAutoIdentWrapper(
    private val activity: Activity,
    private val objectMapper: ObjectMapper = ObjectMapper()
) :
    MethodCallHandler {

    /**
     * Any exception raised while dispatching is caught here, including the RuntimeException for a
     * missing ident id, so Dart receives a channel error instead of the plugin crashing.
     */
    override fun onMethodCall(call: MethodCall, resultCallback: Result) {
        try {
            when (call.method) {
                START_IDENT_METHOD -> startAutoIdent(call, resultCallback)
                else -> resultCallback.notImplemented()
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            resultCallback.error("AutoIdentError", e.message, null)
        }
    }

    /**
     * FINISHED becomes success and CANCELLED becomes canceled; ERROR is refined through the status
     * code, and any other result type falls back to failed with unexpected.
     */
    private fun mapIDNowResultToIdentResult(result: IDnowResult): IdentResult {
        return when (result.resultType) {
            IDnowResult.ResultType.FINISHED -> IdentResult.success()
            IDnowResult.ResultType.CANCELLED -> IdentResult.canceled()
            IDnowResult.ResultType.ERROR -> {
                IdentResult.failed(mapIDNowStatusCodeToIdentResultError(result.statusCode))
            }
            else -> {
                IdentResult.failed(IdentErrorCode.unexpected)
            }
        }
    }

    /**
     * Only the three constant codes are told apart, so "E102" yields identIdExpired while any
     * other string yields unexpected.
     */
    private fun mapIDNowStatusCodeToIdentResultError(statusCode: String): IdentErrorCode {
        return when (statusCode) {
            ERROR_IDENT_CODE_NOT_FOUND -> IdentErrorCode.identIdNotFound
            ERROR_IDENT_CODE_EXPIRED -> IdentErrorCode.identIdExpired
            ERROR_IDENT_CODE_ALREADY_COMPLETED -> IdentErrorCode.identIdAlreadyCompleted
            else -> IdentErrorCode.unexpected
        }
    }

    private fun startAutoIdent(flutterMethodCall: MethodCall, resultCallback: Result) {
        // argument returns null when the key is absent, and the exception thrown then is answered
        // by the catch in onMethodCall.
        val identId: String = flutterMethodCall.argument(ARG_IDENT_ID)
            ?: throw RuntimeException("Ident ID was not provided")

        // The tags are attached to every later Sentry event in this scope, so crash reports can be
        // tied to this session and provider.
        Sentry.configureScope { scope: IScope ->
            scope.setTag("token", identId)
            scope.setTag("provider", "idnow_autoident")
        }

        Log.d(LOG_TAG, "Initializing AutoIdent")
        val configuration: IDnowConfig =
            IDnowConfig.Builder.getInstance()
                .build()
        // The SDK is initialized again on every start request, always before startIdent.
        IDnowSDK.getInstance().initialize(activity, configuration)
        Log.d(LOG_TAG, "Successfully initialized AutoIdent")

        Log.d(LOG_TAG, "Starting AutoIdent with id $identId")
        // The result arrives asynchronously, so the Flutter reply is sent from this callback and
        // not from onMethodCall.
        IDnowSDK.getInstance().startIdent(identId) { result ->
            Log.d(LOG_TAG, "Result from AutoIdent: ${result.statusCode}, result: ${result.resultType}")

            try {
                resultCallback.success(objectMapper.writeValueAsString(mapIDNowResultToIdentResult(result)))
            } catch (e: JsonProcessingException) {
                Sentry.captureException(e)
                resultCallback.error("AutoIdentError", e.message, null)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "AutoIdent"
        /**
         * The method name and argument key have to match what the Dart side sends over the
         * channel.
         */
        const val START_IDENT_METHOD = "startIdent"
        const val ARG_IDENT_ID = "ident_id"
        const val ERROR_IDENT_CODE_NOT_FOUND = "E101"
        const val ERROR_IDENT_CODE_EXPIRED = "E102"
        const val ERROR_IDENT_CODE_ALREADY_COMPLETED = "E103"
    }
}
