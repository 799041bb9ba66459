/*
 * A card-lost error whose fixed message states that the device does not support Extended Length.
 */
package de.zalvenex.eid.card.api;

public class ELNotSupportedException extends CardLostException {

    private static final String MESSAGE = "Extended Length not supported by device";
    private static final long serialVersionUID = 3678038141336033212L;

    public ELNotSupportedException() {
        super(MESSAGE);
    }
}
