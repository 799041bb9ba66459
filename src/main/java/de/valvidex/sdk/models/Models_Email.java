package de.valvidex.sdk.models;

/**
 * Class to hold the email of the user.
 *
 */

public class Models_Email {
    /**
     * Set only by the constructor and never changed afterward.
     */
    String email;

    public Models_Email(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }
}
