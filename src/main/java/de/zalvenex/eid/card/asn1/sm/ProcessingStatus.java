/*
 * Wraps the two-byte status word data object of a secure messaging response under implicit context
 * tag 25. It keeps both the numeric status word, for checks, and the tagged object, for
 * re-encoding.
 */
package de.zalvenex.eid.card.asn1.sm;

import de.zalvenex.eid.card.asn1.ASN1Utils;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.Encodable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * <pre>{@code
 *   ProcessingStatus ::= SEQUENCE {
 *     Status word ::= OCTET STRING
 *   }
 * }
 * </pre>
 * Note: does not support any additional status bytes!
 */
public final class ProcessingStatus implements Encodable {
  private final short statusWord;
  private final DERTaggedObject derTaggedObject;

  /**
   * Callers must pass bytes that match statusWord; getInstance ensures this by deriving the short
   * from the same bytes.
   */
  ProcessingStatus(short statusWord, byte[] statusWordBytes) {
    this.statusWord = statusWord;
    derTaggedObject = new DERTaggedObject(false, 25, new DEROctetString(statusWordBytes));
  }

  public short getStatusWord() {
    return statusWord;
  }

  public static ProcessingStatus getInstance(ASN1Primitive aPrimitive) throws IOException {
    final ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(aPrimitive);
    ASN1Utils.validateTag(asn1TaggedObject, 25);
    final byte[] statusWord = ASN1OctetString
        .getInstance(asn1TaggedObject.getBaseUniversal(false, 4))
        .getOctets();

    // Exactly two bytes are accepted; a single byte or extra status bytes are rejected.
    if (statusWord.length != 2) {
      throw new IOException("Invalid status word size in ProcessingStatus SMDO");
    }

    // ByteBuffer is big-endian by default, so bytes 90 00 give 0x9000, which as a signed short is
    // -28672; compare against (short) 0x9000, not an int literal.
    final short statusWordAsShort = ByteBuffer.allocate(2).put(statusWord)
        .getShort(0);

    return new ProcessingStatus(statusWordAsShort, statusWord);
  }

  @Override
  public byte[] getEncoded() throws IOException {
    // E.g. status 90 00 encodes as 0x99 0x02 0x90 0x00.
    return derTaggedObject.getEncoded();
  }
}
