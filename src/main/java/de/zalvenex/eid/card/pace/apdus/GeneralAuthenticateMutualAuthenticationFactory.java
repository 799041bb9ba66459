/*
 * Builds the final General Authenticate command, which sends the terminal's authentication token
 * and turns the card's reply into a MutualAuthenticationResult. The reply's first element is the
 * card's token. Elements 1 and 2, when present, must be tagged 7 and 8 and hold octet strings,
 * which become the optional first and second references.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.ApduUtils;
import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.DynamicAuthenticationData;
import de.zalvenex.eid.card.asn1.pace.AuthenticationToken;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;

import java.io.IOException;

final class GeneralAuthenticateMutualAuthenticationFactory extends BaseGeneralAuthenticateFactory {

    private GeneralAuthenticateMutualAuthenticationFactory() {
    }

    static CommandAPDU<MutualAuthenticationResult> generalAuthenticateMutualAuthentication(AuthenticationToken authenticationToken)
            throws IOException {
        var builder = new CommandAPDUBuilder<MutualAuthenticationResult>();
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(authenticationToken.toASN1Primitive());
        var asn1 = new DynamicAuthenticationData(vector);
        byte[] data = asn1.toASN1Primitive().getEncoded();
        return configBuilder(builder)//
                .cla(CLA.PLAIN)//
                .data(ImmutableByteArray.of(data))//
                .responseAPDUHandler(baseHandler(t -> {
                    try {
                        DynamicAuthenticationData dad = DynamicAuthenticationData.getInstance(ApduUtils.extractData(t));
                        ASN1EncodableVector responseVector = dad.getVector();
                        // The card's token at index 0 is required, so an empty reply is rejected
                        // with its own message.
                        if (responseVector.size() <= 0) {
                            throw new CardProcessingException("Empty dynamic authentication data object");
                        }
                        // For example, a three-element reply yields both references, while a
                        // one-element reply yields two Optional.empty() values.
                        return ImmutableMutualAuthenticationResult.builder() //
                                .authenticationToken(AuthenticationToken.getInstance(responseVector.get(0).toASN1Primitive())) //
                                .firstReference(extractCAR(responseVector, 1, 7)) //
                                .secondReference(extractCAR(responseVector, 2, 8)) //
                                .build();
                    } catch (IOException e) {
                        throw new CardProcessingException("Failed to proceed with step Mutual Authentication", e);
                    }
                })).build();
    }

    /**
     * Reads vector[index] only if the size is at least index + 1; for example, index 2 needs size
     * 3. A wrong tag number throws IOException, which the caller's catch turns into
     * CardProcessingException.
     */
    private static Optional<ByteArray> extractCAR(ASN1EncodableVector vector, int index, int tag) throws IOException {
        if (vector.size() >= 1 + index) {
            ASN1TaggedObject asn1 = ASN1TaggedObject
                    .getInstance(vector.get(index).toASN1Primitive());
            if (asn1.getTagNo() != tag) {
                throw new IOException("Invalid tag");
            }
            return Optional.of(ImmutableByteArray.of(ASN1OctetString
                    .getInstance(asn1.getBaseUniversal(false, BERTags.OCTET_STRING)).getOctets()));
        }
        return Optional.empty();
    }

}
