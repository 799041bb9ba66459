/*
 * Checks the SOAP header of a PAOS envelope and copies its MessageID into the model. The Action
 * must match a fixed value and both elements must be present, otherwise IOException is thrown.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.XmlParser;
import de.zalvenex.eid.paos.models.input.PAOSHeader;

import java.io.IOException;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

class PAOSHeaderParser implements XmlParser.Parser<PAOSHeader> {

  private static final String PAOS_ACTION = "http://www.bsi.bund.de/ecard/api/1.0/PAOS/GetNextCommand";
  private final PAOSExpressions paosExpressions;

  PAOSHeaderParser(final PAOSExpressions paosExpressions) {
    this.paosExpressions = paosExpressions;
  }

  @Override
  public void parse(final Node node, final PAOSHeader pPAOSHeader) throws IOException, XPathExpressionException {
    Optional<String> maybeAction = PaosUtils.onlyOneElementValue(paosExpressions.headerAction(), node);
    // The Action text is trimmed and compared ignoring case, so surrounding whitespace or a
    // different letter case still passes. An absent Action fails in the same way as a wrong one.
    if (!maybeAction.isPresent() || !PAOS_ACTION.equalsIgnoreCase(maybeAction.get().trim())) {
      throw new IOException("Envelope.Header.Action is invalid");
    }
    Optional<String> maybeMessageId = PaosUtils.onlyOneElementValue(paosExpressions.headerMessageId(), node);
    if (!maybeMessageId.isPresent()) {
      throw new IOException("Envelope.Header.MessageID is invalid");
    }
    // The MessageID is stored untrimmed, exactly as returned.
    pPAOSHeader.setMessageId(maybeMessageId.get());
  }
}
