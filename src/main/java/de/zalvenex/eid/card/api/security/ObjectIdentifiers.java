/*
 * Defines the protocol object identifiers used during card authentication as a tree of
 * BouncyCastle OIDs. Each one is built by appending arcs to a parent, so a child such as
 * PACE_ECDH_GM_PROTOCOL is always a descendant of PACE_PROTOCOL.
 */
package de.zalvenex.eid.card.api.security;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.bsi.BSIObjectIdentifiers;

/**
 * Contains all necessary identifiers for the card authentication process.
 */
public final class ObjectIdentifiers {

    /**
     * Kept private as the shared root of the PACE, TA and CA arcs, while SECURITY_INFO and CHAT
     * branch from the BSI root directly instead.
     */
    private static final ASN1ObjectIdentifier SMARTCARD_PROTOCOL = BSIObjectIdentifiers.bsi_de.branch("2.2");
    public static final ASN1ObjectIdentifier PACE_PROTOCOL = SMARTCARD_PROTOCOL.branch("4");
    public static final ASN1ObjectIdentifier PACE_ECDH_GM_PROTOCOL = PACE_PROTOCOL.branch("2");
    public static final ASN1ObjectIdentifier TA_PROTOCOL = SMARTCARD_PROTOCOL.branch("2");
    public static final ASN1ObjectIdentifier CA_PROTOCOL = SMARTCARD_PROTOCOL.branch("3");
    public static final ASN1ObjectIdentifier CA_ECDH_PROTOCOL = CA_PROTOCOL.branch("2");
    public static final ASN1ObjectIdentifier CA_DH_PROTOCOL = CA_PROTOCOL.branch("1");
    public static final ASN1ObjectIdentifier SECURITY_INFO = BSIObjectIdentifiers.bsi_de.branch("3.2.1");
    public static final ASN1ObjectIdentifier CHAT = BSIObjectIdentifiers.bsi_de.branch("3.1.2.1");

    private ObjectIdentifiers() {

    }
}
