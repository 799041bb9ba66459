/*
 * Lists the PACE generic-mapping algorithm OIDs and builds two default allow-lists from them in a
 * static initializer when the class loads. The eID list holds only the AES-128 variant, while the
 * eMRTD list holds all four.
 */
package de.zalvenex.eid.card.api.security;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains possible Object Identifiers allowed for PACE.
 */
public class PACEObjectIdentifiers {

    public static final ASN1ObjectIdentifier ID_PACE_ECDH_GM_3DES_CBC_CBC = ObjectIdentifiers.PACE_ECDH_GM_PROTOCOL.branch("1");
    public static final ASN1ObjectIdentifier ID_PACE_ECDH_GM_AES_CBC_CMAC_128 = ObjectIdentifiers.PACE_ECDH_GM_PROTOCOL.branch("2");
    public static final ASN1ObjectIdentifier ID_PACE_ECDH_GM_AES_CBC_CMAC_192 = ObjectIdentifiers.PACE_ECDH_GM_PROTOCOL.branch("3");
    public static final ASN1ObjectIdentifier ID_PACE_ECDH_GM_AES_CBC_CMAC_256 = ObjectIdentifiers.PACE_ECDH_GM_PROTOCOL.branch("4");

    /**
     * Filled once by the static block below; these are ordinary ArrayLists, so changes made
     * through either field are seen by every later reader.
     */
    public static final List<ASN1ObjectIdentifier> DEFAULT_VALID_OIDS_EID = new ArrayList<>();
    public static final List<ASN1ObjectIdentifier> DEFAULT_VALID_OIDS_EMRTD = new ArrayList<>();

    static {
        DEFAULT_VALID_OIDS_EID.add(ID_PACE_ECDH_GM_AES_CBC_CMAC_128);

        DEFAULT_VALID_OIDS_EMRTD.add(ID_PACE_ECDH_GM_3DES_CBC_CBC);
        DEFAULT_VALID_OIDS_EMRTD.add(ID_PACE_ECDH_GM_AES_CBC_CMAC_128);
        DEFAULT_VALID_OIDS_EMRTD.add(ID_PACE_ECDH_GM_AES_CBC_CMAC_192);
        DEFAULT_VALID_OIDS_EMRTD.add(ID_PACE_ECDH_GM_AES_CBC_CMAC_256);
    }
}
