/*
 * Receives notifications while an authentication runs: the certificate serial number if present,
 * the refresh URL, the certificate description with the received CHAT and an optional expiration
 * date, and progress steps as State values through onStateChanged.
 */
package de.zalvenex.eid.core.api.callbacks;

import de.zalvenex.eid.core.api.chat.CHAT;
import de.zalvenex.eid.core.support.Consumer;
import de.zalvenex.eid.core.support.Optional;

import java.net.URL;
import java.util.Date;

public interface AuthenticationCallback {

    void onCertificateSerialNumberDetermined(Optional<Integer> certificateSerialNumber);

    void onRefreshAddressDetermined(URL refreshURL);

    void onShowCertificateAndAccessRights(CertificateDescription certDesc, CHAT receivedChat, Optional<Date> grantedAccessRightsExpirationDate);

    /**
     * The implementer approves access rights by passing a CHAT to the given consumer.
     */
    void onAccessRightsRequired(Consumer<CHAT> approveAndSetChatCallback);

    enum State {
        TCTOKEN_REQUESTED,
        EIDSERVER_CONNECTED,
        PAOS_STARTED,
        ADDITIONAL_EAC_CHECK_COMPLETED,
        PACE_COMPLETED,
        SECURED_CARD_CONNECTION,
        TA_COMPLETED,
        CA_COMPLETED,
        AUTHENTICATED,
        TRANSMITTED,
        PAOS_COMPLETED,
        REFRESHADDRESS_VALIDATED
    }

    void onStateChanged(State state);
}
