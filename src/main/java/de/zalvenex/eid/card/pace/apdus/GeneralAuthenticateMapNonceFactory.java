/*
 * Builds the map-nonce General Authenticate command: the given EC public key is wrapped as
 * MappingData inside a dynamic authentication data object. The card's reply is read from its first
 * element as MappingData and turned into an EC public key. baseHandler rejects error status words
 * before this parsing runs.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.ApduUtils;
import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.DynamicAuthenticationData;
import de.zalvenex.eid.card.asn1.pace.MappingData;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;

final class GeneralAuthenticateMapNonceFactory extends BaseGeneralAuthenticateFactory {

    private GeneralAuthenticateMapNonceFactory() {
    }

    static CommandAPDU<ECPublicKeyParameters> generalAuthenticateMapNonce(ECPublicKeyParameters ecPublicKeyParameters)
            throws IOException {
        var builder = new CommandAPDUBuilder<ECPublicKeyParameters>();
        ASN1EncodableVector vector = new ASN1EncodableVector();
        // The request carries exactly one element, the terminal's mapping key.
        vector.add(MappingData.fromKeyParameter(ecPublicKeyParameters).toASN1Primitive());
        var asn1 = new DynamicAuthenticationData(vector);
        byte[] data = asn1.toASN1Primitive().getEncoded();
        return configBuilder(builder)//
                .data(ImmutableByteArray.of(data))//
                .responseAPDUHandler(baseHandler(t -> {
                    try {
                        DynamicAuthenticationData dad = DynamicAuthenticationData.getInstance(ApduUtils.extractData(t));
                        ASN1EncodableVector responseVector = dad.getVector();
                        MappingData maptData = MappingData.getInstance(responseVector.get(0).toASN1Primitive());
                        // The card's key is built with the domain parameters of the key that was
                        // sent, captured by the lambda, so the caller's parameters decide how the
                        // reply is read.
                        var responseKey = maptData.getECPublicKeyParameters(ecPublicKeyParameters.getParameters());
                        return responseKey;
                    } catch (IOException e) {
                        // Wraps decoding failures with the step name.
                        throw new CardProcessingException("Failed to proceed with step Map Nonce", e);
                    }
                })).build();
    }

}
