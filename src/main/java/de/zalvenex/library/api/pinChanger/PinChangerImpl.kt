/*
 * Changes an eID card's five-digit transport PIN to a six-digit PIN by building and starting a
 * core change-transport-PIN process, and passes its events on to the caller's PinChangerCallback.
 * changeFiveDigitPin first runs initVariables to build the card-status, result and password
 * callbacks, and only then builds the process, which reads those fields. The fields coreProcess,
 * the callbacks and passwordCallback are shared state for a single PIN change. stop() ends the
 * process and swaps in a fresh password callback, so a CAN set earlier is dropped. When a
 * test-only sixth digit is set, the work goes to SixDigitPinChangerImpl instead.
 */
package de.zalvenex.library.api.pinChanger

import android.app.Activity
import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.eid.core.api.FactoryProvider
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback
import de.zalvenex.eid.core.api.callbacks.ResultCallback
import de.zalvenex.eid.core.api.passwords.TransportPIN
import de.zalvenex.eid.core.api.process.CoreProcess
import de.zalvenex.library.LogUtil
import de.zalvenex.library.api.Can
import de.zalvenex.library.api.CheckFailedReason
import de.zalvenex.library.api.GlobalKodein
import de.zalvenex.library.api.SecretWrong
import de.zalvenex.library.api.SharedPasswordHandlingCallback
import de.zalvenex.library.api.authentication.Pin
import de.zalvenex.library.api.core.CardProviderFactory
import de.zalvenex.library.api.core.CardStatusCallbackImpl
import de.zalvenex.library.api.core.CoreCommunicator
import de.zalvenex.library.api.core.ExtendedPasswordCallbackImpl
import de.zalvenex.library.api.core.NewPinCallbackImpl
import de.zalvenex.library.api.core.SecretGenerator
import de.zalvenex.library.api.util.clearPinArray
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

internal class PinChangerImpl : PinChanger, DIAware {
    override val di: DI = GlobalKodein.kodein

    private val callbackDispatcher: CallbackDispatcher by instance()
    private val cardProviderFactory: CardProviderFactory by instance()

    internal var coreProcess: CoreProcess? = null
    internal var cardStatusCallback: CardStatusCallback? = null
    internal var resultCallback: ResultCallback? = null
    /**
     * Holds the transport PIN and any CAN for the process, and is replaced by a new empty instance
     * in stop(), so setCan must be called again after a stop.
     */
    internal var passwordCallback: ExtendedPasswordCallbackImpl<TransportPIN> = ExtendedPasswordCallbackImpl()
    private val logger = LogUtil.getLogger(this.javaClass)

    // Test-only: sixth digit appended to the five-digit old PIN to run a six-digit to six-digit PIN change instead
    internal var sixthDigitOfOldPin: Int? = null

    override fun changeFiveDigitPin(oldFiveDigitPin: TPin, newSixDigitPin: Pin, activity: Activity, pinChangerCallback: PinChangerCallback) {
        initVariables(oldFiveDigitPin, newSixDigitPin, pinChangerCallback)
        // If create returns null, the method returns without starting a process. The lambda given
        // to create reports NFC_NOT_ACTIVE to the caller.
        val cardProvider = cardProviderFactory.create(activity) { pinChangerCallback.onProcessTerminated(TerminationReason.NFC_NOT_ACTIVE) } ?: return

        if (sixthDigitOfOldPin != null) {
            // The field is copied to a local because it is a mutable var, which a smart cast would
            // not accept.
            val sixthDigit = sixthDigitOfOldPin!!
            logger.warn("A six-digit old PIN was entered. Starting six-digit to six-digit PIN change now. This feature is for testing only, please do not attempt to use it in production. Any consecutive call of changeFiveDigitPin() will again assume a five-digit-PIN for the old PIN.")
            val sixDigitPinChanger = SixDigitPinChangerImpl()
            // A CAN already set on this changer is carried over to the six-digit changer so the
            // caller does not have to set it twice.
            val can = passwordCallback.can
            if (can != null) {
                logger.warn("Found previously set CAN which will be used for six digit PIN change")
                sixDigitPinChanger.setCan(can)
            }
            // This appends one element to the digit array, for example [1,2,3,4,5] plus 6 gives
            // [1,2,3,4,5,6].
            val sixDigitOldPin = Pin(oldFiveDigitPin.tpin + sixthDigit)
            sixDigitPinChanger.changeSixDigitPin(sixDigitOldPin, Pin(newSixDigitPin.pin), activity, pinChangerCallback)
            // reset the test-only sixth digit so the next call assumes a five-digit old PIN again
            sixthDigitOfOldPin = null
        } else {
            logger.info("Will try a 5-digit to 6-digit PIN change")
            val coreConfig = FactoryProvider.createProcessFactory().changeTransportPin().config(CoreCommunicator.getCoreConfig(cardProvider))
            val newPin = SecretGenerator.pinFromIntArray(newSixDigitPin.pin)
            // This uses the callbacks that initVariables assigned just before, so initVariables
            // must run first or null callbacks would be passed to the builder.
            coreProcess = coreConfig.newPinCallback(NewPinCallbackImpl(newPin)).cardProvider(cardProvider).callbackDispatcher(callbackDispatcher).cardStatusCallback(cardStatusCallback).resultCallback(resultCallback)
                .passwordCallback(passwordCallback)
                .build()
            coreProcess?.start()
        }
    }

    /**
     * Test-only: sets a sixth digit that is appended to the old PIN on the next PIN change.
     */
    override fun _useForTestingOnlySetSixthDigitOfOldPin(sixthDigitOfOldPin: Int) {
        this.sixthDigitOfOldPin = sixthDigitOfOldPin
        logger.warn("Sixth digit for old PIN was set. Use this for testing only.")
    }

    private fun initVariables(oldFiveDigitPin: TPin, newSixDigitPin: Pin, pinChangerCallback: PinChangerCallback) {
        // The five lambdas are positional. The blocked and deactivated cases also stop the running
        // process after reporting to the caller.
        cardStatusCallback = CardStatusCallbackImpl(
            { pinChangerCallback.onEidCardLost() },
            { pinChangerCallback.onEidCardFound() },
            { pinChangerCallback.onEidCardCheckFailed(CheckFailedReason.NO_EID_CARD) },
            {
                pinChangerCallback.onProcessTerminated(TerminationReason.CARD_BLOCKED)
                coreProcess?.stop()
            },
            {
                pinChangerCallback.onProcessTerminated(TerminationReason.CARD_DEACTIVATED)
                coreProcess?.stop()
            }
        )
        resultCallback = object : ResultCallback {
            override fun onSuccess() {
                // The digits are cleared in place, so the caller's TPin and Pin arrays are zeroed.
                // This happens only on success; error paths leave them intact.
                oldFiveDigitPin.tpin.clearPinArray()
                newSixDigitPin.pin.clearPinArray()
                pinChangerCallback.onSuccess()
            }

            override fun onELNotSupported() {
                pinChangerCallback.onProcessTerminated(TerminationReason.EXTENDED_LENGTH_UNSUPPORTED)
            }

            override fun onError() {
                logger.error("onError from core during PinChanger.")
                pinChangerCallback.onProcessTerminated(TerminationReason.PIN_CHANGE_ERROR)
            }

            // Nothing is forwarded to the caller here, so a stop started by this class produces no
            // callback from this path.
            override fun onStopped() {
                logger.error("onStopped from core during PinChanger. no cb called.")
            }
        }
        // The old PIN is converted to the core TransportPIN type and stored in the password
        // callback before any process is built.
        initPasswordHandlingCallback(pinChangerCallback, SecretGenerator.transportPinFromIntArray(oldFiveDigitPin.tpin))
    }

    private fun initPasswordHandlingCallback(pinChangerCallback: PinChangerCallback, transportPinObject: TransportPIN) {
        passwordCallback.passwordHandlingCallback = (object : SharedPasswordHandlingCallback {
            override fun onSecretWrong(triesLeft: SecretWrong) {
                pinChangerCallback.onSecretWrong(triesLeft)
                // Stopping also discards the password callback and its CAN, so a retry needs a
                // fresh changeFiveDigitPin call and, if needed, a new setCan.
                stop()
            }

            override fun onEidCardCheckFailed(failedReason: CheckFailedReason) {
                pinChangerCallback.onEidCardCheckFailed(failedReason)
                stop()
            }
        })
        passwordCallback.setPasswordAndProceedIfPossible(transportPinObject)
    }

    override fun setCan(can: Can) {
        // The CAN is stored on the current password callback, so it counts only until the next
        // stop() replaces that callback.
        passwordCallback.can = SecretGenerator.canFromIntArray(can.can)
    }

    override fun stop() {
        // This does nothing when no process has been built, for example on the six-digit path or
        // after a null card provider.
        coreProcess?.stop()
        this.passwordCallback = ExtendedPasswordCallbackImpl()
        sixthDigitOfOldPin = null
    }
}
