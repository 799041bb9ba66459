/*
 * Carries one on/off flag that can be built empty, set through a constructor, or changed through a
 * setter.
 */
package de.valvidex.sdk.models;

/**
 * <code>POJO</code>for Model_BankIdent used for <code>GSON</code>
 */

public class Model_BankIdent {

    /**
     * This is a primitive field, so passing a null Boolean to the constructor or to setEnabled
     * throws during unboxing.
     */
    private boolean enabled;

    public Model_BankIdent() {

    }

    public Model_BankIdent(Boolean enabled) {
        super();
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
