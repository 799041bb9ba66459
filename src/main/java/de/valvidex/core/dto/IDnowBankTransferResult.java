package de.valvidex.core.dto;

/**
 * Outcome of the bank transfer the user made, sent with BANKTRANSFER_END.
 */
public class IDnowBankTransferResult implements IDnowDataPayload {
    /**
     * Boxed: besides true and false, null stands for no outcome.
     */
    public final Boolean success;

    public IDnowBankTransferResult(Boolean success) {
        this.success = success;
    }
}
