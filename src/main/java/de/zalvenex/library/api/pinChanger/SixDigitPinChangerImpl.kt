/*
 * Runs the core's change-PIN process for a six-digit PIN and turns its callbacks into
 * PinChangerCallback calls. changeSixDigitPin gets a card provider for the activity and builds the
 * card status, result and password callbacks. It gives the old PIN to the password callback and
 * the new PIN to a NewPinCallbackImpl, then builds and starts the process. The process is kept in
 * a field so that the callbacks for a blocked or deactivated card, a wrong secret or a failed card
 * check can stop it. setCan writes into the same password callback that every change uses.
 */
package de.zalvenex.library.api.pinChanger

import android.app.Activity
import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.eid.core.api.FactoryProvider
import de.zalvenex.eid.core.api.callbacks.ResultCallback
import de.zalvenex.eid.core.api.passwords.CardAccessNumber
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber
import de.zalvenex.eid.core.api.process.CoreProcess
import de.zalvenex.library.LogUtil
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

/**
 * Changes a six-digit PIN into a new six-digit PIN (the core's changepin process: PACE with the
 * old PIN, or the CAN when the card asks for it, then the change-PIN command). Test use only, as
 * PinChangerImpl says.
 */
internal class SixDigitPinChangerImpl : DIAware {
    /**
     * The container comes from GlobalKodein, and the two `by instance()` properties below are
     * looked up in it when they are first read.
     */
    override val di: DI = GlobalKodein.kodein

    private val callbackDispatcher: CallbackDispatcher by instance()
    private val cardProviderFactory: CardProviderFactory by instance()
    private val logger = LogUtil.getLogger(this.javaClass)

    /**
     * This stays null until changeSixDigitPin builds the process, so the callbacks reach it
     * through `?.`.
     */
    private var coreProcess: CoreProcess? = null
    /**
     * One password callback lives as long as the changer, so a CAN set through setCan is still
     * there when a later change hands this callback to its process.
     */
    private val passwordCallback: ExtendedPasswordCallbackImpl<PersonalIdentificationNumber> = ExtendedPasswordCallbackImpl()

    fun setCan(can: CardAccessNumber) {
        // This only stores the CAN on the shared password callback and starts nothing.
        passwordCallback.can = can
    }

    fun changeSixDigitPin(oldPin: Pin, newPin: Pin, activity: Activity, pinChangerCallback: PinChangerCallback) {
        // When the factory yields no card provider, the method returns here, before any callback
        // or process is built. The lambda is what the factory is given for reporting
        // NFC_NOT_ACTIVE.
        val cardProvider = cardProviderFactory.create(activity) { pinChangerCallback.onProcessTerminated(TerminationReason.NFC_NOT_ACTIVE) } ?: return
        // The first three lambdas only forward card lost, card found and "no eID card" to the
        // caller. The last two report a blocked or deactivated card and then stop the process.
        val cardStatusCallback = CardStatusCallbackImpl(
            { pinChangerCallback.onEidCardLost() },
            { pinChangerCallback.onEidCardFound() },
            { pinChangerCallback.onEidCardCheckFailed(CheckFailedReason.NO_EID_CARD) },
            {
                pinChangerCallback.onProcessTerminated(TerminationReason.CARD_BLOCKED)
                // This reads the field when the card event fires, not when the lambda is made, so
                // it stops the process assigned further down.
                coreProcess?.stop()
            },
            {
                pinChangerCallback.onProcessTerminated(TerminationReason.CARD_DEACTIVATED)
                coreProcess?.stop()
            },
        )
        val resultCallback = object : ResultCallback {
            override fun onSuccess() {
                // Both PIN arrays are zeroed in place before the caller hears of the success.
                oldPin.pin.clearPinArray()
                newPin.pin.clearPinArray()
                pinChangerCallback.onSuccess()
            }

            override fun onELNotSupported() {
                pinChangerCallback.onProcessTerminated(TerminationReason.EXTENDED_LENGTH_UNSUPPORTED)
            }

            override fun onError() {
                logger.error("onError from core during six-digit PIN change.")
                pinChangerCallback.onProcessTerminated(TerminationReason.PIN_CHANGE_ERROR)
            }

            // A stop from the core is only logged and reaches the caller through no callback.
            override fun onStopped() {
                logger.error("onStopped from core during six-digit PIN change. no cb called.")
            }
        }
        // This replaces any handler left on the shared password callback by an earlier change, so
        // it forwards to this call's pinChangerCallback.
        passwordCallback.passwordHandlingCallback = object : SharedPasswordHandlingCallback {
            override fun onSecretWrong(triesLeft: SecretWrong) {
                pinChangerCallback.onSecretWrong(triesLeft)
                coreProcess?.stop()
            }

            override fun onEidCardCheckFailed(failedReason: CheckFailedReason) {
                pinChangerCallback.onEidCardCheckFailed(failedReason)
                coreProcess?.stop()
            }
        }
        // The old PIN is converted and handed to the password callback before the process exists.
        passwordCallback.setPasswordAndProceedIfPossible(SecretGenerator.pinFromIntArray(oldPin.pin))
        // The process is stored in the field before it starts, so that every stop in the callbacks
        // above has a target.
        coreProcess = FactoryProvider.createProcessFactory().changePin()
            .config(CoreCommunicator.getCoreConfig(cardProvider))
            .newPinCallback(NewPinCallbackImpl(SecretGenerator.pinFromIntArray(newPin.pin)))
            .cardProvider(cardProvider)
            .callbackDispatcher(callbackDispatcher)
            .cardStatusCallback(cardStatusCallback)
            .resultCallback(resultCallback)
            .passwordCallback(passwordCallback)
            .build()
        coreProcess?.start()
    }
}
