/*
 * Parses a card-verifiable certificate from a tagged object whose tag number must be 33. The
 * implicitly tagged content is read as a SEQUENCE, and element 0 is parsed as the body and element
 * 1 as the signature, each by its own getInstance. Any elements after index 1 are ignored.
 */
package de.zalvenex.eid.card.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;

import java.io.IOException;

/**
 * Card-verifiable certificate:
 *
 *  <pre>{@code
 *     [33]   certificate
 *            certificateBody CVCertificateBody,
 *            signature       CVSignature
 *  }</pre>
 */
public final class CVCertificate implements ASN1Encodable {

    /**
     * The parsed input is kept so that toASN1Primitive returns the object it was parsed from,
     * instead of rebuilding one from the body and signature.
     */
    private final ASN1TaggedObject asn1Object;
    private final CVCertificateBody cvCertificateBody;
    private final CVSignature cvSignature;

    private CVCertificate(
            ASN1TaggedObject asn1Object,
            CVCertificateBody cvCertificateBody,
            CVSignature cvSignature
    ) {
        this.asn1Object = asn1Object;
        this.cvCertificateBody = cvCertificateBody;
        this.cvSignature = cvSignature;
    }

    public static CVCertificate getInstance(ASN1Primitive object) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(object);
        ASN1Utils.validateTag(asn1TaggedObject, 33);
        ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(asn1TaggedObject
                .getBaseUniversal(false, BERTags.SEQUENCE));
        // Order matters: the body must come first and the signature second, otherwise the tag
        // checks in the two parsers throw an IOException.
        CVCertificateBody cvCertificateBody = CVCertificateBody.getInstance(asn1Sequence.getObjectAt(0).toASN1Primitive());
        CVSignature cvSignature = CVSignature.getInstance(asn1Sequence.getObjectAt(1).toASN1Primitive());
        return new CVCertificate(asn1TaggedObject, cvCertificateBody, cvSignature);
    }

    public CVCertificateBody getCvCertificateBody() {
        return cvCertificateBody;
    }

    public CVSignature getCvSignature() {
        return cvSignature;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return asn1Object;
    }
}
