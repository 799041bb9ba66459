package de.zalvenex.eid.core.api.passwords;

/**
 * A changeable password like the {@link PersonalIdentificationNumber} (also called PIN) or {@link TransportPIN}.
 */
public interface ChangeablePassword extends Password {
}
