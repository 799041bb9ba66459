/*
 * Turns a plain command APDU into a secure messaging one. The CLA is mapped to its secure form,
 * and the 4-byte header is kept. Two buffers are filled: temp receives the header, the encrypted
 * data object and the protected Le as checksum input, and result receives those data objects plus
 * the checksum as the new body. SMApduFactory then wraps result with the original header and a
 * response handler. The checksum uses the counter's nextBytes(), and the counter is incremented
 * only after the command is built.
 */
package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.Case;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.card.asn1.sm.CryptographicChecksum;
import de.zalvenex.eid.card.asn1.sm.PaddingContentIndicatorWithCryptogram;
import de.zalvenex.eid.card.asn1.sm.ProtectedLe;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.RuntimeCryptoException;
import org.bouncycastle.util.Arrays;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A handler to encrypt a command for secure messaging.
 */
class SMHandler {

    private final SMApduFactory smApduFactory;
    private final SMCryptoProvider smCryptoProvider;

    SMHandler(SMCryptoProvider smCryptoProvider) {
        this.smCryptoProvider = smCryptoProvider;
        // The factory shares this provider, so its response handler works with the same keys and
        // counter.
        this.smApduFactory = new SMApduFactory(smCryptoProvider);
    }

    /**
     * Encrypts a command.
     *
     * @param cardCommand command to encrypt
     * @param <R>         Response type of `cardCommand`
     * @return an encrypted command
     * @throws CardProcessingException in case of errors on encryption
     */
    <R> CommandAPDU<ResponseAPDU> encrypt(CommandAPDU<R> cardCommand) throws CardProcessingException {

        byte[] commandBytes = cardCommand.getBytes().getBytes();

        CLA cLA = mapCLA(cardCommand.getCLA());
        // Overwriting the class byte before the header goes into temp means both the checksum and
        // the outgoing header carry the secure CLA.
        commandBytes[0] = cLA.getClassByte();
        boolean isExtendedLength = cardCommand.isExtendedLength();

        CommandAPDU<ResponseAPDU> encryptedCommand = encryptData(commandBytes,
                                                                 cardCommand.getCase(),
                                                                 isExtendedLength,
                                                                 cLA);

        // Runs only if encryptData returned. If it throws, the counter is not advanced.
        this.smCryptoProvider.getSendSequenceCounter().increment();

        return encryptedCommand;
    }

    private CommandAPDU<ResponseAPDU> encryptData(byte[] commandBytes, Case apduCase, boolean isExtendedLength, CLA cLA)
            throws CardProcessingException {

        try (var result = new ByteArrayOutputStream(); var temp = new ByteArrayOutputStream()) {
            // For NO_DATA nothing follows the header in temp, so it is left unpadded. Every other
            // case pads it first.
            if (apduCase == Case.NO_DATA) {
                temp.write(commandBytes, 0, 4);
            } else {
                temp.write(smCryptoProvider.padHeader(Arrays.copyOfRange(commandBytes, 0, 4)));
            }

            if (apduCase == Case.SENDING_DATA || apduCase == Case.TRANSCEIVING_DATA) {
                // For a short TRANSCEIVING_DATA command such as 00 B0 00 00 03 AA BB CC 10, this
                // yields AA BB CC.
                byte[] commandData = extractBody(commandBytes, isExtendedLength, apduCase == Case.TRANSCEIVING_DATA);
                PaddingContentIndicatorWithCryptogram encryptedContent = smCryptoProvider.computeCryptogram(commandData);
                byte[] encryptedContentBytes = encryptedContent.getEncoded();
                result.write(encryptedContentBytes);
                temp.write(encryptedContentBytes);
            }

            if (apduCase == Case.RECEIVING_DATA || apduCase == Case.TRANSCEIVING_DATA) {
                ProtectedLe protectedLe = new ProtectedLe(extractLe(commandBytes, isExtendedLength));
                byte[] derTlv = protectedLe.getEncoded();
                result.write(derTlv);
                temp.write(derTlv);
            }

            // temp includes the header but result does not, because SMApduFactory copies the
            // header from commandBytes.
            CryptographicChecksum checksum = smCryptoProvider.calcChecksum(smCryptoProvider.getSendSequenceCounter().nextBytes(), temp.toByteArray());
            byte[] checksumBytes = checksum.getEncoded();
            result.write(checksumBytes);

            return smApduFactory.create(isExtendedLength, apduCase, cLA, commandBytes, result.toByteArray());

        } catch (RuntimeCryptoException | IOException | InvalidCipherTextException e) {
            // Crypto and stream failures become CardProcessingException. An
            // IllegalArgumentException from mapCLA is raised earlier, outside this try, so it is
            // not wrapped.
            throw new CardProcessingException("Failed to create SM APDU data", e);
        }
    }

    private byte[] extractBody(byte[] input, boolean isExtendedLength, boolean isTranceiveWithData) {
        if (isExtendedLength) {
            // The body starts after 4 header bytes plus the Lc field. Short Lc takes 1 byte
            // (offset 5), and extended Lc takes 00 plus 2 bytes (offset 7). The trailing Le is
            // dropped only when the command also expects data back.
            return Arrays.copyOfRange(input, 7, isTranceiveWithData ? input.length - 2 : input.length);
        } else {
            return Arrays.copyOfRange(input, 5, isTranceiveWithData ? input.length - 1 : input.length);
        }
    }

    private byte[] extractLe(byte[] input, boolean isExtendedLength) {
        if (isExtendedLength) {
            // Takes only the last 2 bytes, so an extended Le written as 00 plus 2 bytes is reduced
            // to its 2-byte value.
            return Arrays.copyOfRange(input, input.length - 2, input.length);
        } else {
            return Arrays.copyOfRange(input, input.length - 1, input.length);
        }
    }

    /**
     * Plain CLAs map to their secure forms with chaining kept, and secure CLAs pass through
     * unchanged. Any other CLA throws IllegalArgumentException.
     */
    private CLA mapCLA(CLA cardCommandCLA) {
        if (cardCommandCLA == CLA.PLAIN) {
            return CLA.SECURE;
        } else if (cardCommandCLA == CLA.PLAIN_CHAINING) {
            return CLA.SECURE_CHAINING;
        } else if (cardCommandCLA == CLA.SECURE || cardCommandCLA == CLA.SECURE_CHAINING) {
            return cardCommandCLA;
        } else {
            throw new IllegalArgumentException("Invalid CLA");
        }
    }
}
