/*
 * Fills an EAC1InputType from a DIDAuthenticate envelope. The shared DIDAuthenticate and header
 * fields come first through DIDAuthenticateParser, then each EAC1 child element is read with the
 * expressions from PAOSExpressions and decoded. Required parts throw IOException when missing: the
 * certificate description and at least two CV certificates. The CHATs, the transaction info and
 * the auxiliary data are stored as Optionals. Every value is decoded before any setter runs, so a
 * failure leaves the EAC1 fields unset.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.ta.AuthenticatedAuxiliaryData;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.XmlParser;
import de.zalvenex.eid.paos.asn1.CertificateDescription;
import de.zalvenex.eid.paos.models.input.EAC1InputType;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.util.List;

import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

class EAC1InputTypeParser implements XmlParser.Parser<EAC1InputType> {

  private final PAOSExpressions paosExpressions;
  private final DIDAuthenticateParser didAuthenticateParser;

  EAC1InputTypeParser(final PAOSExpressions paosExpressions) {
    this.paosExpressions = paosExpressions;
    this.didAuthenticateParser = new DIDAuthenticateParser(paosExpressions);
  }


  private Optional<String> getTransactionInfo(final XPathExpression pTransaction, final Node pNode)
      throws IOException, XPathExpressionException {
    return PaosUtils.onlyOneElementValue(pTransaction, pNode);
  }


  /**
   * The element text is hex-decoded and parsed with CertificateDescription.getInstance, and a
   * missing element is an IOException. Malformed hex surfaces as Bouncy Castle's unchecked
   * DecoderException rather than as IOException.
   */
  private CertificateDescription getCertificateDescription(
      final XPathExpression optCvd, final Node node) throws XPathExpressionException, IOException {
    final String certDescriptionDerBase64 =
        PaosUtils.onlyOneElementValue(optCvd, node).orElseThrow(() -> new IOException("CertificateDescription is invalid"));

    return CertificateDescription.getInstance(Hex.decode(certDescriptionDerBase64));
  }

  /**
   * This element is optional. Absent text gives Optional.empty(). Present text is hex-decoded and
   * wrapped in an ImmutableByteArray, with no further parsing here.
   */
  private Optional<AuthenticatedAuxiliaryData> getAuthenticatedAuxiliaryData(final XPathExpression optAad, final Node node)
      throws IOException, XPathExpressionException {
    Optional<String> maybeAuthenticatedAuxiliaryDataOidBased =
        PaosUtils.onlyOneElementValue(optAad, node);
    if (!maybeAuthenticatedAuxiliaryDataOidBased.isPresent()) {
      return Optional.empty();
    }
    String authenticatedAuxiliaryDataEncodedByteArray = maybeAuthenticatedAuxiliaryDataOidBased.get();

    return Optional.of(new AuthenticatedAuxiliaryData(
        ImmutableByteArray.of(Hex.decode(authenticatedAuxiliaryDataEncodedByteArray))));
  }

  /**
   * Used for both RequiredCHAT and OptionalCHAT, and neither is enforced: a missing element simply
   * yields Optional.empty().
   */
  private Optional<CertificateHolderAuthorizationTemplate> getChat(final XPathExpression optRchat, final Node node) throws IOException, XPathExpressionException {
    Optional<String> maybeChatAsString = PaosUtils.onlyOneElementValue(optRchat, node);
    if (!maybeChatAsString.isPresent()) {
      return Optional.empty();
    }
    return Optional.of(getChat(maybeChatAsString.get()));
  }

  /**
   * The hex bytes are first parsed into a generic ASN1Primitive with fromByteArray, which throws
   * IOException on malformed DER. Only then are they given to
   * CertificateHolderAuthorizationTemplate.getInstance.
   */
  private CertificateHolderAuthorizationTemplate getChat(String chatAsString) throws IOException {
    ASN1Primitive rchatPrimitive = ASN1Primitive.fromByteArray(Hex.decode(chatAsString));
    return CertificateHolderAuthorizationTemplate.getInstance(rchatPrimitive);
  }

  private List<CVCertificate> getCertificates(final XPathExpression certificateExpression, final Node node) throws IOException, XPathExpressionException {
    List<CVCertificate> certificates = PaosUtils.extractCertificates(certificateExpression, node);
    // An envelope with one certificate fails here. Two or more are returned unchanged.
    if (certificates.size() < 2) {
      throw new IOException("EAC1InputType must contain at least 2 CV Certificates");
    }
    return certificates;
  }

  @Override
  public void parse(final Node node, final EAC1InputType pEAC1InputType) throws XPathExpressionException, IOException {
    // The base parse runs first and may throw before any EAC1 element is looked at.
    didAuthenticateParser.parse(node, pEAC1InputType);

    final EAC1Expressions eac1Expression = paosExpressions.eac1Expressions();

    // The certificate description is read before the certificates, so when both are missing the
    // description error is the one reported.
    final CertificateDescription certificateDescription = getCertificateDescription(eac1Expression.certificateDescription(), node);
    final List<CVCertificate> certificates = getCertificates(eac1Expression.certificates(), node);

    final Optional<CertificateHolderAuthorizationTemplate> requiredChatOption = getChat(eac1Expression.requiredChat(), node);
    final Optional<CertificateHolderAuthorizationTemplate> optionalChatOption = getChat(eac1Expression.optionalChat(), node);

    final Optional<String> transactionInfo = getTransactionInfo(eac1Expression.transactionInfo(), node);
    final Optional<AuthenticatedAuxiliaryData> auxiliaryData = getAuthenticatedAuxiliaryData(eac1Expression.authenticatedAuxiliaryData(), node);

    pEAC1InputType.setCvCertificates(certificates);
    pEAC1InputType.setRequiredChat(requiredChatOption);
    pEAC1InputType.setOptionalChat(optionalChatOption);
    pEAC1InputType.setAuthenticatedAuxiliaryData(auxiliaryData);
    pEAC1InputType.setCertificateDescription(certificateDescription);
    pEAC1InputType.setTransactionInfo(transactionInfo);
  }
}
