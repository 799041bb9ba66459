package de.zalvenex.eid.card.asn1;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DLSequence;
import org.bouncycastle.asn1.DLTaggedObject;

import java.io.IOException;

/**
 * A CertificateHolderAuthorizationTemplate is the DO '7F4C' in the card-verifiable certificate.
 * It represents the holders authorizations.
 *
 *  <pre>{@code
 *     [7F4C]		 certificateHolderAuthorizationTemplate OBJECT IDENTIFIER,
 *     	[53]	accessRights OCTET STRING;
 *  }</pre>
 */
public final class CertificateHolderAuthorizationTemplate implements ASN1Encodable {

    public enum Role {
        CVCA, DV, TERMINAL, UNKNOWN
    }

    private final ASN1ObjectIdentifier objectIdentifier;
    /**
     * Not final, because setAccessRights can replace it, but role is computed once in the
     * constructor and is not updated afterward.
     */
    private ByteArray accessRights;
    private final Role role;

    public CertificateHolderAuthorizationTemplate(ASN1ObjectIdentifier objectIdentifier, ByteArray accessRights) {
        this.objectIdentifier = objectIdentifier;
        this.accessRights = accessRights;

        // Only the top two bits of byte 0 select the role: 00 terminal, 01 or 10 DV, 11 CVCA. For
        // example, 0xC3 & 0xC0 gives 0xC0, which is CVCA. The default case cannot be reached. An
        // empty array throws ArrayIndexOutOfBoundsException.
        switch (accessRights.getBytes()[0] & 0xC0) {
            case 0x00:
                role = Role.TERMINAL;
                break;
            case 0x40:
            case 0x80:
                role = Role.DV;
                break;
            case 0xC0:
                role = Role.CVCA;
                break;
            default:
                role = Role.UNKNOWN;
                break;
        }
    }

    /**
     * The object identifier of this template.
     *
     * @return ASN1ObjectIdentifier of this template.
     */
    public ASN1ObjectIdentifier getObjectIdentifier() {
        return objectIdentifier;
    }

    /**
     * Returns the role of this CHAT, which is extracted from the two highest bits of the first access rights byte.
     *
     * @return {@link Role} of this CHAT.
     */
    public Role getRole() {
        return role;
    }

    /**
     * Returns the accessRights bit registers as a bytestring.
     *
     * @return ByteArray of access rights
     */
    public ByteArray getAccessRights() {
        return accessRights;
    }

    void setAccessRights(ByteArray accessRights) {
        if (accessRights == null) {
            throw new IllegalArgumentException("accessrights is null");
        }
        this.accessRights = accessRights;
    }

    /**
     * Tag 0x4C (the 7F4C template) is checked, but the tag on the inner access-rights element is
     * never checked.
     */
    public static CertificateHolderAuthorizationTemplate getInstance(ASN1Primitive object) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(object);
        if (asn1TaggedObject.getTagNo() != 0x4C) {
            throw new IOException("Invalid tag");
        }
        ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(asn1TaggedObject
                .getBaseUniversal(false, BERTags.SEQUENCE));
        ASN1ObjectIdentifier objectIdentifier = ASN1ObjectIdentifier.getInstance(asn1Sequence.getObjectAt(0));
        ASN1TaggedObject taggedAccessRights = ASN1TaggedObject.getInstance(asn1Sequence.getObjectAt(1));
        ASN1OctetString asn1OctetString = ASN1OctetString.getInstance(taggedAccessRights
                .getBaseUniversal(false, BERTags.OCTET_STRING));

        return new CertificateHolderAuthorizationTemplate(objectIdentifier, ImmutableByteArray
                .of(asn1OctetString.getOctets()));
    }

    /**
     * The object is rebuilt rather than returning the parsed input, and access rights are written
     * under application tag 0x13 (the 53 in the layout above).
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector array = new ASN1EncodableVector();
        array.add(objectIdentifier);
        array.add(new DLTaggedObject(false, BERTags.APPLICATION, 0x13, new DEROctetString(
                accessRights.getBytes())));
        return new DERTaggedObject(false, BERTags.APPLICATION, 0x4C /* application identifier */, new DLSequence(array));
    }
}
