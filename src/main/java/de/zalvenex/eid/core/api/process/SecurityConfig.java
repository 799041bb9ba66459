package de.zalvenex.eid.core.api.process;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.util.List;
import java.util.Map;

/**
 * Supplies which PACE OIDs may be used and the curve parameters for each PACE id.
 */
public interface SecurityConfig {
    /**
     * Gets a list of valid PACE OIDs.
     *
     * @return all PACE OIDs
     */
    List<ASN1ObjectIdentifier> getValidPACEOids();

    /**
     * Gets the PACE ID's and their corresponding curve.
     *
     * @return all PaceID's and its curves
     */
    Map<Integer, X9ECParameters> getPACEIdCurveMap();
}
