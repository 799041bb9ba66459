/*
 * Parses an encoded tagged ASN.1 object into a holder that keeps the original tagged object for
 * re-encoding and extracts an optional date of birth from it. The constructor passes the outer tag
 * to ASN1Utils.validateTag with 7, unwraps the content as a sequence, and walks its elements,
 * validating each one against 19 and reading its first item as an object identifier. Only an
 * element whose identifier equals DATE_OF_BIRTH goes to parseDateOfBirth, which reads the second
 * item as yyyyMMdd text. getDateOfBirth returns an empty Optional when no element matched.
 */
package de.zalvenex.eid.card.asn1.ta;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AuthenticatedAuxiliaryData implements ASN1Encodable {

  private static final ASN1ObjectIdentifier DATE_OF_BIRTH = new ASN1ObjectIdentifier("0.4.0.127.0.7.3.1.4" + ".1");

  private static final String DATE_FORMAT = "yyyyMMdd";

  private final ASN1TaggedObject encoded;
  /**
   * Stays null unless a matching element is parsed; if several elements match, each match
   * overwrites it, so the last one wins.
   */
  private Date dateOfBirth;

  public AuthenticatedAuxiliaryData(ByteArray encoded) throws IOException {
    final ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(encoded.getBytes());
    ASN1Utils.validateTag(asn1TaggedObject, 7);
    this.encoded = asn1TaggedObject;

    // getBaseUniversal(false, 16) reads the implicitly tagged content as a universal SEQUENCE (tag
    // 16).
    final ASN1Sequence sequence = ASN1Sequence.getInstance(this.encoded.getBaseUniversal(false, 16));

    dateOfBirth = null;

    for (final ASN1Encodable sequenceElement : sequence.toArray()) {
      final ASN1TaggedObject authenticatedAuxiliaryDataField = ASN1TaggedObject.getInstance(sequenceElement);
      ASN1Utils.validateTag(authenticatedAuxiliaryDataField, 19);
      final ASN1Sequence auxiliaryData =
          ASN1Sequence.getInstance(authenticatedAuxiliaryDataField.getBaseUniversal(false, 16));

      // Elements with any other identifier are skipped, so unrelated auxiliary data does not stop
      // parsing.
      if (Objects.equals(ASN1ObjectIdentifier.getInstance(auxiliaryData.getObjectAt(0)), DATE_OF_BIRTH)) {
        dateOfBirth = parseDateOfBirth(auxiliaryData);
      }
    }
  }

  private Date parseDateOfBirth(ASN1Sequence object) throws IOException {
    // The value must be the second item of the inner sequence, itself a tagged object validated
    // against 19.
    final ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(object.getObjectAt(1));
    ASN1Utils.validateTag(asn1TaggedObject, 19);

    // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
    final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    try {
      // Content is read as an OCTET STRING (universal tag 4) and decoded byte for byte as
      // ISO-8859-1, so the bytes of "19840512" give 12 May 1984.
      return sdf.parse(new String(ASN1OctetString.getInstance(asn1TaggedObject.getBaseUniversal(false, 4))
          .getOctets(), StandardCharsets.ISO_8859_1));
    } catch (ParseException e) {
      // Wrapping the ParseException lets callers handle a single checked type, the same
      // IOException the constructor already throws.
      throw new IOException("Failed to parse age verification date of birth", e);
    }
  }

  public Optional<Date> getDateOfBirth() {
    return Optional.ofNullable(dateOfBirth);
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    return encoded;
  }

}
