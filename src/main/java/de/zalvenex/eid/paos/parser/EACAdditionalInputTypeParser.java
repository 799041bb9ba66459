/*
 * Fills an EACAdditionalInputType. It runs DIDAuthenticateParser for the shared fields, then
 * stores the mandatory Signature element, hex-decoded into an ImmutableByteArray.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.core.utils.XmlParser;
import de.zalvenex.eid.paos.models.input.EACAdditionalInputType;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

class EACAdditionalInputTypeParser implements XmlParser.Parser<EACAdditionalInputType> {

  private final PAOSExpressions paosExpressions;
  private final DIDAuthenticateParser didAuthenticateParser;

  EACAdditionalInputTypeParser(final PAOSExpressions paosExpressions) {
    this.paosExpressions = paosExpressions;
    this.didAuthenticateParser = new DIDAuthenticateParser(paosExpressions);
  }

  @Override
  public void parse(final Node node, final EACAdditionalInputType pEACAdditionalInputType) throws XPathExpressionException, IOException {
    didAuthenticateParser.parse(node, pEACAdditionalInputType);
    // The signature is required: missing text throws IOException before Hex.decode runs. The
    // model's signature is set only once decoding has succeeded.
    pEACAdditionalInputType.setSignature(ImmutableByteArray.of(Hex.decode(
        PaosUtils.onlyOneElementValue(paosExpressions.eacAdditionalExpressions().signature(), node)
            .orElseThrow(() -> new IOException("Missing signature")))));
  }
}
