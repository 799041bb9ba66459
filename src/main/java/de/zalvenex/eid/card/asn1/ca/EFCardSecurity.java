/*
 * Parses a card security file: a CMS ContentInfo holding SignedData whose encapsulated content
 * must be typed as security info, or getInstance throws IOException. The content's octets are
 * decoded as a SET, and every entry under the CA protocol becomes a CAInfo. The smallest serial
 * number among version 1 signer infos is recorded alongside. The encoding of the object read is
 * kept for getASN1Encoded, and the SignedData stays reachable inside the package.
 */
package de.zalvenex.eid.card.asn1.ca;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EFCardSecurity {

    private static final int CMS_VERSION_SERIAL_NUMBER_CHOICE = 1;

    private final ByteArray source;
    private final SignedData signedData;
    private final List<CAInfo> caInfos;
    private final Optional<Integer> certificateSerialNumber;

    private EFCardSecurity(ByteArray source, SignedData signedData, List<CAInfo> caInfos, Optional<Integer> certificateSerialNumber) {
        this.source = source;
        this.signedData = signedData;
        this.caInfos = caInfos;
        this.certificateSerialNumber = certificateSerialNumber;
    }

    public List<CAInfo> getCaInfos() {
        return Collections.unmodifiableList(caInfos);
    }

    public static EFCardSecurity getInstance(ASN1InputStream inputStream) throws IOException {
        var primitive = inputStream.readObject();
        var contentInfo = ContentInfo.getInstance(ASN1Sequence.getInstance(primitive));
        var signedData = SignedData.getInstance(contentInfo.getContent());
        var encapsulatedContent = signedData.getEncapContentInfo();

        if (!Objects.equals(encapsulatedContent.getContentType(),
                de.zalvenex.eid.card.api.security.ObjectIdentifiers.SECURITY_INFO)) {
            throw new IOException("No security object in EFCardSecurity found!");
        }

        var serialNumber = extractCertificateSerialNumber(signedData);
        // The encapsulated content is an octet string whose bytes are themselves an encoded SET,
        // so they are parsed a second time.
        var set = ASN1Set.getInstance(ASN1Primitive.fromByteArray(ASN1OctetString
                .getInstance(encapsulatedContent.getContent()).getOctets()));
        var caInfos = new ArrayList<CAInfo>();
        for (var object : set) {
            var seq = ASN1Sequence.getInstance(object);
            var oid = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
            if (oid.on(de.zalvenex.eid.card.api.security.ObjectIdentifiers.CA_PROTOCOL)) {
                // Only the ECDH and DH subtrees are parsed in full. Any other CA identifier is
                // kept with version 0 and no key id, and the rest of its sequence is not read.
                if (oid.on(de.zalvenex.eid.card.api.security.ObjectIdentifiers.CA_ECDH_PROTOCOL)
                        || oid.on(de.zalvenex.eid.card.api.security.ObjectIdentifiers.CA_DH_PROTOCOL)) {
                    caInfos.add(CAInfo.getInstance(seq));
                } else {
                    caInfos.add(new CAInfo(oid, 0, Optional.empty()));
                }
            }
        }

        return new EFCardSecurity(ImmutableByteArray.of(primitive.getEncoded()), signedData, caInfos, serialNumber);
    }

    /**
     * Integer.MAX_VALUE marks that nothing has matched yet. In CMS only version 1 signer infos
     * name the signer by issuer and serial number, so all others are skipped. For example, signers
     * (v1, 7), (v3), (v1, 3) give 3, and no version 1 signer gives an empty result.
     */
    static Optional<Integer> extractCertificateSerialNumber(SignedData signedData) {
        int serialNumber = Integer.MAX_VALUE;
        for (ASN1Encodable signerInfo : signedData.getSignerInfos()) {
            SignerInfo s = SignerInfo.getInstance(signerInfo);
            int v = s.getVersion().getValue().intValue();
            if (v == CMS_VERSION_SERIAL_NUMBER_CHOICE) {
                var id = IssuerAndSerialNumber.getInstance(s.getSID());
                int sn = id.getSerialNumber().getValue().intValue();
                if (sn < serialNumber) {
                    serialNumber = sn;
                }
            }
        }
        if (serialNumber == Integer.MAX_VALUE) {
            return Optional.empty();
        }
        return Optional.of(serialNumber);
    }

    /**
     * Package-private access to the parsed SignedData for classes in this package.
     */
    SignedData getSignedData() {
        return signedData;
    }

    public byte[] getASN1Encoded() {
        return source.getBytes();
    }

    public Optional<Integer> getCertificateSerialNumber() {
        return certificateSerialNumber;
    }
}
