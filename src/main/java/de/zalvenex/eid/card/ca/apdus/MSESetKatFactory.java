/*
 * Encodes the ephemeral public key, and the CA parameter ID when one is given, as the data field
 * of an MSE:Set KAT command. Only 0x9000 counts as success in the response; any other status word
 * raises StatusWordException.
 */
package de.zalvenex.eid.card.ca.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.card.asn1.ParameterId;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class MSESetKatFactory {

    private MSESetKatFactory() {
        super();
    }

    static CommandAPDU<Void> mSESetKat(EphemeralPublicKey ephemeralPublicKey, Optional<ParameterId> caParameterId)
            throws IOException {

        // 64 is only a starting capacity; the stream grows for longer keys.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(64);
        ASN1OutputStream aSN1OutputStream = ASN1OutputStream.create(outputStream);

        // The first argument false makes the tag implicit. Tag 0x11 replaces the OCTET STRING tag,
        // and the key's raw bytes follow it.
        aSN1OutputStream.writeObject(new DERTaggedObject(false, 0x11,
                new DEROctetString(ephemeralPublicKey.getBytes().getBytes())));

        // With no parameter ID, the data holds only the tagged key.
        if (caParameterId.isPresent()) {
            aSN1OutputStream.writeObject(caParameterId.get());
        }

        return new CommandAPDUBuilder<Void>()
                .ins(Instruction.CA_MSE_SET_KAT)
                .cla(CLA.PLAIN)
                .extendedLength()
                .data(ImmutableByteArray.of(outputStream.toByteArray()))
                .responseAPDUHandler(MSESetKatFactory::handleResponseApdu)
                .build();

    }

    private static Void handleResponseApdu(ResponseAPDU response) throws StatusWordException {
        // The cast makes the constant a short, so it matches a 0x9000 status word held as a signed
        // short. The command returns no data, so the handler yields null.
        if (response.getSW() != (short) 0x9000) {
            throw new StatusWordException(response.getSW());
        }
        return null;
    }

}
