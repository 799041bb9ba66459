package de.zalvenex.eid.core.api.passwords;

/**
 * The {@link TransportPIN} is a five digit number that can be changed into a
 * {@link PersonalIdentificationNumber} (also called PIN).
 */
public interface TransportPIN extends FiveDigitPassword, ChangeablePassword {
}
