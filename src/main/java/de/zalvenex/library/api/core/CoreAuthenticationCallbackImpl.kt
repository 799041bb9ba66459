/*
 * Adapts the eID core's authentication callbacks to the lambdas given to the constructor, logging
 * each event first. The CHAT from onShowCertificateAndAccessRights is stored and later handed back
 * unchanged in onAccessRightsRequired.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback.State
import de.zalvenex.eid.core.api.callbacks.CertificateDescription
import de.zalvenex.eid.core.api.chat.CHAT
import de.zalvenex.eid.core.support.Consumer
import de.zalvenex.eid.core.support.Optional
import de.zalvenex.library.LogUtil
import de.zalvenex.library.network.model.RefreshAddress
import org.slf4j.Logger
import java.net.URL
import java.util.Date

class CoreAuthenticationCallbackImpl(private val stateChangeCallback: (State) -> Unit,
                                     private val onCertificateAndChatObtainedCallback: (CertificateDescription, CHAT) -> Unit,
                                     private val onRefreshAddressDeterminedCallback: (RefreshAddress) -> Unit,
                                     private val onCertificateSerialNumberDetermined: (certificateSerialNumber: Int?) -> Unit) : AuthenticationCallback {

    /**
     * Set only in onShowCertificateAndAccessRights. If onAccessRightsRequired runs first, reading
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var chat: CHAT
    private val logger: Logger = LogUtil.getLogger(this::class.java)

    override fun onAccessRightsRequired(chatConsumer: Consumer<CHAT>) {
        logger.info("onAccessRightsRequired, will proceed with CHAT from previous callback with chatConsumer $chatConsumer")
        // Accepts exactly the CHAT the core showed earlier, without changing any rights.
        chatConsumer.accept(chat)
    }

    override fun onCertificateSerialNumberDetermined(certificateSerialNumber: Optional<Int>) {
        logger.info("onCertificateSerialNumberDetermined ${certificateSerialNumber.orElse(null)}")
        // The core's Optional is turned into a nullable Int, so an empty serial number reaches the
        // lambda as null.
        onCertificateSerialNumberDetermined.invoke(certificateSerialNumber.orElse(null))
    }

    override fun onRefreshAddressDetermined(refreshAddress: URL) {
        logger.info("onRefreshAddressDetermined URL: $refreshAddress")
        // The raw URL is wrapped in RefreshAddress before it is passed on.
        onRefreshAddressDeterminedCallback(RefreshAddress(refreshAddress))
    }

    override fun onShowCertificateAndAccessRights(
        certificateDescription: CertificateDescription,
        coreProvidedChat: CHAT,
        ageVerificationDateOfBirth: Optional<Date>,
    ) {

        logger.info("onShowCertificateAndAccessRights: CertificateDescription $certificateDescription and Certificate Holder AuthTemplate (CHAT) $coreProvidedChat")
        // Stored before the lambda is called, so the CHAT is already in place if that lambda leads
        // straight to onAccessRightsRequired.
        chat = coreProvidedChat
        onCertificateAndChatObtainedCallback(certificateDescription, coreProvidedChat)
    }

    override fun onStateChanged(state: State) {
        logger.info("onStateChanged: AuthenticationCallback.State $state" )
        stateChangeCallback(state)
    }
}
