package de.zalvenex.eid.core.api.passwords;

/**
 * The {@link MachineReadableZone} (also known as MRZ), contains a combination of multiple values, set as a
 * single string.
 */
public interface MachineReadableZone extends UnchangeablePassword {

    /**
     * Sets the whole value of this {@link Password}.
     *
     * @param value Value to be set.
     */
    void setValue(String value);
}
