/*
 * Builds the General Authenticate command that fetches the card's encrypted nonce. The request is
 * an empty dynamic authentication data object, and the reply's first element is decoded as an
 * EncryptedNonce after baseHandler has checked the status word.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.ApduUtils;
import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.DynamicAuthenticationData;
import de.zalvenex.eid.card.asn1.pace.EncryptedNonce;
import org.bouncycastle.asn1.ASN1EncodableVector;

import java.io.IOException;

final class GeneralAuthenticateEncryptedNonceFactory extends BaseGeneralAuthenticateFactory {

    private GeneralAuthenticateEncryptedNonceFactory() {
    }

    static CommandAPDU<EncryptedNonce> generalAuthenticateEncryptedNonce() throws IOException {
        var builder = new CommandAPDUBuilder<EncryptedNonce>();
        var asn1 = new DynamicAuthenticationData(new ASN1EncodableVector());
        byte[] data = asn1.toASN1Primitive().getEncoded();
        return configBuilder(builder)//
                .data(ImmutableByteArray.of(data))//
                .responseAPDUHandler(baseHandler(t -> {
                    try {
                        DynamicAuthenticationData dad = DynamicAuthenticationData
                                .getInstance(ApduUtils.extractData(t));
                        ASN1EncodableVector vector = dad.getVector();
                        // Only the first element of the reply is read; any further elements are
                        // ignored.
                        EncryptedNonce nonce = EncryptedNonce.getInstance(vector.get(0).toASN1Primitive());
                        return nonce;
                    } catch (IOException ex) {
                        // Decoding failures surface as CardProcessingException, the same type the
                        // status-word check throws, so callers handle one exception family.
                        throw new CardProcessingException("Failed to proceed with step Encrypted Nonce", ex);
                    }
                })).build();
    }

}
