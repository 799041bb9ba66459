/*
 * Runs one eID authentication through a core process and turns the core's result, state and
 * card-status events into calls on a single CoreCommunicatorCallback. A start method builds the
 * process with the injected ProcessFactory and wires in this object as result callback, plus the
 * authentication, card-status and password callback objects held in fields. If an earlier process
 * is still running, it is stopped first and the new one is launched later from onStopped. State
 * changes drive the ProgressCalculator, whose values come back through onNewProgress. Success and
 * error results swap in a fresh password callback, and errors also report the stored refresh
 * address as failed.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.eid.card.DefaultCardConnectionVerifier
import de.zalvenex.eid.card.api.CardProvider
import de.zalvenex.eid.core.api.ProcessFactory
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback
import de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback
import de.zalvenex.eid.core.api.callbacks.CertificateDescription
import de.zalvenex.eid.core.api.chat.CHAT
import de.zalvenex.eid.core.api.passwords.CardAccessNumber
import de.zalvenex.eid.core.api.passwords.Password
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber
import de.zalvenex.eid.core.api.process.Config
import de.zalvenex.eid.core.api.process.ConfigBuilder
import de.zalvenex.eid.core.api.process.CoreProcess
import de.zalvenex.eid.core.support.Optional
import de.zalvenex.library.LogUtil
import de.zalvenex.library.api.GlobalKodein
import de.zalvenex.library.api.SharedPasswordHandlingCallback
import de.zalvenex.library.network.RefreshAddressWithErrorCaller
import de.zalvenex.library.network.model.RefreshAddress
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import java.net.URL
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * PasswordT is the type accepted by setPasswordAndProceedIfPossible; startPinAuthenticate hands
 * the password callback to the core as the PIN variant and startCanAuthenticate as the CAN
 * variant, so the caller's PasswordT is expected to match the flow it starts.
 */
class CoreCommunicator<PasswordT : Password>(private val coreCommunicatorCallback: CoreCommunicatorCallback) :
    AuthenticationResultCallback,
    ProgressCalculator.ProgressReceiver, DIAware {

    /**
     * The properties declared with `by instance()` below are resolved from this global container.
     */
    override val di: DI = GlobalKodein.kodein

    companion object {
        /**
         * Reaching this state means card communication has really begun; onStateChanged uses it to
         * send a card-found event when the card-status path has not sent one.
         */
        private val FIRST_NEW_STATE_AFTER_ACTUAL_CARD_COMMUNICATION_STARTED =
            AuthenticationCallback.State.PACE_COMPLETED

        /**
         * Passed to DefaultCardConnectionVerifier in getCoreConfig, together with the interval
         * below.
         */
        private const val CARD_STABILITY_CHECK_ITERATIONS: Int = 12
        private const val CARD_STABILITY_CHECK_INTERVAL_MS: Long = 125

        private const val ISO_DEP_TIMEOUT_AFTER_PINGING: Int = 5000
        private const val ISO_DEP_TIMEOUT_DURING_PINGING: Int = 300

        /**
         * Builds a core Config whose only customisation is a card connection verifier; the card
         * provider and the optional pingingCompletedCallback go to the verifier's callback
         * closure, and both start methods pass a closure bound to this instance.
         */
        internal fun getCoreConfig(
            cardProvider: CardProvider,
            pingingCompletedCallback: (() -> Unit)? = null
        ): Config {
            return ConfigBuilder()
                .cardConnectionVerifier(
                    Optional.of(
                        DefaultCardConnectionVerifier(
                            CARD_STABILITY_CHECK_INTERVAL_MS,
                            CARD_STABILITY_CHECK_ITERATIONS,
                            true,
                            Optional.of(
                                CoreCommunicatorCompanionGetCoreConfigCardConnectionVerifierCallbackClosure(
                                    cardProvider,
                                    pingingCompletedCallback
                                )
                            )
                        )
                    )
                ).build()
        }
    }

    private val logger = LogUtil.getLogger(this.javaClass)
    /**
     * Null until the first start; replaced each time startCoreTask runs.
     */
    private var coreProcess: CoreProcess? = null
    /**
     * Lets onReadyToScan fire once per flag instance; startCanAuthenticate installs a fresh false
     * flag, startPinAuthenticate does not.
     */
    private var waitingForCardAlreadySent: AtomicBoolean = AtomicBoolean(false)
    /**
     * Replaced by cleanPinData with a new default instance, so a password, handling callback,
     * onsite callback or CAN set on the old instance is not carried over.
     */
    internal var passwordCallbackImpl = ExtendedPasswordCallbackImpl<PasswordT>()
    /**
     * Filled in by coreAuthenticationCallbackImpl; while it is null, onSuccess reports nothing and
     * failures skip the refresh-address error call.
     */
    private var refreshAddress: RefreshAddress? = null
    /**
     * Deferred start of a new process, set by startAuthenticate and cleared once it has run;
     * onStopped invokes it, so a restart waits until the old process has stopped.
     */
    private var startCoreTask: (() -> Unit)? = null
    private val refreshAddressWithErrorCaller: RefreshAddressWithErrorCaller by instance()
    /**
     * Reset to false by setPasswordAndProceedIfPossible; gates onCardLost and the fallback
     * card-found event in onStateChanged.
     */
    private var cardWasAlreadyFound = false
    internal val progressCalculator: ProgressCalculator by instance()
    private val coreProcessFactory: ProcessFactory by instance()
    /**
     * May still be null when onSuccess reports it, since nothing requires the core to supply it.
     */
    private var certificateSerialNumber: Int? = null

    /**
     * Success reaches the callback only through onRefreshAddressDetermined, so a run that never
     * got a refresh address ends without any success call.
     */
    override fun onSuccess() {
        logger.info("onSuccess")
        cleanPinData()
        refreshAddress?.let { coreCommunicatorCallback.onRefreshAddressDetermined(it, certificateSerialNumber) }
    }

    /**
     * Every error handler keeps the same order: drop password data, notify the callback, then tell
     * the server side through the refresh address that the run failed.
     */
    override fun onELNotSupported() {
        logger.warn("onELNotSupported")
        cleanPinData()
        coreCommunicatorCallback.onElNotSupportedError()
        callRefreshAddressWithErrorIfAvailable()
    }

    override fun onConnectionError() {
        logger.warn("onConnectionError")
        cleanPinData()
        coreCommunicatorCallback.onConnectionTimeout()
        callRefreshAddressWithErrorIfAvailable()
    }

    override fun onCardUnrecoverablyLost() {
        logger.warn("onCardUnrecoverablyLost")
        cleanPinData()
        coreCommunicatorCallback.onEidCardPermanentlyLostError()
        callRefreshAddressWithErrorIfAvailable()
    }

    override fun onError() {
        logger.warn("onError")
        cleanPinData()
        coreCommunicatorCallback.onCorePaosError()
        callRefreshAddressWithErrorIfAvailable()
    }

    /**
     * Unlike the error handlers, this does not clear password data; if startAuthenticate left a
     * pending start, the replacement process is launched here, otherwise startCoreTask is null and
     * nothing starts.
     */
    override fun onStopped() {
        logger.warn("onStopped")
        callRefreshAddressWithErrorIfAvailable()
        this.startCoreTask?.invoke()
    }

    internal fun onWaitingForCard() {
        // compareAndSet lets only the first call for the current flag notify, even when calls come
        // from several threads.
        if (waitingForCardAlreadySent.compareAndSet(false, true)) {
            coreCommunicatorCallback.onReadyToScan()
        }
    }

    private fun callRefreshAddressWithErrorIfAvailable() {
        this.refreshAddress?.let {
            this.refreshAddressWithErrorCaller.callRefreshAddressWithErrorExpected(it)
        }
    }

    override fun onNewProgress(newProgress: Int) {
        this.coreCommunicatorCallback.onProgressChanged(newProgress)
    }

    fun stop() {
        coreProcess?.stop()
        cleanPinData()
    }

    private fun cleanPinData() {
        passwordCallbackImpl = ExtendedPasswordCallbackImpl()
    }

    /**
     * Example: PACE_COMPLETED arrives while cardWasAlreadyFound is false, so onCardFound runs and
     * then the progress is recalculated; for any other state only the progress is updated.
     */
    internal fun onStateChanged(newState: AuthenticationCallback.State) {
        logger.info("onStateChanged() ${newState.name} cardWasAlreadyFound = $cardWasAlreadyFound")
        if (newState == FIRST_NEW_STATE_AFTER_ACTUAL_CARD_COMMUNICATION_STARTED && !cardWasAlreadyFound) {
            logger.info("Dispatch onEidCardFound() cb because was not sent before")
            onCardFound()
        }
        progressCalculator.calculateNewProgressBasedOnState(newState)
    }

    /**
     * The core fills refreshAddress and certificateSerialNumber through these lambdas before it
     * delivers a result, which the result handlers then read.
     */
    var coreAuthenticationCallbackImpl = CoreAuthenticationCallbackImpl(
        stateChangeCallback = CoreCommunicatorOnStateChangedClosure(this),
        onCertificateAndChatObtainedCallback = CoreCommunicatorOnCertificateAndChatObtainedClosure(this),
        onRefreshAddressDeterminedCallback = {refreshAddress ->
            this.refreshAddress = refreshAddress
            logger.info("RefreshAddress determined")},
        onCertificateSerialNumberDetermined = {serialNumber ->
            certificateSerialNumber = serialNumber
        })

    /**
     * Turns the certificate description into a string map and the CHAT into the list of data
     * fields to be read, then hands both to the callback in one call.
     */
    fun onCertificateAndChatObtained(
        certificateDescription: CertificateDescription,
        chat: CHAT
    ) {
        val certificateInfo = CertificateDescriptionTranslator(
            certificateDescription
        ).getCertificateMap()
        val dataToBeRead = ChatDataTranslator(chat).translatedChat

        coreCommunicatorCallback.onChatAndCertAvailable(certificateInfo, dataToBeRead)
    }

    /**
     * Sends each card-status event from the core to the matching method of this class through a
     * closure holding this instance.
     */
    internal var cardStatusCallbackImpl: CardStatusCallbackImpl = CardStatusCallbackImpl(
        onCardLost = CoreCommunicatorOnCardLostClosure(this),
        onCardFound = CoreCommunicatorOnCardFoundClosure(this),
        onWrongCard = CoreCommunicatorOnWrongCardClosure(this),
        onCardBlocked = CoreCommunicatorOnCardBlockedClosure(this),
        onCardDeactivated = CoreCommunicatorOnCardDeactivatedClosure(this),
        onWaitingForCard = CoreCommunicatorOnWaitingForCardClosure(this)
    )

    /**
     * Sets the flag before notifying, so a later PACE_COMPLETED state does not send a second
     * card-found event, and starts progress tracking.
     */
    fun onCardFound() {
        cardWasAlreadyFound = true
        coreCommunicatorCallback.onEidCardFound()
        progressCalculator.start()
    }

    fun onCardLost() {
        if (cardWasAlreadyFound) {
            // card lost is only valid after card has been found
            coreCommunicatorCallback.onEidCardLost()
        } else {
            // Lost events before the card was found are only logged.
            logger.info("Do not dispatch onCardLost() event from core as card was not yet found")
        }
    }

    /**
     * The callback is notified before the process is stopped, so the UI learns of the block before
     * any stop-related events.
     */
    fun onCardBlocked() {
        cleanPinData()
        coreCommunicatorCallback.onCardBlockedError()
        coreProcess?.stop()
    }

    fun onWrongCard() {
        coreCommunicatorCallback.onWrongCard()
    }

    internal fun onCardDeactivated() {
        cleanPinData()
        coreCommunicatorCallback.onCardDeactivated()
        coreProcess?.stop()
    }


    /**
     * Each call builds a new process through startAuthenticate, using the shared callback objects
     * and the current password callback instance.
     */
    fun startPinAuthenticate(tcTokenUrl: URL, cardProvider: CardProvider, callbackDispatcher: CallbackDispatcher) {
        startAuthenticate {
            coreProcessFactory.pinAuthentication()
                .config(getCoreConfig(cardProvider, CoreCommunicatorStartPinAuthenticateClosure1x1(this)))
                .tcTokenUrl(tcTokenUrl)
                .authenticationCallback(coreAuthenticationCallbackImpl)
                .cardProvider(cardProvider)
                .callbackDispatcher(callbackDispatcher)
                .cardStatusCallback(cardStatusCallbackImpl)
                .resultCallback(this)
                .passwordCallback(passwordCallbackImpl as ExtendedPasswordCallbackImpl<PersonalIdentificationNumber>)
                .build()
        }
    }

    fun startCanAuthenticate(tcTokenUrl: URL, cardProvider: CardProvider, callbackDispatcher: CallbackDispatcher) {
        // A fresh flag lets this run send onReadyToScan again even if an earlier run already sent
        // it.
        waitingForCardAlreadySent = AtomicBoolean(false)
        startAuthenticate {
            coreProcessFactory.canAuthentication()
                .config(getCoreConfig(cardProvider, CoreCommunicatorStartCanAuthenticateClosure1x1(this)))
                .tcTokenUrl(tcTokenUrl)
                .authenticationCallback(coreAuthenticationCallbackImpl)
                .cardProvider(cardProvider)
                .callbackDispatcher(callbackDispatcher)
                .cardStatusCallback(cardStatusCallbackImpl)
                .resultCallback(this)
                .passwordCallback(passwordCallbackImpl as ExtendedPasswordCallbackImpl<CardAccessNumber>)
                .build()
        }
    }

    /**
     * Example: with a running process, the first branch stops it and leaves startCoreTask pending
     * for onStopped; with none or a finished one, the new process is created and started at once.
     */
    private fun startAuthenticate(coreProcessCreator: () -> CoreProcess) {
        this.startCoreTask = {
            logger.info("will start new core instance")
            this.coreProcess = coreProcessCreator()
            this.coreProcess?.start()
            this.startCoreTask = null
        }

        if (coreProcess != null && coreProcess!!.isRunning) {
            logger.info("Old core instance is still running, will stop it first")
            coreProcess?.stop()
        } else {
            this.startCoreTask?.invoke()
        }
    }

    fun setOnCanWrongForOnsiteCallback(callback: (() -> Unit)) {
        passwordCallbackImpl.onsiteCanWrongCallback = callback
    }

    fun setPasswordAndProceedIfPossible(password: PasswordT) {
        // Cleared before the password is supplied, so the card must be found again before lost
        // events are passed on or a card-found event is skipped.
        cardWasAlreadyFound = false
        passwordCallbackImpl.setPasswordAndProceedIfPossible(password)
    }

    fun setPasswordHandlingCallback(passwordHandlingCallback: SharedPasswordHandlingCallback) {
        passwordCallbackImpl.passwordHandlingCallback = passwordHandlingCallback
    }

    fun setCanForRemoteIdent(can: CardAccessNumber) {
        passwordCallbackImpl.can = can
    }

    @Suppress("TooManyFunctions")
    interface CoreCommunicatorCallback {
        fun onChatAndCertAvailable(
            certificateInfo: HashMap<String, String>,
            dataToBeRead: Array<String>
        )

        fun onEidCardFound()

        fun onProgressChanged(newProgress: Int)
        fun onElNotSupportedError()
        fun onConnectionTimeout()
        fun onEidCardLost()
        fun onCorePaosError()
        fun onCardBlockedError()
        fun onCardDeactivated()
        fun onEidCardPermanentlyLostError()
        /**
         * Empty default, so implementers may ignore the ready-to-scan event.
         */
        fun onReadyToScan() {
        }

        /**
         * certificateSerialNumber is null when the core never reported one.
         */
        fun onRefreshAddressDetermined(refreshAddress: RefreshAddress, certificateSerialNumber: Int?)

        fun onWrongCard()
    }

}
