/*
 * Fills an EAC2InputType. DIDAuthenticateParser handles the shared fields first. Then the EAC2
 * certificates, the optional signature and the required ephemeral public key are read from the
 * envelope and set on the model. Unlike the EAC1 parser, this one enforces no minimum number of
 * certificates.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.XmlParser;
import de.zalvenex.eid.paos.models.input.EAC2InputType;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.util.List;

import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

class EAC2InputTypeParser implements XmlParser.Parser<EAC2InputType> {

  private final PAOSExpressions paosExpressions;
  private final DIDAuthenticateParser didAuthenticateParser;

  EAC2InputTypeParser(final PAOSExpressions pPaosExpressions) {
    this.paosExpressions = pPaosExpressions;
    this.didAuthenticateParser = new DIDAuthenticateParser(pPaosExpressions);
  }

  /**
   * Missing signature text maps to an empty Optional. Hex decoding happens inside map, so it runs
   * only when the element exists.
   */
  private Optional<ByteArray> signature(final XPathExpression pOptSignature, Node pNode) throws IOException, XPathExpressionException {
    return PaosUtils.onlyOneElementValue(pOptSignature, pNode)
        .map(signatureBase64Enc -> ImmutableByteArray.of(Hex.decode(signatureBase64Enc)));
  }

  /**
   * The ephemeral public key is mandatory, and missing text throws IOException. The hex-decoded
   * bytes are wrapped in EphemeralPublicKey with no further checks here.
   */
  private EphemeralPublicKey ephemeralPublicKey(final XPathExpression pOptPk, final Node pNode) throws XPathExpressionException, IOException {
    final String base64EncodedEphemeralPublicKey =
        PaosUtils.onlyOneElementValue(pOptPk, pNode).orElseThrow(() -> new IOException("EphemeralPublicKey is invalid"));

    ByteArray ephemeralPk = ImmutableByteArray.of(Hex.decode(base64EncodedEphemeralPublicKey));

    return new EphemeralPublicKey(ephemeralPk);
  }

  private List<CVCertificate> getCertificates(final XPathExpression certificateExpression, final Node node) throws IOException, XPathExpressionException {
    // The list is passed on exactly as returned, whatever its size, including zero.
    return PaosUtils.extractCertificates(certificateExpression, node);
  }

  @Override
  public void parse(final Node node, final EAC2InputType pEAC2InputType) throws XPathExpressionException, IOException {
    didAuthenticateParser.parse(node, pEAC2InputType);

    EAC2Expressions expressions = paosExpressions.eac2Expressions();
    List<CVCertificate> cvCertificates = getCertificates(expressions.certificates(), node);

    Optional<ByteArray> signature = signature(expressions.signature(), node);

    EphemeralPublicKey eph_pk = ephemeralPublicKey(expressions.ephemeralPublicKey(), node);

    // The model changes only after all three values have been read, so a missing public key leaves
    // these fields unset.
    pEAC2InputType.setCvCertificates(cvCertificates);
    pEAC2InputType.setEphemeralPublicKey(eph_pk);
    pEAC2InputType.setSignature(signature);
  }
}
