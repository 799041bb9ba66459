package de.zalvenex.eid.card.reader;

import de.zalvenex.eid.card.FileReader;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.ca.EFCardSecurity;
import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

/**
 * This application which stores the eID and eSign applications contains the EFCardSecurity object in its root.
 */
public final class EFCardSecurityReader implements FileReader.DataHandler<EFCardSecurity> {

    /**
     * Short file identifier of EF.CardSecurity, distinct from the 0x1C used for EF.CardAccess in
     * the same root application.
     */
    private final static byte EF_CARD_SECURITY_SFI = 0x1D;

    private final FileReader fileReader;

    public EFCardSecurityReader(Card card) {
        this.fileReader = new FileReader(card);
    }

    /**
     * @return Object representation of the EFCardSecurity object readed from the smartcard.
     * @throws CardProcessingException if the data on the card was malformed or the card did not respond according to the
     *                                 protocol.
     */
    public EFCardSecurity read() throws CardLostException, CardProcessingException {
        // The file bytes are delivered to handle, which turns them into the parsed object.
        return this.fileReader.read(EF_CARD_SECURITY_SFI, this);
    }

    @Override
    public EFCardSecurity handle(byte[] data) throws CardProcessingException {
        // Any IOException from the ASN.1 stream, including truncated or malformed data, is
        // rethrown as CardProcessingException.
        try (var inputStream = new ASN1InputStream(data)) {
            return EFCardSecurity.getInstance(inputStream);
        } catch (IOException e) {
            throw new CardProcessingException("Failed to parse EFCardSecurity", e);
        }
    }
}
