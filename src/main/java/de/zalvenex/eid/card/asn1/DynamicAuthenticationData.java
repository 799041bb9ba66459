/*
 * Wraps the list of data objects carried under the dynamic authentication tag, parsing it from a
 * tagged object and encoding it back as an application-tagged sequence. getInstance collects the
 * inner objects into a vector, getVector hands out copies of it, and toASN1Primitive always
 * re-encodes from the stored vector.
 */
package de.zalvenex.eid.card.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DLSequence;

import java.io.IOException;

/**
 * The DO '7C' in the APDU, holding a list of data objects.
 *
 *  <pre>{@code
 *     [7C] DynamicAuthenticationData {
 *     		data objects ...
 *    }</pre>
 */

public final class DynamicAuthenticationData implements ASN1Encodable {

    private final ASN1EncodableVector asn1EncodableVector;

    /**
     * The vector is stored as passed, not copied, so later changes to it by the caller appear in
     * the encoding.
     */
    public DynamicAuthenticationData(ASN1EncodableVector asn1EncodableVector) {
        this.asn1EncodableVector = asn1EncodableVector;
    }

    public static DynamicAuthenticationData getInstance(ASN1TaggedObject obj) throws IOException {
        // 28 is 0x1C, the same tag number that toASN1Primitive writes.
        ASN1Utils.validateTag(obj, 28);

        ASN1EncodableVector args = new ASN1EncodableVector();

        if (obj.getBaseObject() instanceof ASN1Sequence) {
            ASN1Sequence derSeq = ASN1Sequence.getInstance(obj
                    .getBaseUniversal(false, BERTags.SEQUENCE));
            for (ASN1Encodable enc : derSeq) {
                args.add(enc);
            }
        } else {
            // When the content is not a sequence, its encoding is read back as a stream of
            // consecutive objects until readObject returns null, so several objects packed without
            // a sequence header are each added separately.
            try (ASN1InputStream ais = new ASN1InputStream(obj.getBaseObject().getEncoded())) {
                ASN1Primitive primitive;
                while ((primitive = ais.readObject()) != null) {
                    args.add(primitive);
                }
            }
        }

        return new DynamicAuthenticationData(args);
    }

    public ASN1EncodableVector getVector() {
        ASN1EncodableVector newVector = new ASN1EncodableVector();
        for (int i = 0; i < asn1EncodableVector.size(); i++) {
            newVector.add(asn1EncodableVector.get(i));
        }
        return newVector;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERTaggedObject(false, BERTags.APPLICATION, 0x1C /* application identifier */, new DLSequence(
                asn1EncodableVector));
    }

}
