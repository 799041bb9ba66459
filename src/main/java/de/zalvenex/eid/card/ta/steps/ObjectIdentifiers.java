/*
 * Holds the Terminal Authentication protocol identifiers that ValidationTAStep accepts as a
 * terminal certificate's key usage. The set contains exactly one entry, the ECDSA-SHA-256 branch
 * under TA_PROTOCOL.
 */
package de.zalvenex.eid.card.ta.steps;

import static de.zalvenex.eid.card.api.security.ObjectIdentifiers.TA_PROTOCOL;
import static java.util.Collections.singletonList;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.Collection;
import java.util.HashSet;

final class ObjectIdentifiers {

    private static final ASN1ObjectIdentifier ID_TA_ECDSA_SHA256 = TA_PROTOCOL.branch("2.3");

    static final Collection<ASN1ObjectIdentifier> VALID_TA_PROTOCOLS = new HashSet<>(
            singletonList(ID_TA_ECDSA_SHA256));

    private ObjectIdentifiers() {
    }
}
