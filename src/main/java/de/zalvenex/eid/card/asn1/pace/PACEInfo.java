/*
 * Parses a PACE security info sequence into its protocol OID, version and domain parameter id, and
 * derives a mechanism reference from the same OID. getInstance first has the shared validator
 * check the sequence against a minimum size of 3 and the PACE OID. Only then does it read elements
 * 1 and 2 as integers.
 */
package de.zalvenex.eid.card.asn1.pace;

import de.zalvenex.eid.card.api.security.ObjectIdentifiers;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.ParameterId;
import de.zalvenex.eid.card.asn1.SecurityInfo;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;

import java.io.IOException;

/**
 * <pre>{@literal
 *   ASN1 definition of model within
 *   BSI EAC specification TR-03110
 *
 *   PACEInfo ::= SEQUENCE {
 *     protocol PACE-OID
 *     version INTEGER
 *     parameterId PACE-Domain-Parameter-ID
 *   }
 * }
 * </pre>
 */
public final class PACEInfo extends SecurityInfo {

  /**
   * Covers protocol, version and parameterId; any further elements are not read by getInstance.
   */
  private static final int MIN_EXPECTED_SEQUENCE_SIZE = 3;

  private final ParameterId parameterId;
  private final CryptographicMechanismReference cryptographicMechanismReference;

  /**
   * Package-private, so outside callers obtain instances through getInstance; both derived fields
   * come from the arguments, so the mechanism reference always reflects the protocol OID.
   */
  PACEInfo(
      ASN1ObjectIdentifier protocol,
      int paceVersion,
      int parameterId
  ) {
    super(protocol, paceVersion);
    this.parameterId = new ParameterId(parameterId);
    this.cryptographicMechanismReference = new CryptographicMechanismReference(protocol);
  }

  public CryptographicMechanismReference getCryptographicMechanismReference() {
    return cryptographicMechanismReference;
  }

  public ParameterId getParameterId() {
    return parameterId;
  }

  public static PACEInfo getInstance(ASN1Sequence aPACEInfoSeq) throws IOException {
    final ASN1ObjectIdentifier protocol = ASN1Utils.validateSecurityInfo(
        aPACEInfoSeq,
        MIN_EXPECTED_SEQUENCE_SIZE,
        ObjectIdentifiers.PACE_PROTOCOL
    );
    return new PACEInfo(
        protocol,
        ASN1Integer.getInstance(aPACEInfoSeq.getObjectAt(1)).getValue().intValue(),
        ASN1Integer.getInstance(aPACEInfoSeq.getObjectAt(2)).getValue().intValue()
    );
  }
}
