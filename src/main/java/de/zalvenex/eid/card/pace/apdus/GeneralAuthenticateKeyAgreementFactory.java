/*
 * Builds the key-agreement General Authenticate command: the terminal's ephemeral EC public key is
 * encoded as the sole element of a dynamic authentication data object, and the card's reply is
 * decoded back into an EC public key. The reply key is built with the domain parameters of the key
 * that was sent.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.ApduUtils;
import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.DynamicAuthenticationData;
import de.zalvenex.eid.card.asn1.pace.EphemeralPublicKey;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;

final class GeneralAuthenticateKeyAgreementFactory extends BaseGeneralAuthenticateFactory {

    private GeneralAuthenticateKeyAgreementFactory() {
    }

    static CommandAPDU<ECPublicKeyParameters> generalAuthenticateKeyAgreement(ECPublicKeyParameters ephemeralPublicKey) throws IOException {
        var builder = new CommandAPDUBuilder<ECPublicKeyParameters>();
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(EphemeralPublicKey.fromKeyParameter(ephemeralPublicKey).toASN1Primitive());
        var asn1 = new DynamicAuthenticationData(vector);
        byte[] data = asn1.toASN1Primitive().getEncoded();
        return configBuilder(builder)//
                .data(ImmutableByteArray.of(data))//
                .responseAPDUHandler(baseHandler(t -> {
                    try {
                        DynamicAuthenticationData dad = DynamicAuthenticationData.getInstance(ApduUtils.extractData(t));
                        ASN1EncodableVector responseVector = dad.getVector();
                        EphemeralPublicKey ephPublicKey = EphemeralPublicKey.getInstance(responseVector.get(0).toASN1Primitive());
                        // The lambda captures the sent key, whose parameters are passed in to
                        // build the returned key, so both keys share one set of domain parameters.
                        return ephPublicKey.getEphemeralPublicKey(ephemeralPublicKey.getParameters());
                    } catch (IOException e) {
                        // Decoding errors are rewrapped with the step name so a failure shows
                        // which exchange broke.
                        throw new CardProcessingException("Failed to proceed with step Key Agreement", e);
                    }
                })).build();
    }

}
