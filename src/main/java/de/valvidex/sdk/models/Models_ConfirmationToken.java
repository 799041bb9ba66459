/*
 * Wraps one confirmation token string that can be replaced after construction.
 */
package de.valvidex.sdk.models;

/**
 * <code>POJO</code> class holding a confirmation token
 */
public class Models_ConfirmationToken {

    String confirmationToken;

    public Models_ConfirmationToken(String confirmationToken) {
        this.confirmationToken = confirmationToken;
    }

    /**
     * The accessors are named setToken and getToken, while the field is named confirmationToken.
     */
    public void setToken(String confirmationToken) {
        this.confirmationToken = confirmationToken;
    }

    public String getToken() {
        return this.confirmationToken;
    }
}
