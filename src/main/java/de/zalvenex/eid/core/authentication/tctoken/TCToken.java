package de.zalvenex.eid.core.authentication.tctoken;

import de.zalvenex.eid.card.api.ByteArray;

import java.net.URL;

/**
 * Holds TC token values after they have been converted to typed fields: URLs and a ByteArray PSK.
 */
public class TCToken {

    private URL serverAddress;
    /**
     * Carries no meaning beyond the flag itself. Nothing in this class reads or sets it except its
     * own getter and setter.
     */
    private boolean attached;
    private String sessionIdentifier;
    private URL refreshAddress;
    private URL communicationErrorAddress;
    /**
     * Raw PSK bytes from the token. This is null when the token gave none.
     */
    private ByteArray psk;

    /**
     * @return the serverAddress
     */
    public URL getServerAddress() {
        return serverAddress;
    }

    /**
     * @return the sessionIdentifier
     */
    public String getSessionIdentifier() {
        return sessionIdentifier;
    }

    /**
     * @return the refreshAddress
     */
    public URL getRefreshAddress() {
        return refreshAddress;
    }

    /**
     * @return the communicationErrorAddress
     */
    public URL getCommunicationErrorAddress() {
        return communicationErrorAddress;
    }

    /**
     * @return the psk
     */
    public ByteArray getPsk() {
        return psk;
    }

    /**
     * @param serverAddress the serverAddress to set
     */
    public void setServerAddress(URL serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * @param sessionIdentifier the sessionIdentifier to set
     */
    public void setSessionIdentifier(String sessionIdentifier) {
        this.sessionIdentifier = sessionIdentifier;
    }

    /**
     * @param refreshAddress the refreshAddress to set
     */
    public void setRefreshAddress(URL refreshAddress) {
        this.refreshAddress = refreshAddress;
    }

    /**
     * @param communicationErrorAddress the communicationErrorAddress to set
     */
    public void setCommunicationErrorAddress(URL communicationErrorAddress) {
        this.communicationErrorAddress = communicationErrorAddress;
    }

    /**
     * @return the attached
     */
    public boolean isAttached() {
        return attached;
    }

    /**
     * @param attached the attached to set
     */
    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /**
     * @param psk the psk to set
     */
    public void setPsk(ByteArray psk) {
        this.psk = psk;
    }
}
