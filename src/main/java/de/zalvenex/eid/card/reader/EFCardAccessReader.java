package de.zalvenex.eid.card.reader;

import de.zalvenex.eid.card.FileReader;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.EFCardAccess;
import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

/**
 * This application which stores the eID and eSign applications contains the EFCardAccess object in its root.
 */
public final class EFCardAccessReader implements FileReader.DataHandler<EFCardAccess> {

    /**
     * Short file identifier of EF.CardAccess; FileReader addresses the file by this SFI, so no
     * separate SELECT is issued here.
     */
    private static final byte EF_CARD_ACCESS_SFI = 0x1C;

    private final FileReader fileReader;

    public EFCardAccessReader(Card card) {
        this.fileReader = new FileReader(card);
    }

    /**
     * @return object representation of the EFCardAccess readed from the card.
     * @throws CardProcessingException if the data on the card was malformed or the card did not respond according to the
     *                                 protocol.
     */
    public EFCardAccess read() throws CardLostException, CardProcessingException {
        // Passes itself as the handler, so the raw file bytes come back through handle below.
        return this.fileReader.read(EF_CARD_ACCESS_SFI, this);
    }

    @Override
    public EFCardAccess handle(byte[] data) throws CardProcessingException {
        // The stream is closed on every path; a parse failure surfaces as CardProcessingException
        // rather than IOException.
        try (var inputStream = new ASN1InputStream(data)) {
            return EFCardAccess.getInstance(inputStream);
        } catch (IOException e) {
            throw new CardProcessingException("Failed to parse EFCardAccess", e);
        }
    }

}
