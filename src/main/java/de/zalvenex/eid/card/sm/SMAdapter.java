package de.zalvenex.eid.card.sm;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;
import org.bouncycastle.util.encoders.Hex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Secure messaging card adapter.
 * <p>
 * It decorates a card instance and performs an additional encryption of every send APDU.
 * The decryption of the received responses is done internally and only the decrypted result is returned from the
 * card.
 * <p>
 * The secure messaging has to be established before the {@code SMAdapter} can be used.
 */
public class SMAdapter implements Card {

    private static final Logger LOGGER = LoggerFactory.getLogger(SMAdapter.class);

    private final Card card;
    private final SMHandler smHandler;

    public SMAdapter(Card card, SMKeys smKeys) {
        this(card, new SMCryptoProviderAES(smKeys));
    }

    public SMAdapter(Card card, SMKeys smKeys, ByteArray initialCounter) {
        this(card, new SMCryptoProviderDES(smKeys, initialCounter));
    }

    SMAdapter(Card card, SMKeys smKeys, SendSequenceCounterAES sendSequenceCounter) {
        this(card, new SMCryptoProviderAES(smKeys, sendSequenceCounter));
    }

    SMAdapter(Card card, SMKeys smKeys, SendSequenceCounterDES sendSequenceCounter) {
        this(card, new SMCryptoProviderDES(smKeys, sendSequenceCounter));
    }

    private SMAdapter(Card card, SMCryptoProvider smCryptoProvider) {
        this.card = card;
        this.smHandler = new SMHandler(smCryptoProvider);
    }

    /**
     * @throws CardProcessingException
     *         if the data on the card was malformed or the card did not respond according to the protocol
     * @throws CardLostException
     *         if the underlying card was lost during processing
     * @see de.zalvenex.eid.card.api.Card#transceive(CommandAPDU)
     */
    @Override
    public <R> R transceive(CommandAPDU<R> cardCommand) throws CardLostException, CardProcessingException {

        CommandAPDU<ResponseAPDU> encryptedCommand = this.smHandler.encrypt(cardCommand);

        // Trace output contains the full protected APDU in hex, including the checksum.
        LOGGER.trace("Encrypted apdu {}", Hex.toHexString(encryptedCommand.getBytes().getBytes()));

        // The wrapped card receives the protected command; its response handler verifies and
        // unwraps the reply before it is returned here.
        ResponseAPDU encryptedResponseAPDU = this.card.transceive(encryptedCommand);

        // The response has already been processed by the secure messaging response handler, so
        // this logs the unwrapped status word and data.
        LOGGER.trace("Decrypted rpdu sw {} data {}", Integer.toHexString(encryptedResponseAPDU.getSW()), encryptedResponseAPDU.getData().map(Hex::toHexString).orElse(null));

        // The caller's own handler sees the unwrapped response, so commands work the same with or
        // without secure messaging.
        return cardCommand.getResponseHandler().handle(encryptedResponseAPDU);
    }

    public Card getCard() {
        return card;
    }
}
