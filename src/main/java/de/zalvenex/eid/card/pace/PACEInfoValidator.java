/*
 * Filters PACEInfo entries for a PACE run. An entry must pass the base SecurityInfoValidator
 * checks, which get version 2 from the constructor, and its parameter id must also be a key of the
 * supplied curve map. The hasValidOID override accepts only protocol OIDs that appear in the
 * supplied list.
 */
package de.zalvenex.eid.card.pace;

import de.zalvenex.eid.card.SecurityInfoValidator;
import de.zalvenex.eid.card.asn1.pace.PACEInfo;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.util.List;
import java.util.Map;

public class PACEInfoValidator extends SecurityInfoValidator<PACEInfo> {

  private static final int SUPPORTED_PACE_VERSION = 2;

  private final List<ASN1ObjectIdentifier> validPACEOids;
  private final Map<Integer, X9ECParameters> curveMapPACE;

  public PACEInfoValidator(List<ASN1ObjectIdentifier> validPACEOids, Map<Integer, X9ECParameters> curveMapPACE,
      Iterable<PACEInfo> securityInfos) {
    super(securityInfos, SUPPORTED_PACE_VERSION);
    this.validPACEOids = validPACEOids;
    this.curveMapPACE = curveMapPACE;
  }

  @Override
  protected boolean isValid(PACEInfo securityInfo) {
    return super.isValid(securityInfo) &&
        hasValidCurve(securityInfo);
  }

  private boolean hasValidCurve(PACEInfo securityInfo) {
    // Only the map's keys matter here; the curve parameters stored under them are not examined.
    return curveMapPACE.containsKey(securityInfo.getParameterId().getParameterId());
  }

  @Override
  protected boolean hasValidOID(PACEInfo securityInfo) {
    return validPACEOids.contains(securityInfo.getProtocolOid());
  }

}
