package de.zalvenex.eid.card;

import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.ResponseAPDU;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.IOException;

/**
 * Utils for card communication.
 */
public final class ApduUtils {

  private ApduUtils() {
  }

  /**
   * Extracts data block from the specified response APDU.
   * @return ASN.1 tagged object contained in the data block
   * @throws IOException when data cannot be parsed as ASN.1
   * @throws CardProcessingException when data block is missing
   */
  public static ASN1TaggedObject extractData(final ResponseAPDU response) throws IOException, CardProcessingException {
    return ASN1TaggedObject.getInstance(ASN1Primitive.fromByteArray(
          response.getData().orElseThrow(() -> new CardProcessingException("Missing data"))));
  }
}
