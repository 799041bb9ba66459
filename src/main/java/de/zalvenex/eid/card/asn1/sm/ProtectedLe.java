/*
 * Wraps an expected-length value of one or two bytes as an OCTET STRING under implicit context tag
 * 23 for a secure messaging command.
 */
package de.zalvenex.eid.card.asn1.sm;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.Encodable;

import java.io.IOException;

/**
 * <pre>{@code
 *   ProtectedLe : = OCTET STRING;
 * }
 * </pre>
 */
public final class ProtectedLe implements Encodable {
  private final DERTaggedObject derTaggedObject;

  public ProtectedLe(byte[] octetString) throws IOException {
    // Empty arrays and arrays longer than two bytes throw IOException before any object is built.
    if (octetString.length != 1 && octetString.length != 2) {
      throw new IOException("Invalid length of ProtectedLe SMDO");
    }
    final DEROctetString derOctetString = new DEROctetString(octetString);
    derTaggedObject = new DERTaggedObject(false, 23, derOctetString);
  }

  @Override
  public byte[] getEncoded() throws IOException {
    // E.g. a single byte 00 encodes as 0x97 0x01 0x00.
    return derTaggedObject.getEncoded();
  }
}
