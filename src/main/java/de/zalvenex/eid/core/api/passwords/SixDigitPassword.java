package de.zalvenex.eid.core.api.passwords;

/**
 * Model for entering or storing numeric, 6 digit passwords like
 * {@link PersonalIdentificationNumber} or {@link CardAccessNumber}.
 */
public interface SixDigitPassword extends FiveDigitPassword {

    /**
     * Extends the five-digit setters with a sixth digit.
     */
    void setSixthDigit(int digit);
}
