package de.zalvenex.eid.core.api.passwords;

/**
 * The PUK (also called PIN Unblocking Key) is a ten digit password used to unblock a blocked
 * {@link PersonalIdentificationNumber} (also called PIN). It cannot be changed.
 */
public interface PinUnblockingKey extends SixDigitPassword, UnchangeablePassword {

    /**
     * The first six digits come from SixDigitPassword; these complete the ten digits.
     */
    void setSeventhDigit(int digit);

    void setEighthDigit(int digit);

    void setNinthDigit(int digit);

    void setTenthDigit(int digit);

}
