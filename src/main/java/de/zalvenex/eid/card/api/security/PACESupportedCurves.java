/*
 * Maps integer parameter IDs to BouncyCastle curve parameters for eID and eMRTD use, and both maps
 * are filled once in a static initializer on class load. Each eID entry appears in the eMRTD map
 * under the same key with the same curve, so the eID map is a subset of it. A key missing from a
 * map gives null from get.
 */
package de.zalvenex.eid.card.api.security;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains supported curves for the different PACE parameter identifiers.
 */
public class PACESupportedCurves {

    public static final Map<Integer, X9ECParameters> ID_CURVE_MAP_EID = new HashMap<>();
    public static final Map<Integer, X9ECParameters> ID_CURVE_MAP_EMRTD = new HashMap<>();

    static {
        // Only Brainpool curves are registered for eID, under keys 11, 13, 14, 16 and 17, so key
        // 12 resolves here to null while the eMRTD map returns secp256r1 for it.
        ID_CURVE_MAP_EID.put(11, TeleTrusTNamedCurves.getByName("brainpoolP224r1"));
        ID_CURVE_MAP_EID.put(13, TeleTrusTNamedCurves.getByName("brainpoolP256r1"));
        ID_CURVE_MAP_EID.put(14, TeleTrusTNamedCurves.getByName("brainpoolP320r1"));
        ID_CURVE_MAP_EID.put(16, TeleTrusTNamedCurves.getByName("brainpoolP384r1"));
        ID_CURVE_MAP_EID.put(17, TeleTrusTNamedCurves.getByName("brainpoolP512r1"));

        // DomainParameterSet
        ID_CURVE_MAP_EMRTD.put(8, SECNamedCurves.getByName("secp192r1"));
        ID_CURVE_MAP_EMRTD.put(9, TeleTrusTNamedCurves.getByName("brainpoolP192r1"));
        ID_CURVE_MAP_EMRTD.put(10, SECNamedCurves.getByName("secp224r1"));
        ID_CURVE_MAP_EMRTD.put(11, TeleTrusTNamedCurves.getByName("brainpoolP224r1"));
        ID_CURVE_MAP_EMRTD.put(12, SECNamedCurves.getByName("secp256r1"));
        ID_CURVE_MAP_EMRTD.put(13, TeleTrusTNamedCurves.getByName("brainpoolP256r1"));
        ID_CURVE_MAP_EMRTD.put(14, TeleTrusTNamedCurves.getByName("brainpoolP320r1"));
        ID_CURVE_MAP_EMRTD.put(15, SECNamedCurves.getByName("secp384r1"));
        ID_CURVE_MAP_EMRTD.put(16, TeleTrusTNamedCurves.getByName("brainpoolP384r1"));
        ID_CURVE_MAP_EMRTD.put(17, TeleTrusTNamedCurves.getByName("brainpoolP512r1"));
        ID_CURVE_MAP_EMRTD.put(18, SECNamedCurves.getByName("secp521r1"));
    }
}
