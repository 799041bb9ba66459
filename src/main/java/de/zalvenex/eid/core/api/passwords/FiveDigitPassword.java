package de.zalvenex.eid.core.api.passwords;

/**
 * Model for entering or storing numeric, 5 digit passwords like
 * {@link TransportPIN}.
 */
public interface FiveDigitPassword {

    /**
     * Sets the digits one at a time; the range of the value is not enforced here.
     */
    void setFirstDigit(int digit);

    void setSecondDigit(int digit);

    void setThirdDigit(int digit);

    void setFourthDigit(int digit);

    void setFifthDigit(int digit);
}
