/*
 * Fixed INS, P1 and P2 bytes for the card commands this package builds, exposed only inside the
 * package. Entries that share an instruction byte, such as the four MSE entries with 0x22, differ
 * only in their P1 and P2 values.
 */
package de.zalvenex.eid.card;

public enum Instruction {
    /**
     * The three SELECT entries share INS 0xA4 and P2 0x0C and differ only in P1, which picks what
     * is being selected.
     */
    SELECT_MASTERFILE((byte) 0xA4, (byte) 0x00, (byte) 0x0C),
    SELECT_EF((byte) 0xA4, (byte) 0x02, (byte) 0x0C),
    SELECT_DF((byte) 0xA4, (byte) 0x04, (byte) 0x0C),
    RESET_RETRY_COUNTER_CHANGE_PIN((byte) 0x2C, (byte) 0x02, (byte) 0x03),
    RESET_RETRY_COUNTER_UNBLOCK_PIN((byte) 0x2C, (byte) 0x03, (byte) 0x03),
    PACE_MSE_SET_AT((byte) 0x22, (byte) 0xC1, (byte) 0xA4),
    TA_MSE_SET_AT((byte) 0x22, (byte) 0x81, (byte) 0xA4),
    CA_MSE_SET_AT((byte) 0x22, (byte) 0x41, (byte) 0xA4),
    CA_MSE_SET_KAT((byte) 0x22, (byte) 0x41, (byte) 0xA6),
    GENERAL_AUTHENTICATE((byte) 0x86, (byte) 0x00, (byte) 0x00),
    MSE_SET_DST((byte) 0x22, (byte) 0x81, (byte) 0xB6),
    GET_CHALLENGE((byte) 0x84, (byte) 0x00, (byte) 0x00),
    EXTERNAL_AUTHENTICATE((byte) 0x82, (byte) 0x00, (byte) 0x00),
    PSO_VERIFY_CERTIFICATE((byte) 0x2A, (byte) 0x00, (byte) 0xBE);

    private final byte instructionByte;
    private final byte p1;
    private final byte p2;

    Instruction(byte instructionByte, byte p1, byte p2) {
        this.instructionByte = instructionByte;
        this.p1 = p1;
        this.p2 = p2;
    }

    byte getInstructionByte() {
        return instructionByte;
    }

    byte getP1() {
        return p1;
    }

    byte getP2() {
        return p2;
    }
}
