package de.zalvenex.eid.card.reader;

import de.zalvenex.eid.card.FileReader;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.EFDir;
import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;

/**
 * This application which stores the eID and eSign applications contains the EFDir object in its root.
 *
 */
public final class EFDirReader implements FileReader.DataHandler<EFDir> {

    /**
     * Short file identifier of EF.DIR, the third file read from the same root by SFI.
     */
    private static final byte EF_DIR_SFI = 0x1E;

    private final FileReader fileReader;

    public EFDirReader(Card card) {
        this.fileReader = new FileReader(card);
    }

    /**
     * @return object representation of the EFDir readed from the card.
     * @throws CardProcessingException if the data on the card was malformed or the card did not respond according to the
     *                                 protocol.
     */
    public EFDir read() throws CardLostException, CardProcessingException {
        return this.fileReader.read(EF_DIR_SFI, this);
    }

    @Override
    public EFDir handle(byte[] data) throws CardProcessingException {
        // Malformed content is reported as CardProcessingException, never as a raw IOException.
        try (var inputStream = new ASN1InputStream(data)) {
            return EFDir.getInstance(inputStream);
        } catch (IOException e) {
            throw new CardProcessingException("Failed to parse EFDir", e);
        }
    }

}
