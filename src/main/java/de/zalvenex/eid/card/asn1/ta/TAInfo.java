package de.zalvenex.eid.card.asn1.ta;

import de.zalvenex.eid.card.api.security.ObjectIdentifiers;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import de.zalvenex.eid.card.asn1.SecurityInfo;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;

import java.io.IOException;

/**
 * TerminalAuthenticationInfo structure.
 *
 */
public final class TAInfo extends SecurityInfo {
  /**
   * The sequence holds the protocol identifier followed by the version.
   */
  private static final int MIN_EXPECTED_SEQUENCE_SIZE = 2;

  private TAInfo(ASN1ObjectIdentifier securityProtocol, int version) {
    super(securityProtocol, version);
  }

  /**
   * Create TerminalAuthenticationInfo from ASN1Sequence
   *
   * @param sequence ASN.1 sequence to parse
   * @return TerminalAuthenticationInfo parsed from ASN.1 sequence
   */
  public static TAInfo getInstance(ASN1Sequence sequence) throws IOException {
    final ASN1ObjectIdentifier protocol = ASN1Utils.validateSecurityInfo(sequence, MIN_EXPECTED_SEQUENCE_SIZE, ObjectIdentifiers.TA_PROTOCOL);
    // intValue() silently truncates values that do not fit in an int.
    final int version = ASN1Integer.getInstance(sequence.getObjectAt(1)).getValue().intValue();

    // version 2 must not carry fields beyond the version
    if (version == 2 && sequence.size() > MIN_EXPECTED_SEQUENCE_SIZE) {
      throw new IOException("Invalid TerminalAuthenticationInfo structure");
    }

    return new TAInfo(protocol, version);
  }
}
