/*
 * Describes one CA protocol entry. It holds the protocol identifier and version from SecurityInfo,
 * an optional key identifier wrapped as ParameterId, and a CryptographicMechanismReference built
 * from the same protocol identifier. getInstance validates the sequence against the CA protocol
 * with at least two elements. It then reads the version from index 1 and the key identifier from
 * index 2 when present.
 */
package de.zalvenex.eid.card.asn1.ca;

import de.zalvenex.eid.card.asn1.ASN1Utils;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.ParameterId;
import de.zalvenex.eid.card.asn1.SecurityInfo;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;

import java.io.IOException;

public final class CAInfo extends SecurityInfo {

    private static final int MIN_EXPECTED_SEQUENCE_SIZE = 2;

    private final Optional<ParameterId> keyId;
    private final CryptographicMechanismReference cryptographicMechanismReference;

    /**
     * Package-private so that EFCardSecurity can build entries without a parsed sequence.
     */
    CAInfo(ASN1ObjectIdentifier protocolOid, int version, Optional<Integer> keyId) {
        super(protocolOid, version);
        this.keyId = keyId.map(ParameterId::new);
        this.cryptographicMechanismReference = new CryptographicMechanismReference(protocolOid);
    }

    public CryptographicMechanismReference getCryptographicMechanismReference() {
        return cryptographicMechanismReference;
    }

    public Optional<ParameterId> getKeyId() {
        return keyId;
    }

    public static CAInfo getInstance(ASN1Sequence seq) throws IOException {
        var protocolOid = ASN1Utils.validateSecurityInfo(seq, MIN_EXPECTED_SEQUENCE_SIZE,
                de.zalvenex.eid.card.api.security.ObjectIdentifiers.CA_PROTOCOL);
        var version = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue().intValue();
        var keyId = parseKeyId(seq);

        return new CAInfo(protocolOid, version, keyId);
    }

    private static Optional<Integer> parseKeyId(ASN1Sequence sequence) {
        Optional<Integer> keyId;
        // A third element is read as the key id. For example, (oid, 2, 5) gives version 2 and key
        // id 5, while (oid, 2) gives an empty key id.
        if (sequence.size() > MIN_EXPECTED_SEQUENCE_SIZE) {
            keyId = Optional.of(ASN1Integer.getInstance(sequence.getObjectAt(2)).getValue().intValue());
        } else {
            keyId = Optional.empty();
        }
        return keyId;
    }

}
