/*
 * Parses the certificate signature from a tagged object whose tag number must be 0x37, which is 55
 * decimal as in the schema above, and keeps the raw signature octets as an immutable byte array.
 */
package de.zalvenex.eid.card.asn1;

import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;

import java.io.IOException;

/**
 * A CVSignature represents the certificate signature:
 *
 *  <pre>{@code
 *     [55]	 Signature		OCTET STRING
 *  }</pre>
 */
public final class CVSignature {

    private final ImmutableByteArray bytes;

    private CVSignature(ImmutableByteArray bytes) {
        this.bytes = bytes;
    }

    public ImmutableByteArray getBytes() {
        return bytes;
    }

    public static CVSignature getInstance(ASN1Primitive object) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(object);
        ASN1Utils.validateTag(asn1TaggedObject, 0x37);
        // The content is read as an implicitly tagged OCTET STRING, so only the octets are stored,
        // without any tag or length bytes.
        return new CVSignature(ImmutableByteArray.of(ASN1OctetString
                .getInstance(asn1TaggedObject.getBaseUniversal(false, BERTags.OCTET_STRING))
                .getOctets()));
    }
}
