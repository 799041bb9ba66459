/*
 * Decodes an ASN.1-encoded certificate description into text fields and a set of certificate
 * hashes, and keeps the raw input wrapped in an ImmutableByteArray. getInstance reads the sequence
 * strictly in order: a format OID, then issuer name, optional issuer URL, subject name, optional
 * subject URL and terms of usage. Each step consumes the element the previous step handed over,
 * and fillOptionals then scans whatever remains for a redirect URL and a hash set. Fields are
 * written only during getInstance, and the getters expose them without setters.
 */
package de.zalvenex.eid.paos.asn1;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1PrintableString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1UTF8String;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class CertificateDescription {
  private static final ASN1ObjectIdentifier DESCRIPTION_IDENTIFIER = new ASN1ObjectIdentifier("0.4.0.127.0.7.3.1.3.1");
  /**
   * Appends arc 1 to the base, giving 0.4.0.127.0.7.3.1.3.1.1; getInstance rejects any other
   * format identifier with an IOException.
   */
  @SuppressWarnings("java:S115")
  private static final ASN1ObjectIdentifier PLAIN_FORMAT_IDENTIFIER = DESCRIPTION_IDENTIFIER.branch("1");

  /**
   * Context-specific tag numbers of the elements that may be absent; the mandatory text elements
   * are read by position, and their tag numbers are never checked.
   */
  @SuppressWarnings("java:S115")
  private static final int TAG_ISSUER_URL = 2;
  @SuppressWarnings("java:S115")
  private static final int TAG_SUBJECT_URL = 4;
  @SuppressWarnings("java:S115")
  private static final int TAG_REDIRECT_URL = 6;
  @SuppressWarnings("java:S115")
  private static final int TAG_CERT_HASHES = 7;

  private final ByteArray asn1Data;
  private String issuerName;
  private String issuerUrl;
  private String subjectName;
  private String subjectUrl;
  private String termsOfUsage;
  private String redirectUrl;
  /**
   * A HashSet, so hashes that ByteArray.equals treats as the same are kept once.
   */
  private final Set<ByteArray> certificateHashes = new HashSet<>();

  private CertificateDescription(byte[] asn1Data) {
    this.asn1Data = ImmutableByteArray.of(asn1Data);
  }

  /**
   * Besides the IOException for undecodable bytes or an unsupported format, a sequence that ends
   * early makes Iterator.next throw NoSuchElementException, and an element of the wrong type makes
   * a BouncyCastle getInstance call throw IllegalArgumentException.
   */
  public static CertificateDescription getInstance(byte[] asn1Data) throws IOException {
    ASN1Sequence sequence = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(asn1Data));
    Iterator<ASN1Encodable> sequenceIterator = sequence.iterator();
    // The first element must be the plain-format OID, and nothing else is read until this check
    // passes.
    if (!Objects.equals(ASN1ObjectIdentifier.getInstance(sequenceIterator.next()), PLAIN_FORMAT_IDENTIFIER)) {
      throw new IOException("Unsupported Certificate Description Type");
    }
    CertificateDescription instance = new CertificateDescription(asn1Data);
    // The nested calls run innermost first: getNextObject reads the issuer-name element,
    // setIssuerName stores it, setIssuerUrl consumes the next element only if it is tagged 2,
    // setSubjectName stores the element it is handed, and setSubjectUrl consumes its element only
    // if it is tagged 4. The element left over is decoded as terms of usage. For example, with no
    // URLs, the elements after the OID are read as issuer name, subject name and then terms.
    ASN1UTF8String termsOfUsage = ASN1UTF8String.getInstance(setSubjectUrl(sequenceIterator, instance,
        setSubjectName(sequenceIterator, instance,
        setIssuerUrl(sequenceIterator, instance,
        setIssuerName(sequenceIterator, instance, getNextObject(sequenceIterator)))))
        , true);
    instance.termsOfUsage = getString(termsOfUsage);
    // Everything after the terms of usage is optional and may come in any order.
    fillOptionals(sequenceIterator, instance);
    return instance;
  }

  /**
   * Walks the remaining elements: tag 6 sets redirectUrl, tag 7 adds hashes and any other tag is
   * skipped. A repeated tag 6 overwrites the earlier URL, and a repeated tag 7 adds to the same
   * set.
   */
  private static void fillOptionals(
      Iterator<ASN1Encodable> sequenceIterator,
      CertificateDescription instance
  ) throws IOException {
    while (sequenceIterator.hasNext()) {
      ASN1TaggedObject taggedObject = ASN1TaggedObject.getInstance(sequenceIterator.next());
      switch (taggedObject.getTagNo()) {
      case TAG_REDIRECT_URL:
        instance.redirectUrl = getString(ASN1PrintableString.getInstance(taggedObject, true));
        break;
      case TAG_CERT_HASHES:
        extractCertificateHashes(instance, taggedObject);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Consumes nextObject only when it is tagged 4 and then fetches the following element; otherwise
   * it hands nextObject back untouched, so the caller decodes it as terms of usage.
   */
  private static ASN1TaggedObject setSubjectUrl(Iterator<ASN1Encodable> sequenceIterator,
      CertificateDescription instance, ASN1TaggedObject nextObject) throws IOException {
    ASN1TaggedObject taggedObject = nextObject;
    if (taggedObject.getTagNo() == TAG_SUBJECT_URL) {
      instance.subjectUrl = getString(ASN1PrintableString.getInstance(taggedObject, true));
      taggedObject = getNextObject(sequenceIterator);
    }
    return taggedObject;
  }

  /**
   * Decodes nextObject as an explicitly tagged UTF8String whatever its tag number, then advances
   * one element; setIssuerName follows the same pattern.
   */
  private static ASN1TaggedObject setSubjectName(Iterator<ASN1Encodable> sequenceIterator,
      CertificateDescription instance, ASN1TaggedObject nextObject) throws IOException {
    ASN1UTF8String name = ASN1UTF8String.getInstance(nextObject, true);
    instance.subjectName = getString(name);
    return getNextObject(sequenceIterator);
  }

  private static ASN1TaggedObject setIssuerName(Iterator<ASN1Encodable> sequenceIterator,
      CertificateDescription instance, ASN1TaggedObject nextObject) {
    ASN1UTF8String name = ASN1UTF8String.getInstance(nextObject, true);
    instance.issuerName = getString(name);
    return getNextObject(sequenceIterator);
  }

  /**
   * Same pattern as setSubjectUrl but for tag 2, and the element it returns is then read as the
   * subject name.
   */
  private static ASN1TaggedObject setIssuerUrl(Iterator<ASN1Encodable> sequenceIterator,
      CertificateDescription instance, ASN1TaggedObject nextObject) {
    ASN1TaggedObject taggedObject = nextObject;
    if (taggedObject.getTagNo() == TAG_ISSUER_URL) {
      instance.issuerUrl = getString(ASN1PrintableString.getInstance(taggedObject, true));
      taggedObject = getNextObject(sequenceIterator);
    }
    return taggedObject;
  }

  /**
   * Expects the tagged object's base object to be a SET whose members are OCTET STRINGs, and each
   * member's octets become one hash; an empty set adds nothing.
   */
  private static void extractCertificateHashes(CertificateDescription instance, ASN1TaggedObject taggedObject) {
    ASN1TaggedObject certHashesTagged = taggedObject;
    ASN1Set certificateHashes = ASN1Set.getInstance(certHashesTagged.getBaseObject());
    for (ASN1Encodable octetString : certificateHashes.toArray()) {
      instance.certificateHashes.add(ImmutableByteArray.of(ASN1OctetString.getInstance(octetString).getOctets()));
    }
  }

  /**
   * Every element read by position must be a tagged object; an untagged one fails in
   * ASN1TaggedObject.getInstance.
   */
  private static ASN1TaggedObject getNextObject(Iterator<ASN1Encodable> sequenceIterator) {
    return ASN1TaggedObject.getInstance(sequenceIterator.next());
  }

  /**
   * Returns null for a null input instead of throwing.
   */
  static String getString(ASN1String string) {
    if (string == null) {
      return null;
    }
    return string.getString();
  }

  public String getIssuerName() {
    return issuerName;
  }

  public String getIssuerUrl() {
    return issuerUrl;
  }

  public String getSubjectName() {
    return subjectName;
  }

  public String getSubjectUrl() {
    return subjectUrl;
  }

  public String getTermsOfUsage() {
    return termsOfUsage;
  }

  public String getRedirectUrl() {
    return redirectUrl;
  }

  /**
   * A read-only view backed by the live set, not a copy.
   */
  public Set<ByteArray> getCertificateHashes() {
    return Collections.unmodifiableSet(certificateHashes);
  }

  public ByteArray getAsn1Data() {
    return asn1Data;
  }
}
