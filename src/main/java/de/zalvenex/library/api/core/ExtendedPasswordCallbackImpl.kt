/*
 * Secret requests from the eID library are answered at once when the secret is already held, and
 * are otherwise parked in one of two single-slot consumer fields until the app supplies the
 * secret. Each slot holds at most one pending request, and a newer request replaces an older one.
 * Only setPasswordAndProceedIfPossible drains the slots: it serves the password slot first and
 * then replays the CAN slot through onCanRequired. Wrong-secret notices park the new consumer
 * again and map the tries left onto the codes sent to the shared handling callback.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback
import de.zalvenex.eid.core.api.callbacks.PasswordCallback
import de.zalvenex.eid.core.api.passwords.CardAccessNumber
import de.zalvenex.eid.core.api.passwords.Password
import de.zalvenex.eid.core.support.Consumer
import de.zalvenex.library.LogUtil
import de.zalvenex.library.api.CheckFailedReason
import de.zalvenex.library.api.SecretWrong
import de.zalvenex.library.api.SharedPasswordHandlingCallback

/**
 * Implementation of [ExtendedPasswordCallback] that answers password and CAN requests with the known [password] and [can].
 *
 * If a secret is requested but not yet known, the consumer is stored and the process does not proceed.
 * [setPasswordAndProceedIfPossible] hands the password to a waiting consumer and retries a pending CAN request.
 * Wrong secrets and a missing CAN are reported to [passwordHandlingCallback].
 */
internal class ExtendedPasswordCallbackImpl<P : Password> : ExtendedPasswordCallback<P> {
    private val logger = LogUtil.getLogger(this.javaClass)

    /**
     * Only setPasswordAndProceedIfPossible assigns this, and nothing here clears it, so once set
     * it answers every later onPasswordRequired immediately.
     */
    var password: P? = null
        private set

    /**
     * Filled by onPasswordRequired while the password is unknown and by every onWrongPassword, and
     * emptied once setPasswordAndProceedIfPossible has served it.
     */
    private var consumerWaitingForPassword: Consumer<P>? = null

    /**
     * Assigning this alone does not resume a parked CAN request; that only happens on the next
     * onCanRequired, such as the replay in setPasswordAndProceedIfPossible.
     */
    var can: CardAccessNumber? = null

    /**
     * Filled by onCanRequired while can is null and by onCanWrong.
     */
    internal var consumerWaitingForCorrectCanForIdent: Consumer<CardAccessNumber>? = null

    var passwordHandlingCallback: SharedPasswordHandlingCallback? = null

    var onsiteCanWrongCallback: ((() -> Unit)?) = null

    override fun onPasswordRequired(passwordCallback: Consumer<P>) {
        // Copied into a local because a mutable property cannot be smart-cast after the null
        // check.
        var password = this.password
        if (password != null) {
            logger.info("Password is required and is known, will proceed")
            passwordCallback.accept(password)
        } else {
            consumerWaitingForPassword = passwordCallback
            logger.info("Password is required but not yet known, will not proceed")
        }
    }

    override fun onWrongPassword(triesLeft: PasswordCallback.TriesLeft, passwordCallback: Consumer<P>) {
        // The consumer is parked before the handling callback runs, so a callback that calls
        // setPasswordAndProceedIfPossible straight away finds it waiting.
        consumerWaitingForPassword = passwordCallback
        // For any value other than ONE, TWO or UNLIMITED, nothing is reported, but the consumer
        // stays parked.
        when (triesLeft) {
            PasswordCallback.TriesLeft.ONE -> {
                logger.warn("$triesLeft try left.")
                passwordHandlingCallback?.onSecretWrong(SecretWrong.PIN_WRONG_ONE_PIN_TRY_LEFT_CAN_PIN_REQUIRED)
            }
            PasswordCallback.TriesLeft.TWO -> {
                logger.warn("$triesLeft try left. Pin process to be called again.")
                passwordHandlingCallback?.onSecretWrong(SecretWrong.PIN_WRONG_TWO_PIN_TRIES_LEFT_PIN_REQUIRED)
            }
            PasswordCallback.TriesLeft.UNLIMITED -> {
                logger.warn("Unlimited tries left for CAN as password")
                onsiteCanWrongCallback?.invoke()
            }
            else -> {
            }
        }
    }

    override fun onCanRequired(canCallback: Consumer<CardAccessNumber>) {
        val can = this.can
        if (can != null) {
            logger.info("CAN was requested and is known, will proceed")
            canCallback.accept(can)
        } else {
            consumerWaitingForCorrectCanForIdent = canCallback
            logger.info("CAN is required by card, but was not set before.")

            // A missing CAN is reported as a failed card check, not as a wrong secret.
            passwordHandlingCallback?.onEidCardCheckFailed(CheckFailedReason.ONE_PIN_TRY_LEFT_CAN_PIN_REQUIRED)
        }
    }

    override fun onCanWrong(canCallback: Consumer<CardAccessNumber>) {
        logger.warn("Incorrect CAN determined, will request correct CAN")
        // A replay through onCanRequired hands over whatever can holds at that time, so a new CAN
        // has to be assigned before it.
        consumerWaitingForCorrectCanForIdent = canCallback
        passwordHandlingCallback?.onSecretWrong(SecretWrong.CAN_WRONG_CAN_PIN_REQUIRED)
    }

    fun setPasswordAndProceedIfPossible(password: P) {
        this.password = password
        consumerWaitingForPassword?.let {
            it.accept(password)
            consumerWaitingForPassword = null
        }
       // The slot is emptied before onCanRequired runs, so that onCanRequired can park the
       // consumer again and report the failed check if can is still null.
       consumerWaitingForCorrectCanForIdent?.let {
          consumerWaitingForCorrectCanForIdent = null
          onCanRequired(it)
       }
    }
}
