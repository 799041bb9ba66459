package de.zalvenex.eid.core.api.passwords;

/**
 * The {@link PersonalIdentificationNumber} (also called PIN) is a six digit number that can be changed.
 */
public interface PersonalIdentificationNumber extends SixDigitPassword, ChangeablePassword {
}
