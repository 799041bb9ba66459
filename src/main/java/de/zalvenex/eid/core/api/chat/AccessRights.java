/*
 * Each constant pairs an access right with the bit that encodes it in the five-byte CHAT rights
 * field used by AccessRightsUtil.
 */
package de.zalvenex.eid.core.api.chat;

/**
 * The {@link AccessRights} enum represents each of the roles.
 */
public enum AccessRights {
    AGE_VERIFICATION(1, 5),
    PLACE_VERIFICATION(2, 5),
    RESTRICTED_ID(3, 5),
    DOCUMENT_TYPE(1, 4),
    ISSUING_STATE(2, 4),
    DATE_OF_EXPIRY(3, 4),
    GIVEN_NAMES(4, 4),
    FAMILY_NAMES(5, 4),
    ARTISTIC_NAME(6, 4),
    ACADEMIC_TITLE(7, 4),
    DATE_OF_BIRTH(8, 4),
    PLACE_OF_BIRTH(1, 3),
    NATIONALITY(2, 3),
    BIRTH_NAME(5, 3),
    PLACE_OF_RESIDENCE(1, 2),
    RESIDENCE_PERMIT_I(3, 2);

    /**
     * Bit number from 1 at the lowest bit; e.g. GIVEN_NAMES(4, 4) sets mask 0x08 at byte index 3.
     */
    private final int position;
    private final int byteNum;

    AccessRights(final int position, final int byteNum) {
        this.position = position;
        this.byteNum = byteNum;
    }

    int getPosition() {
        return position;
    }

    int getByteNum() {
        return byteNum;
    }
}
