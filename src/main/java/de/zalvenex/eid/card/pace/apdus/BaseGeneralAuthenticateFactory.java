/*
 * Shared setup for the General Authenticate commands built in this package: configBuilder fixes
 * the instruction, chaining class, extended length and Le, and baseHandler wraps each step's
 * response parser so the status word is checked before any response data is read.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.card.api.ResponseAPDUHandler;
import de.zalvenex.eid.card.pace.SecretState;

abstract class BaseGeneralAuthenticateFactory {

    /**
     * Le (short) 65535 wraps to -1, the all-ones 16-bit value, which is the largest explicit
     * extended-length Le.
     */
    static <R> CommandAPDUBuilder<R> configBuilder(CommandAPDUBuilder<R> builder) {
        return builder.ins(Instruction.GENERAL_AUTHENTICATE) //
                .cla(CLA.PLAIN_CHAINING) //
                .extendedLength() //
                .le((short) 65535);
    }

    static <R> ResponseAPDUHandler<R> baseHandler(ResponseAPDUHandler<R> handler) {
        return (ResponseAPDU t) -> {
            generalAuthStatusWordCheck(t.getSW());
            return handler.handle(t);
        };
    }

    /**
     * For example, 0x63c2 throws InvalidSecretException with TWO_TRIES, 0x9000 and 0x63c3 fall
     * through to the wrapped handler, and any unlisted word throws StatusWordException.
     */
    static void generalAuthStatusWordCheck(short statusWord) throws CardProcessingException {
        switch (statusWord) {
        case 0x63c1:
        case 0x6985:
            throw new InvalidSecretException(SecretState.ONE_TRY);
        case 0x63c2:
            throw new InvalidSecretException(SecretState.TWO_TRIES);
        case 0x6300:
        case 0x6982:
            throw new InvalidSecretException(SecretState.WRONG);
        case 0x63c0:
        case 0x6983:
            throw new InvalidSecretException(SecretState.BLOCKED);
        case 0x6984:
            throw new InvalidSecretException(SecretState.DEACTIVATED);
        case 0x63c3:
        // The cast is needed because 0x9000 exceeds the short range.
        case (short) 0x9000:
            break;
        default:
            throw new StatusWordException(statusWord);
        }
    }

}
