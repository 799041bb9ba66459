package de.zalvenex.eid.core.authentication.tctoken;

/**
 * Raw TC token fields as they were read from the XML. Nothing here has been checked or converted
 * yet.
 */
public class UnvalidatedTCToken {

    /**
     * Any of these strings may be null, meaning the element was absent or empty.
     */
    private String serverAddress;
    private String sessionIdentifier;
    private String refreshAddress;
    private String communicationErrorAddress;
    private String psk;
    private String binding;
    private String protocol;
    /**
     * True when a PathSecurity-Parameters element is present, even if it has no PSK inside it.
     */
    private boolean hasParameters;

    /**
     * @return the serverAddress
     */
    public String getServerAddress() {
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
    public String getRefreshAddress() {
        return refreshAddress;
    }

    /**
     * @return the communicationErrorAddress
     */
    public String getCommunicationErrorAddress() {
        return communicationErrorAddress;
    }

    /**
     * @return the psk
     */
    public String getPsk() {
        return psk;
    }

    /**
     * @return the binding
     */
    public String getBinding() {
        return binding;
    }

    /**
     * @return the protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @return the hasParameters
     */
    public boolean getHasParameters() {
        return hasParameters;
    }

    /**
     * @param protocol the protocol to set
     */
    void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @param binding the binding to set
     */
    void setBinding(String binding) {
        this.binding = binding;
    }

    /**
     * @param psk the psk to set
     */
    void setPsk(String psk) {
        this.psk = psk;
    }

    /**
     * @param communicationErrorAddress the communicationErrorAddress to set
     */
    void setCommunicationErrorAddress(String communicationErrorAddress) {
        this.communicationErrorAddress = communicationErrorAddress;
    }

    /**
     * @param refreshAddress the refreshAddress to set
     */
    void setRefreshAddress(String refreshAddress) {
        this.refreshAddress = refreshAddress;
    }

    /**
     * @param sessionIdentifier the sessionIdentifier to set
     */
    void setSessionIdentifier(String sessionIdentifier) {
        this.sessionIdentifier = sessionIdentifier;
    }

    /**
     * @param serverAddress the serverAddress to set
     */
    void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * @param hasParameters the hasParameters to set
     */
    void setHasParameters(boolean hasParameters) {
        this.hasParameters = hasParameters;
    }
}
