/*
 * Holds one object identifier constant, formed by appending arc 2 to the CA ECDH protocol
 * identifier.
 */
package de.zalvenex.eid.card.asn1.ca;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class ObjectIdentifiers {

    public static final ASN1ObjectIdentifier ID_CA_ECDH_AES_CBC_CMAC_128 = de.zalvenex.eid.card.api.security.ObjectIdentifiers.CA_ECDH_PROTOCOL
            .branch("2");

    private ObjectIdentifiers() {
        // do not instantiate
    }
}
