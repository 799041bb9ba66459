package de.zalvenex.eid.core.api.passwords;

/**
 * The {@link CardAccessNumber} (also called CAN), is a six digit number.
 */
public interface CardAccessNumber extends SixDigitPassword, UnchangeablePassword {
}
