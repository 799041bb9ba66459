/*
 * Provides static checks and extractors used while parsing card ASN.1 structures. Tag numbers and
 * OIDs are validated first, then implicitly tagged content is read as an OCTET STRING or SEQUENCE
 * and returned as an immutable byte array. Every failed check is reported as an IOException, so
 * callers parse and validate in one step.
 */
package de.zalvenex.eid.card.asn1;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * Helper class to check existence on ASN.1 tags and fields and retrieve contained values.
 */
public final class ASN1Utils {

    private ASN1Utils() {
    }

    /**
     * Accepts the expected OID itself or any OID under it, so a PACE algorithm OID passes a check
     * against PACE_PROTOCOL.
     */
    private static void validateOid(ASN1ObjectIdentifier oidIn, ASN1ObjectIdentifier oidExpected) throws IOException {
        if (!oidIn.on(oidExpected) && !Objects.equals(oidIn, oidExpected)) {
            throw new IOException("Invalid oid");
        }
    }

    /**
     * Reads the OID from element 0 and validates it before checking the size, so a wrong OID is
     * reported before a too-short sequence.
     */
    public static ASN1ObjectIdentifier validateSecurityInfo(ASN1Sequence sequence, int minSize,
            ASN1ObjectIdentifier oidExpected) throws IOException {
        ASN1ObjectIdentifier oid = ASN1ObjectIdentifier.getInstance(sequence.getObjectAt(0));
        validateOid(oid, oidExpected);
        if (sequence.size() < minSize) {
            throw new IOException("Invalid sequence size");
        }
        return oid;
    }

    public static ByteArray extractByteArrayFromTaggedOctetString(int tag, ASN1Primitive asn1Object) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(asn1Object);
        validateTag(asn1TaggedObject, tag);
        ASN1OctetString asn1OctetString = ASN1OctetString
                .getInstance(asn1TaggedObject.getBaseUniversal(false, BERTags.OCTET_STRING));
        return ImmutableByteArray.of(asn1OctetString.getOctets());
    }

    public static void validateTag(ASN1TaggedObject taggedObject, int expectedTag) throws IOException {
        validateTag(expectedTag, taggedObject.getTagNo());
    }

    private static void validateTag(int expectedTag, int actualTag) throws IOException {
        if (actualTag != expectedTag) {
            throw new IOException("Invalid tag");
        }
    }

    /**
     * Concatenates the encodings of the sequence elements without the enclosing sequence header:
     * for elements encoded as A and B the result is A followed by B, and an empty sequence gives
     * an empty array.
     */
    public static ByteArray extractByteArrayFromTaggedSequence(ASN1TaggedObject asn1TaggedObject) throws IOException {
        ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(asn1TaggedObject.getBaseUniversal(false,
                BERTags.SEQUENCE));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (ASN1Encodable object : asn1Sequence) {
            baos.write(object.toASN1Primitive().getEncoded());
        }
        return ImmutableByteArray.of(baos.toByteArray());
    }

}
