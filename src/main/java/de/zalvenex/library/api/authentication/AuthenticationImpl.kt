/*
 * Runs one eID PIN authentication session for the app and reports each outcome through the app's
 * callbacks. start() opens a backend session, then starts the eID core with the session's tcToken
 * URL. The core reports back through the CoreCommunicatorCallback methods below, which move
 * currentState forward and pass events to the callbacks held in customerCallbacksWrapper, most of
 * them wrapped by MainThreadSwitcher with callbackDispatcher. Once the refresh address is known,
 * the backend is told eID is complete, and the session then asks for additional data, asks for
 * images, or finishes. sessionData holds the per-session backend config and results, and stop()
 * resets it. Callers must call start(), wait for its onSuccess, then call pinAuthentication(),
 * then uploadAdditionalData() or uploadDocuments() as the callbacks request.
 */
package de.zalvenex.library.api.authentication

import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.eid.card.api.CardProvider
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber
import de.zalvenex.library.LogUtil
import de.zalvenex.library.api.ZalvenexAuthenticationLibraryConfig
import de.zalvenex.library.api.Can
import de.zalvenex.library.api.CheckFailedReason
import de.zalvenex.library.api.ConnectionTimeoutCallback
import de.zalvenex.library.api.IdentKodeinSetup
import de.zalvenex.library.api.SharedPasswordHandlingCallback
import de.zalvenex.library.api.StartOnlyBackendCallback
import de.zalvenex.library.api.StartOnlyBackendTerminationReason
import de.zalvenex.library.api.TransactionInfo
import de.zalvenex.library.api.WrongAdditionalDataProvidedException
import de.zalvenex.library.api.analytics.AnalyticsCallback
import de.zalvenex.library.api.authentication.document.IdDocument
import de.zalvenex.library.api.core.CardProviderFactory
import de.zalvenex.library.api.core.CoreCommunicator
import de.zalvenex.library.api.core.SecretGenerator
import de.zalvenex.library.api.defectfields.DefectFields
import de.zalvenex.library.api.document.FieldId
import de.zalvenex.library.api.ident.DocumentBuilderIdentImpl
import de.zalvenex.library.api.util.Analytics
import de.zalvenex.library.api.util.toTransactionInfoWhichIsSentToAppLayer
import de.zalvenex.library.api.util.MainThreadSwitcher
import de.zalvenex.library.document.FieldSource
import de.zalvenex.library.document.IdDocumentFieldContent
import de.zalvenex.library.document.IdImage
import de.zalvenex.library.document.UploadableIdDocumentWithImages
import de.zalvenex.library.identphoto.IdentPhotoConfigValidator
import de.zalvenex.library.network.BackendCommunicator
import de.zalvenex.library.network.DefectFieldsFeatureMode
import de.zalvenex.library.network.DocumentFeatureInfo
import de.zalvenex.library.network.model.RefreshAddress

import java.util.HashMap

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Serves as the public Authentication entry point and as the core's callback, and passes itself
 * into its own DI setup, so the services resolved here can call back into this instance.
 */
open class AuthenticationImpl(private val aalConfig: ZalvenexAuthenticationLibraryConfig) : Authentication, CoreCommunicator.CoreCommunicatorCallback, DIAware {
    /**
     * Built from the library config, with this instance passed as two of the setup arguments;
     * every `by instance()` property below resolves through it.
     */
    final override val di: DI by lazy {
        IdentKodeinSetup.setup(aalConfig, this, this)
    }

    /**
     * Resolved from DI on first use, which is the first start() call, because cardProvider is
     * created only there.
     */
    private val cardProviderFactory: CardProviderFactory by instance()
    private val logger = LogUtil.getLogger(this::class.java)

    /**
     * Resets the per-session callbacks and data, creates the card provider if none exists yet, and
     * then opens the backend session. The start callback's onSuccess does not fire here; it comes
     * later from onChatAndCertAvailable, once the core has read the CHAT and certificate.
     */
    override fun start(
        mobileTokenString: String,
        startCallback: StartCallback,
        analyticsCallback: AnalyticsCallback?,
    ) {
        // A fresh wrapper drops any authenticationCallback left from an earlier run, so
        // onConnectionTimeout and onCorePaosError report to the start callback until
        // pinAuthentication() sets a new one.
        customerCallbacksWrapper = CustomerCallbacksWrapper()

        customerCallbacksWrapper.startCallback = MainThreadSwitcher.wrapStartCallsInMainThread(callbackDispatcher, startCallback)
        sessionData = SessionData()

        // The provider is kept across start() calls and only cleared by stop(). The lambda reads
        // customerCallbacksWrapper when it runs, so NFC_NOT_ACTIVE goes to whichever start
        // callback is current at that moment.
        if (cardProvider == null) {
            cardProvider = cardProviderFactory.create(aalConfig.activity) {
                customerCallbacksWrapper.startCallback?.onProcessTerminated(StartTerminationReason.NFC_NOT_ACTIVE)
            }
        }

        // Local copy gives a smart cast on the mutable property; if the factory returned null, no
        // backend session is opened and no callback fires.
        val cardProviderNonNull = cardProvider
        if (cardProviderNonNull != null) {
            startOnlyBackendSession(
                mobileTokenString,
                object : StartOnlyBackendCallback {
                    // The transactionInfo passed here is not used; the app receives the business
                    // use case later through onChatAndCertAvailable.
                    override fun onSuccess(transactionInfo: TransactionInfo?) {
                        logger.info("Opened ZALVENEX backend session successfully")
                        startCoreForAuthentication()
                    }

                    override fun onProcessTerminated(terminationReason: StartOnlyBackendTerminationReason) {
                        // Maps each backend termination reason to the start reason with the same
                        // name; because `when` is used as an expression, adding a new
                        // StartOnlyBackendTerminationReason breaks compilation here until it is
                        // mapped.
                        customerCallbacksWrapper.startCallback?.onProcessTerminated(
                            when (terminationReason) {
                                StartOnlyBackendTerminationReason.GENERAL_HTTP_ERROR -> StartTerminationReason.GENERAL_HTTP_ERROR
                                StartOnlyBackendTerminationReason.CERTIFICATE_PINNING_FAILED -> StartTerminationReason.CERTIFICATE_PINNING_FAILED
                                StartOnlyBackendTerminationReason.NEW_MOBILE_TOKEN_NEEDED -> StartTerminationReason.NEW_MOBILE_TOKEN_NEEDED
                                StartOnlyBackendTerminationReason.INVALID_MOBILE_TOKEN -> StartTerminationReason.INVALID_MOBILE_TOKEN
                                StartOnlyBackendTerminationReason.INVALID_PROCESS_REQUIREMENTS -> StartTerminationReason.INVALID_PROCESS_REQUIREMENTS
                                StartOnlyBackendTerminationReason.INCOMPATIBLE_CLIENT_VERSION -> StartTerminationReason.INCOMPATIBLE_CLIENT_VERSION
                            }
                        )
                    }

                    override fun onConnectionTimeout() {
                        customerCallbacksWrapper.startCallback?.onConnectionTimeout()
                    }
                },
                analyticsCallback,
            )
        }
    }

    /**
     * Opens or reuses the backend session and reports to startOnlyBackendCallback on the main
     * thread. It is protected open so subclasses can use the backend session without starting the
     * eID core.
     */
    protected open fun startOnlyBackendSession(
        mobileTokenString: String,
        startOnlyBackendCallback: StartOnlyBackendCallback,
        analyticsCallback: AnalyticsCallback?,
    ) {
        val startOnlyBackendMainThreadCallback: StartOnlyBackendCallback =
            MainThreadSwitcher.wrapStartOnlyBackendCallbackCallsInMainThread(callbackDispatcher, startOnlyBackendCallback)
        // A null analyticsCallback keeps the one stored from an earlier call; only
        // clearVariables() resets it to null.
        if (analyticsCallback != null) {
            this.analyticsCallback = MainThreadSwitcher.wrapAnalyticsCallbackCallsInMainThread(callbackDispatcher, analyticsCallback)
        }
        // Rebuilt on every call, so Analytics always wraps the analyticsCallback that is current
        // at this point.
        analytics = Analytics(this.analyticsCallback)
        backendCommunicator.startNewAuthentication(
            mobileTokenString,
            object : BackendCommunicator.StartAuthenticationCallback {
                /**
                 * Called when the backend session was started successfully.
                 * @param sessionConfiguration the BackendSessionConfig which gives you some basic technical information
                 */
                override fun onSuccess(sessionConfiguration: BackendCommunicator.BackendSessionConfig) {
                    // Stored before the ident photo check below, because areImagesRequired() and
                    // the validator read this config from sessionData.
                    sessionData.backendSessionConfig = sessionConfiguration
                    // Null when the backend sent no transaction info, and onSuccess then receives
                    // null.
                    val sessionInfoNonNull: TransactionInfo? = sessionConfiguration.transactionInfo?.let {
                        it.toTransactionInfoWhichIsSentToAppLayer()
                    }
                    logger.info(
                        "Successfully started new mobile session with backend. tcTokenUrl: ${sessionConfiguration.eidFeatureInfo?.tcTokenUrl?.toExternalForm()}",
                    )
                    logger.info("defect fields feature on? ${sessionConfiguration.eidFeatureInfo?.uploadDefectFieldsFeatureEnabled}")
                    logger.info("document feature restrictions: ${sessionConfiguration.documentFeatureInfo}")
                    // When the check fails it has already sent INVALID_PROCESS_REQUIREMENTS, so
                    // onSuccess must not also be sent.
                    if (isConfigOkForIdentPhotoAndTerminateIfNecessary(startOnlyBackendMainThreadCallback)) {
                        startOnlyBackendMainThreadCallback.onSuccess(sessionInfoNonNull)
                    }
                }

                override fun onConnectionTimeout() {
                    startOnlyBackendMainThreadCallback.onConnectionTimeout()
                }

                override fun onGeneralHttpError() {
                    startOnlyBackendMainThreadCallback.onProcessTerminated(
                        StartOnlyBackendTerminationReason.GENERAL_HTTP_ERROR,
                    )
                }

                // The retry-exhausted case is reported with the same GENERAL_HTTP_ERROR reason as
                // a single HTTP error.
                override fun onExhaustedGeneralHttpError() {
                    startOnlyBackendMainThreadCallback.onProcessTerminated(
                        StartOnlyBackendTerminationReason.GENERAL_HTTP_ERROR,
                    )
                }

                override fun onWrongCertificateHash() {
                    startOnlyBackendMainThreadCallback.onProcessTerminated(
                        StartOnlyBackendTerminationReason.CERTIFICATE_PINNING_FAILED,
                    )
                }

                override fun onNewMobileTokenNeeded() {
                    startOnlyBackendMainThreadCallback.onProcessTerminated(
                        StartOnlyBackendTerminationReason.NEW_MOBILE_TOKEN_NEEDED,
                    )
                }

                override fun onInvalidMobileToken() {
                    startOnlyBackendMainThreadCallback.onProcessTerminated(
                        StartOnlyBackendTerminationReason.INVALID_MOBILE_TOKEN,
                    )
                }

                override fun onIncompatibleClientVersion() {
                    startOnlyBackendMainThreadCallback.onProcessTerminated(
                        StartOnlyBackendTerminationReason.INCOMPATIBLE_CLIENT_VERSION,
                    )
                }

                override fun onInvalidProcessRequirements() {
                    startOnlyBackendMainThreadCallback.onProcessTerminated(
                        StartOnlyBackendTerminationReason.INVALID_PROCESS_REQUIREMENTS,
                    )
                }
            },
            reuseExistingSession = true,
        )
    }

    /**
     * A public var so it can be replaced after construction. It is resolved eagerly through
     * di.direct while the object is being constructed, which builds the lazy di at that point
     * rather than on first use.
     */
    var backendCommunicator: BackendCommunicator = di.direct.instance()
    /**
     * Drives the eID card protocol; it is typed with PersonalIdentificationNumber as the secret
     * used for authentication.
     */
    val coreCommunicator: CoreCommunicator<PersonalIdentificationNumber> by instance()
    private val callbackDispatcher: CallbackDispatcher by instance()

    /**
     * Holds the app's start and authentication callbacks; start() and clearVariables() replace it
     * as a whole, and each handler reads the current instance when it runs.
     */
    internal var customerCallbacksWrapper = CustomerCallbacksWrapper()
    /**
     * Rebuilt by startOnlyBackendSession around the current analyticsCallback.
     */
    internal var analytics: Analytics? = null
    internal var analyticsCallback: AnalyticsCallback? = null
    /**
     * Per-session values: backend config, document type found during eID, and detected defect
     * fields.
     */
    internal var sessionData = SessionData()
    /**
     * Null until the first start() and again after stop(), and the next start() then creates a new
     * provider.
     */
    private var cardProvider: CardProvider? = null
    /**
     * Runs uploadDocumentsSuspending so that uploadDocuments() returns at once.
     */
    private val coroutineScope: CoroutineScope by instance()

    /**
     * Overridable source of the document type used by the ident photo check in
     * continueSessionAsIdentPhoto.
     */
    protected open fun getDetectedDocumentTypeDetectedDuringNfc() = sessionData.determinedDocumentTypeFromEid

    /**
     * Marks the tcToken as used, then hands its URL and the card provider to the core. The `!!`
     * requires both backendSessionConfig and its eidFeatureInfo to be set, or this throws
     * NullPointerException; both come from the backend onSuccess path that calls this method.
     */
    private fun startCoreForAuthentication() {
        logger.info("Will now start eIDCore")
        backendCommunicator.tcTokenUsed()
        val cardProviderNonNull = cardProvider
        if (cardProviderNonNull != null) {
            coreCommunicator.startPinAuthenticate(
                sessionData.backendSessionConfig!!.eidFeatureInfo!!.tcTokenUrl,
                cardProviderNonNull,
                callbackDispatcher,
            )
        }
    }

    /**
     * The core has read the CHAT and certificate. Setting STARTED is what allows
     * pinAuthentication(), and a missing business use case is sent to the app as an empty string.
     */
    override fun onChatAndCertAvailable(
        certificateInfo: HashMap<String, String>,
        dataToBeRead: Array<String>,
    ) {
        currentState = State.STARTED
        val tInfo = sessionData.backendSessionConfig?.transactionInfo
        customerCallbacksWrapper.startCallback?.onSuccess(tInfo?.businessUseCase ?: "", certificateInfo, dataToBeRead)
    }

    /**
     * Moves NOT_STARTED → STARTED → ADDITIONAL_DATA_REQUIRED or DOCUMENTS_REQUIRED, and back to
     * NOT_STARTED on a direct finish or on stop(). start() itself does not reset it.
     */
    internal var currentState: State = State.NOT_STARTED

    override fun onConnectionTimeout() {
        // the current phase is unknown, so notify the authentication callback if set, otherwise the start callback
        val cb: ConnectionTimeoutCallback? = customerCallbacksWrapper.authenticationCallback ?: customerCallbacksWrapper.startCallback
        cb?.onConnectionTimeout()
    }

    /**
     * The card events below go only to the authentication callback, so before pinAuthentication()
     * they are dropped silently.
     */
    override fun onEidCardFound() {
        customerCallbacksWrapper.authenticationCallback?.onEidCardFound()
    }

    override fun onEidCardLost() {
        customerCallbacksWrapper.authenticationCallback?.onEidCardLost()
    }

    override fun onEidCardPermanentlyLostError() {
        customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.CARD_LOST)
    }

    override fun onCardBlockedError() {
        customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.CARD_BLOCKED)
    }

    override fun onWrongCard() {
        customerCallbacksWrapper.authenticationCallback?.onEidCardCheckFailed(CheckFailedReason.NO_EID_CARD)
    }

    override fun onCardDeactivated() {
        customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.CARD_DEACTIVATED)
    }

    /**
     * Requires STARTED and throws StartNotSucceededException otherwise. It stores the main-thread
     * wrapped callback for later events, then gives the PIN to the core.
     */
    override fun pinAuthentication(
        pin: Pin,
        authenticationCallback: AuthenticationCallback,
    ) {
        if (currentState != State.STARTED) {
            throw StartNotSucceededException("Authentication not yet started. You need to call start() before you can call pinAuthentication()")
        }
        customerCallbacksWrapper.authenticationCallback =
            MainThreadSwitcher.wrapAuthenticationCallsInMainThread(callbackDispatcher, authenticationCallback)
        coreCommunicator.run {
            // Uses the raw callback, not the wrapped one, so the app's callback must also
            // implement SharedPasswordHandlingCallback or this throws ClassCastException, and
            // password callbacks reach it without the main-thread wrapper.
            setPasswordHandlingCallback((authenticationCallback as SharedPasswordHandlingCallback))
            // Converts the PIN digits into the core's secret type; whether the core proceeds at
            // once depends on its own state.
            setPasswordAndProceedIfPossible(SecretGenerator.pinFromIntArray(pin.pin))
        }
    }

    /**
     * Does no state check and passes the CAN straight to the core as a remote-ident secret.
     */
    override fun setCan(can: Can) {
        coreCommunicator.setCanForRemoteIdent(SecretGenerator.canFromIntArray(can.can))
    }

    /**
     * Called once the core has finished reading the card. It tells the backend eID is complete,
     * and on success picks the next step: additional data if defect fields are found, images if
     * the config has document features, otherwise a direct finish.
     */
    override fun onRefreshAddressDetermined(
        refreshAddress: RefreshAddress,
        certificateSerialNumber: Int?,
    ) {
        backendCommunicator.sendEidCompleteCall(
            refreshAddress,
            object : BackendCommunicator.EidCompleteCallback {
                override fun onSuccess(documentType: String?) {
                    // Kept for the ident photo allow check and for the document builder that come
                    // later.
                    sessionData.determinedDocumentTypeFromEid = documentType
                    // NOW ADDITIONAL INFO IF CONFIGURED OR DOCUMENTS IF CONFIGURED

                    if (sessionData.backendSessionConfig?.eidFeatureInfo?.uploadDefectFieldsFeatureEnabled
                        != DefectFieldsFeatureMode.DISABLED
                    ) {
                        // defect fields feature active

                        sessionData.defectFieldsDetected =
                            DefectFields.Helper.getDefectFields(certificateSerialNumber, documentType)
                        // Runs for any mode other than DISABLED, including a missing config or
                        // eidFeatureInfo, since null compared with DISABLED counts as not equal.
                        if (sessionData.defectFieldsDetected != DefectFields.Companion.RequiredFields.NONE) {
                            // Unlocks uploadAdditionalData(); the app is told which fields it must
                            // supply.
                            currentState = State.AUTHENTICATION_INCOMPLETE_ADDITIONAL_DATA_REQUIRED
                            customerCallbacksWrapper.authenticationCallback?.onAdditionalDataRequired(
                                DefectFields.Helper.convertRequiredFieldEnum(sessionData.defectFieldsDetected),
                            )
                        } else {
                            // Same images-or-finish choice as in the feature-disabled branch
                            // below.
                            if (areImagesRequired()) {
                                continueSessionAsIdentPhoto()
                            } else {
                                finishSessionDirectlyAfterEid()
                            }
                        }
                    } else {
                        if (areImagesRequired()) {
                            continueSessionAsIdentPhoto()
                        } else {
                            finishSessionDirectlyAfterEid()
                        }
                    }
                }

                // Each failure from the eID-complete call ends the session through the
                // authentication callback with a matching PinTerminationReason; a timeout is
                // passed on as a timeout.
                override fun onEidSessionExpired() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.EID_SESSION_EXPIRED)
                }

                override fun onInvalidDocument() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.EID_INVALID)
                }

                override fun onEidAuthenticateError() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.EID_AUTHENTICATE_ERROR)
                }

                override fun onConnectionTimeout() {
                    customerCallbacksWrapper.authenticationCallback?.onConnectionTimeout()
                }

                override fun onWrongCertificateHash() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.CERTIFICATE_PINNING_FAILED)
                }

                override fun onGeneralHttpError() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.GENERAL_HTTP_ERROR)
                }

                override fun onExhaustedGeneralHttpError() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.GENERAL_HTTP_ERROR)
                }
            },
        )
    }

    /**
     * Asks for images only when the eID document type passes the allowed and forbidden lists from
     * the session config. A missing list counts as empty, and if the type does not pass, the
     * session ends with DOCUMENT_NOT_ALLOWED.
     */
    private fun continueSessionAsIdentPhoto() {
        if (IdentPhotoConfigValidator.isEidDocTypeAllowedForIdentPhoto(
                sessionData.backendSessionConfig?.documentFeatureInfo?.allowedDocumentIdentifiers ?: emptyList(),
                sessionData.backendSessionConfig?.documentFeatureInfo?.forbiddenDocumentIdentifiers ?: emptyList(),
                detectedDocumentTypeDetectedDuringNfc = getDetectedDocumentTypeDetectedDuringNfc(),
            )
        ) {
            // Unlocks uploadDocuments(); the builder handed to the app carries the same lists and
            // the detected document type.
            currentState = State.AUTHENTICATION_INCOMPLETE_DOCUMENTS_REQUIRED
            customerCallbacksWrapper.authenticationCallback?.onImagesRequired(
                createDocumentBuilderImpl(),
            )
        } else {
            // the detected eID document type may not be used for the ident photo feature
            logger.warn(
                "Card with eid result type ${getDetectedDocumentTypeDetectedDuringNfc()} was used, " +
                    "but no suitable whitelisted ident photo document type was found. Double check your session config. " +
                    "List of accepted ident photo documents is: ${sessionData.backendSessionConfig?.documentFeatureInfo?.allowedDocumentIdentifiers} " +
                    "list of forbidden documents: ${sessionData.backendSessionConfig?.documentFeatureInfo?.forbiddenDocumentIdentifiers}",
            )
            logger.warn("Terminating with DOCUMENT_NOT_ALLOWED as this document cannot be used according to session config.")

            customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.DOCUMENT_NOT_ALLOWED)
        }
    }

    /**
     * Returns true when no images are required. Otherwise it checks the ident photo lists, and if
     * they are invalid it terminates with INVALID_PROCESS_REQUIREMENTS and returns false, so the
     * caller sends no onSuccess.
     */
    private fun isConfigOkForIdentPhotoAndTerminateIfNecessary(startOnlyBackendCallback: StartOnlyBackendCallback): Boolean {
        if (areImagesRequired()) {
            logger.info("Ident Photo feature is turned on in session config")
            try {
                if (!IdentPhotoConfigValidator.isSessionConfigValid(
                        sessionData.backendSessionConfig?.documentFeatureInfo?.allowedDocumentIdentifiers ?: emptyList(),
                        sessionData.backendSessionConfig?.documentFeatureInfo?.forbiddenDocumentIdentifiers ?: emptyList(),
                    )
                ) {
                    logger.warn("Session Configuration for Ident Photo not correct, will terminate with INVALID_PROCESS_REQUIREMENTS")
                    startOnlyBackendCallback.onProcessTerminated(StartOnlyBackendTerminationReason.INVALID_PROCESS_REQUIREMENTS)
                    return false
                }
            } catch (e: NoClassDefFoundError) {
                logger.warn(
                    "Your session configuration requires Images (Ident Photo feature). " +
                        "You need to include the aal-photo package in your build. " +
                        "Refer to the documentation. " +
                        "Session will be terminated with INVALID_PROCESS_REQUIREMENTS as without this module the" +
                        "process cannot be completed.",
                )
                startOnlyBackendCallback.onProcessTerminated(StartOnlyBackendTerminationReason.INVALID_PROCESS_REQUIREMENTS)
                return false
            }
        }
        return true
    }

    /**
     * Images count as required whenever the backend config carries any documentFeatureInfo,
     * whatever its contents.
     */
    internal fun areImagesRequired() = sessionData.backendSessionConfig?.documentFeatureInfo != null

    /**
     * Builds the builder for the images step from the session's document features. The allowed
     * document list is passed as the required identifiers, and missing lists become empty lists.
     */
    internal fun createDocumentBuilderImpl(): DocumentBuilderIdentImpl {
        val imageFeatureInfo: DocumentFeatureInfo? = sessionData.backendSessionConfig?.documentFeatureInfo
        return DocumentBuilderIdentImpl(
            documentTypeDetectedDuringNfc = sessionData.determinedDocumentTypeFromEid,
            requiredDocumentIdentifiers = imageFeatureInfo?.allowedDocumentIdentifiers ?: emptyList(),
            forbiddenDocumentIdentifiers = imageFeatureInfo?.forbiddenDocumentIdentifiers ?: emptyList(),
            requiredImages = imageFeatureInfo?.requiredFields?.mapNotNull {
                // A required-field name with no matching FieldId constant is dropped rather than
                // thrown, so the list can end up shorter than the backend sent, or empty.
                try {
                    FieldId.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            } ?: emptyList(),
            allowedPhotoIdentifiers = imageFeatureInfo?.allowedImageIdentifiers ?: emptyList(),
            activity = aalConfig.activity,
        )
    }

    /**
     * Ends the backend authentication without any additional data or images. On success the state
     * goes back to NOT_STARTED, but sessionData and the callbacks stay until stop() or the next
     * start().
     */
    private fun finishSessionDirectlyAfterEid() {
        backendCommunicator.finishAuthentication(
            object : BackendCommunicator.FinishAuthenticationCallback {
                override fun onSuccess(resultToken: String?) {
                    currentState = State.NOT_STARTED
                    // The return URI, if present, is reported before onSuccess; a null result
                    // token is sent as an empty string.
                    sessionData.backendSessionConfig?.returnUri?.let {
                        customerCallbacksWrapper.authenticationCallback?.onReturnUrl(it)
                    }
                    customerCallbacksWrapper.authenticationCallback?.onSuccess(result = resultToken ?: "")
                }

                override fun onConnectionTimeout() {
                    customerCallbacksWrapper.authenticationCallback?.onConnectionTimeout()
                }

                override fun onWrongCertificateHash() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.CERTIFICATE_PINNING_FAILED)
                }

                override fun onGeneralHttpError() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.GENERAL_HTTP_ERROR)
                }

                override fun onExhaustedGeneralHttpError() {
                    customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.GENERAL_HTTP_ERROR)
                }
            },
        )
    }

    /**
     * Before pinAuthentication() sets an authentication callback, the error belongs to the start
     * phase and is reported as a StartTerminationReason instead.
     */
    override fun onCorePaosError() {
        if (customerCallbacksWrapper.authenticationCallback == null) {
            customerCallbacksWrapper.startCallback?.onProcessTerminated(
                StartTerminationReason.EID_AUTHENTICATE_ERROR,
            )
        } else {
            customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(PinTerminationReason.EID_AUTHENTICATE_ERROR)
        }
    }

    /**
     * Extended length not supported by the card or reader is reported only to the authentication
     * callback.
     */
    override fun onElNotSupportedError() {
        customerCallbacksWrapper.authenticationCallback?.onProcessTerminated(
            PinTerminationReason.EXTENDED_LENGTH_UNSUPPORTED,
        )
    }

    @Throws(
        WrongAdditionalDataProvidedException::class,
        PinAuthenticationNotSucceededException::class,
        StartNotSucceededException::class,
    )
    /**
     * Allowed only in ADDITIONAL_DATA_REQUIRED. NOT_STARTED gives StartNotSucceededException, and
     * STARTED or DOCUMENTS_REQUIRED gives PinAuthenticationNotSucceededException.
     */
    override fun uploadAdditionalData(
        birthName: String?,
        nationality: String?,
        additionalDataCallback: AdditionalDataCallback,
    ) {
        if (currentState != State.AUTHENTICATION_INCOMPLETE_ADDITIONAL_DATA_REQUIRED) {
            if (currentState == State.NOT_STARTED) {
                throw StartNotSucceededException(
                    "Authentication not yet started or already completed. " +
                        "You need to call start() before you can use other methods",
                )
            } else {
                throw PinAuthenticationNotSucceededException(
                    "Authentication not yet completed. You need to call " +
                        "pinAuthentication() before you can use this method",
                )
            }
        }

        // Values from the app are marked USER_INPUT; a null argument stays null so the verifier
        // can see which fields were left out.
        val birthNameContent = if (birthName != null) {
            IdDocumentFieldContent(birthName, FieldSource.USER_INPUT)
        } else {
            null
        }
        val nationalityContent = if (nationality != null) {
            IdDocumentFieldContent(nationality, FieldSource.USER_INPUT)
        } else {
            null
        }
        // Compares the supplied fields with the defect fields found after eID before anything is
        // sent; per the @Throws list this is where WrongAdditionalDataProvidedException can arise.
        DefectFields.Helper.verifyCorrectAdditionalDataProvided(
            birthNameContent,
            nationalityContent,
            sessionData.defectFieldsDetected,
        )

        // The upload callback receives both the main-thread wrapper and the raw callback, along
        // with this instance, so it can continue the session. sendDefectFields takes nationality
        // before birth name.
        val callback = MainThreadSwitcher.wrapAdditionalDataCallsInMainThread(callbackDispatcher, additionalDataCallback)
        backendCommunicator.sendDefectFields(
            nationalityContent,
            birthNameContent,
            AdditionalDataUploadCallback(callback, this, additionalDataCallback),
        )
    }

    /**
     * Core progress is passed on as given; before pinAuthentication() it is dropped.
     */
    override fun onProgressChanged(newProgress: Int) {
        customerCallbacksWrapper.authenticationCallback?.onAuthenticationProgress(newProgress)
    }

    @Throws(
        DocumentUploadNotYetEnabledException::class,
        UploadDocumentFeatureNotEnabledException::class,
    )
    /**
     * Checks that documents are enabled for this token before checking the state, so a token
     * without document features always gets UploadDocumentFeatureNotEnabledException. The upload
     * then runs on coroutineScope and this method returns at once.
     */
    override fun uploadDocuments(
        document: IdDocument,
        uploadDocumentsCallback: DocumentsCallback,
    ) {
        // Filtered before the checks below, using the same session config.
        val images = getImagesForTheUpload(document)
        if (sessionData.backendSessionConfig?.documentFeatureInfo == null) {
            throw UploadDocumentFeatureNotEnabledException("Uploading images is not supported for this MobileToken.")
        }

        if (currentState != State.AUTHENTICATION_INCOMPLETE_DOCUMENTS_REQUIRED) {
            throw DocumentUploadNotYetEnabledException(
                "Authentication not yet completed. " +
                    "Complete the authentication first and wait for the onImagesRequired() callback.",
            )
        }

        coroutineScope.launch {
            uploadDocumentsSuspending(document, this@AuthenticationImpl, uploadDocumentsCallback, images)
        }
    }

    /**
     * Keeps only images whose photoIdentifier the session allows. For example, with allowed [A]
     * and images tagged A and B, only the A image is uploaded. An empty allowed list, or a
     * document that is not UploadableIdDocumentWithImages, gives no images.
     */
    private fun getImagesForTheUpload(document: IdDocument): List<IdImage> {
        val enabledImageIdentifiers = sessionData.backendSessionConfig?.documentFeatureInfo?.allowedImageIdentifiers ?: emptyList()

        if (enabledImageIdentifiers.isEmpty()) return emptyList()

        return (document as? UploadableIdDocumentWithImages)?.images.orEmpty().filter {
            enabledImageIdentifiers.contains(it.photoIdentifier)
        }
    }

    /**
     * Stops the core first, then drops session data and callbacks, so later core events find no
     * callbacks to reach.
     */
    override fun stop() {
        coreCommunicator.stop()
        clearVariables()
        currentState = State.NOT_STARTED
    }

    /**
     * Leaves the analytics object in place until the next startOnlyBackendSession rebuilds it;
     * only its callback is cleared here.
     */
    private fun clearVariables() {
        backendCommunicator.cleanUpSessionData()
        cardProvider = null
        customerCallbacksWrapper = CustomerCallbacksWrapper()
        analyticsCallback = null
        sessionData = SessionData()
    }

    /**
     * The session phases that decide which public calls are allowed; currentState above lists the
     * order in which they change.
     */
    internal enum class State {
        NOT_STARTED,
        STARTED,
        AUTHENTICATION_INCOMPLETE_ADDITIONAL_DATA_REQUIRED,
        AUTHENTICATION_INCOMPLETE_DOCUMENTS_REQUIRED,
    }
}
