/*
 * Carries an SDP message text together with a flag marking it as an offer and a tie-breaker
 * string.
 */
package de.valvidex.sdk.models;

public class Models_SdpOffer {
    String sdpMessage;
    /**
     * This is a boxed Boolean, so it can be null, and callers that unbox getIsOffer must handle
     * that case.
     */
    Boolean isOffer;
    String tieBreaker;

    public Models_SdpOffer(String sdpMessage, Boolean isOffer, String tieBreaker){
        this.sdpMessage = sdpMessage;
        this.isOffer = isOffer;
        this.tieBreaker = tieBreaker;
    }

    public String getSdpMessage() {
        return sdpMessage;
    }

    public void setSdpMessage(String sdpMessage) {
        this.sdpMessage = sdpMessage;
    }

    public String getTieBreaker() {
        return tieBreaker;
    }

    public void setTieBreaker(String tieBreaker) {
        this.tieBreaker = tieBreaker;
    }

    public Boolean getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(Boolean isOffer) {
        this.isOffer = isOffer;
    }
}
