package de.zalvenex.eid.card.asn1;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.eac.PublicKeyDataObject;

import java.io.IOException;

/**
 * A CVCertificateBody represents the body of a CV certificate:
 *
 *  <pre>{@code
 *     [78]   certificateProfileIdentifier [41] OCTET STRING, (must be a single 0 byte)
 *            certificateAuthorityReference [2] OCTET STRING,
 *            publicKey [73],
 *            certificateHolderReference [32] OCTET STRING,
 *            certificateHolderAuthorizationTemplate CertificateHolderAuthorizationTemplate,
 *            certificateEffectiveDate [37] OCTET STRING,
 *            certificateExpirationDate [36] OCTET STRING,
 *            extensions Extensions OPTIONAL
 *  }</pre>
 *
 * The car and the chr are kept as raw bytes and are not parsed any further.
 */
public final class CVCertificateBody implements ASN1Encodable {

    private final ASN1TaggedObject asn1TaggedObject;
    private final ByteArray car;
    private final PublicKeyDataObject publicKeyData;
    private final ByteArray chr;
    private final CertificateHolderAuthorizationTemplate chat;
    private final ByteArray effectiveDate;
    private final ByteArray expirationDate;
    private final Extensions extensions;

    private CVCertificateBody(ASN1TaggedObject asn1TaggedObject,
            ByteArray car,
            PublicKeyDataObject publicKeyData,
            ByteArray chr,
            CertificateHolderAuthorizationTemplate chat,
            ByteArray effectiveDate,
            ByteArray expirationDate,
            Extensions extensions) {
        this.asn1TaggedObject = asn1TaggedObject;
        this.car = car;
        this.publicKeyData = publicKeyData;
        this.chr = chr;
        this.chat = chat;
        this.effectiveDate = effectiveDate;
        this.expirationDate = expirationDate;
        this.extensions = extensions;
    }

    /**
     * Returns the authority reference contained in this certificate.
     *
     * @return ByteArray containing a bytestring identifying the CA.
     */
    public ByteArray getCAR() {
        return car;
    }

    /**
     * Returns the holder reference contained in this certificate.
     *
     * @return ByteArray containing a bytestring identifying the holder.
     */
    public ByteArray getCHR() {
        return chr;
    }

    /**
     * Returns the holder authorization template contained in this certificate.
     *
     * @return {@link CertificateHolderAuthorizationTemplate} containing the holders authorization.
     */
    public CertificateHolderAuthorizationTemplate getCHAT() {
        return chat;
    }

    /**
     * Returns the public key data object for the collection containing the holder's public key
     * parameters of this certificate body
     */
    public PublicKeyDataObject getPublicKeyData() {
        return publicKeyData;
    }

    /**
     * Returns the effective date of this certificate.
     *
     * @return ByteArray bytestring containing the effective date of this certificate.
     */
    public ByteArray getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Returns the expiration date of this certificate.
     *
     * @return ByteArray bytestring containing the expiration date of this certificate.
     */
    public ByteArray getExpirationDate() {
        return expirationDate;
    }

    /**
     * An extension for this certificate, which can provide policy advice.
     *
     * @return Extensions object containing the custom extensions. Empty if absent.
     */
    public Optional<Extensions> getExtensions() {
        return Optional.ofNullable(extensions);
    }

    /**
     * Indices 0-6 are mandatory and read by position; elements after index 7 are not read.
     */
    public static CVCertificateBody getInstance(ASN1Primitive object) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(object);
        ASN1Utils.validateTag(asn1TaggedObject, 78);
        ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(asn1TaggedObject
                .getBaseUniversal(false, BERTags.SEQUENCE));
        // Tag 0x29 is 41 decimal, the profile identifier from the layout above, and its content
        // must be exactly one 0x00 byte.
        ASN1TaggedObject taggedVersion = ASN1TaggedObject.getInstance(asn1Sequence.getObjectAt(0));
        if (taggedVersion.getTagNo() != 0x29 /* application identifier */ || isInvalidIdentifierVersion(taggedVersion)) {
            throw new IOException("Unsupported version");
        }

        ByteArray car = getCAR(asn1Sequence.getObjectAt(1));
        PublicKeyDataObject publicKeyData = parsePublicKeyHolder(asn1Sequence.getObjectAt(2));
        ByteArray chr = getCHR(asn1Sequence.getObjectAt(3));
        CertificateHolderAuthorizationTemplate chat = getCHAT(asn1Sequence.getObjectAt(4));
        // 0x25 and 0x24 are 37 and 36, the effective and expiration date tags. Both are returned
        // as raw bytes without parsing or comparison against the current date.
        ByteArray certEffectiveDate = getDate(0x25 /* application identifier */, asn1Sequence.getObjectAt(5));
        ByteArray certExpirationDate = getDate(0x24 /* application identifier */, asn1Sequence.getObjectAt(6));
        Extensions extensions = null;
        // The extensions are the only optional field; a 7-element body leaves them null, which
        // getExtensions exposes as empty.
        if (asn1Sequence.size() >= 8) {
            extensions = Extensions.getInstance(asn1Sequence.getObjectAt(7));
        }
        return new CVCertificateBody(asn1TaggedObject,
                car,
                publicKeyData,
                chr,
                chat,
                certEffectiveDate,
                certExpirationDate,
                extensions);
    }

    private static boolean isInvalidIdentifierVersion(ASN1TaggedObject taggedVersion) {
        ASN1OctetString octetString = ASN1OctetString.getInstance(taggedVersion
                .getBaseUniversal(false, BERTags.OCTET_STRING));
        // The length is checked first, so an empty string is rejected before index 0 is read.
        return octetString.getOctetsLength() != 1 || octetString.getOctets()[0] != 0x00;
    }

    private static ByteArray getDate(int tag, ASN1Encodable asn1Encodable) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(asn1Encodable);
        ASN1Utils.validateTag(asn1TaggedObject, tag);
        ASN1OctetString asn1OctetString = ASN1OctetString
                .getInstance(asn1TaggedObject.getBaseUniversal(false, BERTags.OCTET_STRING));
        return ImmutableByteArray.of(asn1OctetString.getOctets());
    }

    private static PublicKeyDataObject parsePublicKeyHolder(ASN1Encodable asn1Encodable) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(asn1Encodable);
        ASN1Utils.validateTag(asn1TaggedObject, 73);
        // The inner object is re-encoded and passed as raw bytes, so PublicKeyDataObject does its
        // own parsing of the key.
        return PublicKeyDataObject.getInstance(asn1TaggedObject.getBaseObject().getEncoded());
    }

    /**
     * Tag checking for the CHAT is left to CertificateHolderAuthorizationTemplate.getInstance.
     */
    private static CertificateHolderAuthorizationTemplate getCHAT(ASN1Encodable asn1Encodable) throws IOException {
        return CertificateHolderAuthorizationTemplate
                .getInstance(asn1Encodable.toASN1Primitive());
    }

    private static ByteArray getCHR(ASN1Encodable asn1Encodable) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(asn1Encodable);
        // 0x20 is 32, the holder reference tag, and 0x02 below is the authority reference tag.
        ASN1Utils.validateTag(asn1TaggedObject, 0x20);
        ASN1OctetString derOctetString = DEROctetString
                .getInstance(asn1TaggedObject.getBaseUniversal(false, BERTags.OCTET_STRING));
        return ImmutableByteArray.of(derOctetString.getOctets());
    }

    private static ByteArray getCAR(ASN1Encodable asn1Encodable) throws IOException {
        ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(asn1Encodable);
        ASN1Utils.validateTag(asn1TaggedObject, 0x02);
        ASN1OctetString derOctetString = DEROctetString
                .getInstance(asn1TaggedObject.getBaseUniversal(false, BERTags.OCTET_STRING));
        return ImmutableByteArray.of(derOctetString.getOctets());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return asn1TaggedObject;
    }
}
