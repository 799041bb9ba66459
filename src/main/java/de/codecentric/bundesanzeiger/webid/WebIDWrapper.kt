/*
 * Handles the startIdent method-channel call from Flutter by verifying an action ID with the
 * identification SDK and then launching the plugin for the product that ID belongs to.
 * Verification runs on the IO dispatcher inside a coroutine started on the main dispatcher. It
 * tries the production environment first and the test environment only when production reports the
 * ID as not found. The chosen plugin becomes the active plugin, receives results from the shared
 * activity launcher, and reports back through the two finish methods. Those methods answer and
 * then clear the stored Flutter callback, which each incoming call overwrites.
 */
package de.codecentric.bundesanzeiger.webid

import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

import com.fasterxml.jackson.databind.ObjectMapper

import de.codecentric.bundesanzeiger.IdentErrorCode
import de.codecentric.bundesanzeiger.IdentErrorException
import de.codecentric.bundesanzeiger.IdentResult
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.EidIdentRequiredException
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.IdentNotSupportedException
import de.quavibex.mobile_app.sdk.LegalTermsConfirmationMissingException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.UserActionNotFinishedException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.domain.EProduct
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.impl.WebIdMobileAppSdkFactory

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter

import java.io.IOException
import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebIDWrapper(private val activity: ComponentActivity) : MethodChannel.MethodCallHandler {
    /**
     * Receives the next activity result from the shared launcher; it stays null until a product
     * plugin is started, and until then results are dropped by the safe call.
     */
    private var activeWebIdPlugin: WebIdPlugin? = null
    /**
     * Pending Flutter reply, set on every incoming call and reset to null once a success or error
     * has been sent.
     */
    private var methodChannelResultCallback: MethodChannel.Result? = null

    /**
     * Registered during construction because Android only allows registerForActivityResult before
     * the activity is started; both plugins share this one launcher.
     */
    private val activityResultLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        activeWebIdPlugin?.onPluginResultCallback(activityResult)
    }

    /**
     * Keeps the SDK instance together with its result, so later steps use the instance for the
     * environment that actually knew the action ID.
     */
    data class WebIDVerificationComponents(
        val sdkInstance: IWebIdMobileAppSdk,
        val verificationResult: VerifyActionIdResult
    )

    companion object {
        private const val LOG_TAG = "WebID"
        const val ARG_IDENT_ID = "action_id"

        const val START_IDENT_METHOD = "startIdent"
    }

    /**
     * Calls the SDK synchronously and is invoked from the IO dispatcher. It returns the result
     * only for an unfinished user action. Every listed SDK, I/O and argument failure becomes an
     * IdentErrorException carrying the code that Flutter receives. Pinning, I/O and authentication
     * failures are marked severe, and startIdent turns that flag into a Sentry tag.
     */
    private fun verifyActionId(actionID: String, sdkInstance: IWebIdMobileAppSdk): VerifyActionIdResult {
        return try {
            val verificationResult = sdkInstance.verifyActionId(actionID)
            val state = verificationResult.userAction.userActionStatus
            if (state.isFinished) {
                Log.i(LOG_TAG, "state is finished")
                // A finished action is reported as already completed instead of being started
                // again.
                throw IdentErrorException(IdentErrorCode.identIdAlreadyCompleted)
            } else {
                verificationResult
            }
        } catch (userActionNotFound: UserActionNotFoundException) {
            Log.i(LOG_TAG, "user action not found")
            throw IdentErrorException(IdentErrorCode.identIdNotFound, userActionNotFound)
        } catch (eidIdentNotSupported: EidIdentRequiredException) {
            Log.i(LOG_TAG, "Eid Ident not supported")
            throw IdentErrorException(IdentErrorCode.unexpected, eidIdentNotSupported)
        } catch (legalTerms: LegalTermsConfirmationMissingException) {
            Log.i(LOG_TAG, "Legal terms missing")
            throw IdentErrorException(IdentErrorCode.unexpected, legalTerms)
        } catch (identNotSupported: IdentNotSupportedException) {
            Log.i(LOG_TAG, "Ident not supported")
            throw IdentErrorException(IdentErrorCode.identNotSupported, identNotSupported)
        } catch (certificatePinningFailed: CertificatePinningFailedException) {
            Log.i(LOG_TAG, "Connection with pinned certificate failed!")
            throw IdentErrorException(
                code = IdentErrorCode.unexpected,
                causeException = certificatePinningFailed,
                isSevere = true
            )
        } catch (apiConnection: IOException) {
            Log.i(LOG_TAG, "any API connection error")
            throw IdentErrorException(
                code = IdentErrorCode.cannotReachServer,
                causeException = apiConnection,
                isSevere = true
            )
        } catch (invalidState: IllegalStateException) {
            // This case has its own code, identificationNotSuccessful, which is separate from
            // unexpected.
            Log.i(LOG_TAG, "user-action found, but state denies usage")
            throw IdentErrorException(IdentErrorCode.identificationNotSuccessful, invalidState)
        } catch (invalidArgument: IllegalArgumentException) {
            Log.i(LOG_TAG, "invalid parameters (invalid user-input)")
            throw IdentErrorException(IdentErrorCode.unexpected, invalidArgument)
        } catch (illegalCredentials: AuthenticationFailedException) {
            Log.i(LOG_TAG, "API user cannot be authenticated")
            throw IdentErrorException(
                code = IdentErrorCode.unexpected,
                causeException = illegalCredentials,
                isSevere = true
            )
        } catch (serviceUnavailable: ServiceUnavailableException) {
            Log.i(LOG_TAG, "The service is currently unavailable.")
            throw IdentErrorException(IdentErrorCode.cannotReachServer, serviceUnavailable)
        } catch (userActionUnfinished: UserActionNotFinishedException) {
            Log.i(LOG_TAG, "The agent is still editing the transaction. Try again later.")
            throw IdentErrorException(IdentErrorCode.userActionNotFinished, userActionUnfinished)
        }
    }

    /**
     * The callback is stored before the method name is checked, and any other method name is
     * answered with notImplemented at once. A missing action ID is logged to logcat and Sentry and
     * answered with a channel error, and the SDK is not called.
     */
    override fun onMethodCall(call: MethodCall, resultCallback: MethodChannel.Result) {
        methodChannelResultCallback = resultCallback

        if (call.method == START_IDENT_METHOD) {
            val identId = call.argument<String>(ARG_IDENT_ID)
            if (identId == null) {
                val errorMessage = "Action ID was not provided"
                SentryLogcatAdapter.e(LOG_TAG, errorMessage)
                Sentry.captureMessage(errorMessage)
                finishNativeMethodCallWithFailure(errorMessage)
                return
            }
            // Tags later Sentry events with the provider and the action ID, so that a failure can
            // be traced to one identification.
            Sentry.configureScope {
                it.setTag("provider", "webid")
                it.setTag("actionID", identId)
            }
            startIdent(identId)
        } else {
            resultCallback.notImplemented()
        }
    }

    private fun startIdent(actionID: String) {
        // The coroutine runs on Main so that the plugin and channel replies stay on the UI thread,
        // and only verification moves to IO. An IdentErrorException is answered as a successful
        // failed IdentResult with its code, while any other Exception becomes a channel error
        // tagged severe.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val (sdkInstance, verificationResult) = withContext(Dispatchers.IO) {
                    createSdkInstanceFromActionID(actionID)
                }
                startProductPluginFromVerificationResult(verificationResult, sdkInstance)
            } catch (identErrorException: IdentErrorException) {
                Sentry.captureException(identErrorException) {
                    it.setTag("isSevere", identErrorException.isSevere.toString())
                }
                finishNativeMethodCallWithSuccess(IdentResult.failed(identErrorException.code))
            } catch (unexpectedException: Exception) {
                unexpectedException.message?.let { SentryLogcatAdapter.e(LOG_TAG, it) }
                Sentry.captureException(unexpectedException) {
                    it.setTag("isSevere", "true")
                }
                finishNativeMethodCallWithFailure(unexpectedException.message)
            }
        }
    }

    private fun startProductPluginFromVerificationResult(verificationResult: VerifyActionIdResult, sdkInstance: IWebIdMobileAppSdk) {
        Log.i(LOG_TAG, "Starting product plugin")
        // A null product is answered as a failed result with code unexpected rather than as a
        // channel error.
        when (verificationResult.userAction.userActionStatus.product) {
            EProduct.EID -> TODO("Implement eID")
            EProduct.VIDEO_IDENT -> startVideoIDPlugin(sdkInstance, verificationResult)
            EProduct.AUTO_IDENT_ON_SERVER -> startAutoIDPlugin(sdkInstance, verificationResult)
            EProduct.PAY_IDENT_ON_SERVER -> TODO("Implement Pay Ident")
            EProduct.SIGN_ID_DIRECT_ON_SERVER -> TODO("Implement Sign ID")
            null -> {
                Log.i(LOG_TAG, "Could not start a product plugin")
                finishNativeMethodCallWithSuccess(IdentResult.failed(IdentErrorCode.unexpected))
            }
        }
    }

    /**
     * Verifies the action ID against production first and falls back to the test environment
     * when the action ID is not known there.
     */
    private fun createSdkInstanceFromActionID(actionID: String): WebIDVerificationComponents {
        // For example, if an ID is known only to the test environment, production verification
        // throws identIdNotFound, so a test instance replaces it and verifies again. Any other
        // code, or a second not-found from test, propagates to startIdent.
        var sdkInstance = createSdkInstance(EnvironmentConfig.prodApiData)

        val verificationResult: VerifyActionIdResult = try {
            verifyActionId(actionID, sdkInstance)
        } catch (actionIdNotFound: IdentErrorException) {
            if (actionIdNotFound.code == IdentErrorCode.identIdNotFound) {
                sdkInstance = createSdkInstance(EnvironmentConfig.testApiData)
                verifyActionId(actionID, sdkInstance)
            } else {
                throw actionIdNotFound
            }
        }

        Log.i(LOG_TAG, "verification successful")
        return WebIDVerificationComponents(sdkInstance, verificationResult)
    }

    /**
     * Builds an instance for one environment from its URL, pinning hash, customer ID and API key,
     * using the application context rather than the activity. The single hash is spread into the
     * SDK's vararg parameter.
     */
    private fun createSdkInstance(apiData: ApiData): IWebIdMobileAppSdk {
        return WebIdMobileAppSdkFactory().create(
            WebIdSdkEnvironment(URI.create(apiData.apiUrl), *arrayOf(apiData.pinningSha)),
            apiData.customerId, apiData.apiKey, activity.applicationContext
        )
    }

    private fun startAutoIDPlugin(sdkInstance: IWebIdMobileAppSdk, verificationResult: VerifyActionIdResult) {
        AutoIdWebIdPlugin(
            activity = activity,
            activityLauncher = activityResultLauncher,
            onSuccess = this::finishNativeMethodCallWithSuccess,
            onError = this::finishNativeMethodCallWithFailure
        ).apply {
            // Assigned before start, so an activity result launched by this plugin reaches it
            // through the shared launcher.
            activeWebIdPlugin = this
            start(sdkInstance, verificationResult)
        }
    }

    /**
     * Mirrors startAutoIDPlugin for video identification. Its success and error callbacks answer
     * the pending channel call.
     */
    private fun startVideoIDPlugin(sdkInstance: IWebIdMobileAppSdk, verificationResult: VerifyActionIdResult) {
        Log.i(LOG_TAG, "Start VideoID Plugin")
        VideoIdWebIdPlugin(
            activity = activity,
            activityLauncher = activityResultLauncher,
            onSuccess = this::finishNativeMethodCallWithSuccess,
            onError = this::finishNativeMethodCallWithFailure
        ).apply {
            activeWebIdPlugin = this
            start(sdkInstance, verificationResult)
        }
    }

    /**
     * Serializes the result to a JSON string with Jackson and sends it as a channel success. A
     * pending callback is required, because of the non-null assertion.
     */
    internal fun finishNativeMethodCallWithSuccess(identResult: IdentResult) {
        val json = ObjectMapper().writeValueAsString(identResult)
        methodChannelResultCallback!!.success(json)
        methodChannelResultCallback = null
    }

    /**
     * Answers with error code WebIdIdentError and a message that may be null, then clears the
     * callback, which must be pending.
     */
    internal fun finishNativeMethodCallWithFailure(technicalMessage: String?) {
        methodChannelResultCallback!!.error("WebIdIdentError", technicalMessage, null)
        methodChannelResultCallback = null
    }
}
