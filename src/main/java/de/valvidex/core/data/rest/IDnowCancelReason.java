/*
 * Mutable holder for one abort choice: a code, a display label, a confirmation message and an
 * acknowledgement message, all plain strings that IDnowCustomizationsDeserializer fills from JSON.
 */
package de.valvidex.core.data.rest;

@SuppressWarnings({"WeakerAccess", "unused"})
public class IDnowCancelReason {

    private String label;
    private String code;
    private String confirmationMessage;
    private String ackMessage;

    // Arguments come in code, label order, unlike the field order; IDnowCustomizationsDeserializer
    // passes them this way and uses the empty string for each missing JSON key.
    public IDnowCancelReason(String code, String label, String confirmationMessage, String ackMessage) {
        this.code = code;
        this.label = label;
        this.confirmationMessage = confirmationMessage;
        this.ackMessage = ackMessage;
    }

    public String getAckMessage() {
        return ackMessage;
    }

    public String getCode() {
        return code;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public String getLabel() {
        return label;
    }

    public void setAckMessage(String ackMessage) {
        this.ackMessage = ackMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfirmationMessage(String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
