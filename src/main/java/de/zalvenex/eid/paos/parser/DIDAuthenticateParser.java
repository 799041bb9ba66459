/*
 * Reads the common DIDAuthenticate fields from a parsed PAOS envelope into a DIDAuthenticate
 * model, after a header parser has checked the envelope header and copied it. The three EAC input
 * type parsers in this package call it as their first step.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.StringUtils;
import de.zalvenex.eid.core.utils.XmlParser;
import de.zalvenex.eid.paos.models.input.DIDAuthenticate;
import de.zalvenex.eid.paos.models.input.DIDName;

import java.io.IOException;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

class DIDAuthenticateParser implements XmlParser.Parser<DIDAuthenticate> {

  private final PAOSExpressions paosExpressions;
  private final PAOSHeaderParser paosHeaderParser;

  DIDAuthenticateParser(final PAOSExpressions paosExpressions) {
    this.paosExpressions = paosExpressions;
    this.paosHeaderParser = new PAOSHeaderParser(paosExpressions);
  }

  @Override
  public void parse(final Node node, final DIDAuthenticate pDIDAuthenticate) throws XPathExpressionException, IOException {
    // Header checks run before any body field is read, so a wrong Action or a missing MessageID
    // fails with IOException even when the body is valid.
    paosHeaderParser.parse(node, pDIDAuthenticate);

    // DIDName is required: absent text raises IOException, and present text is converted with
    // DIDName.valueOf.
    DIDName didName =
        DIDName.valueOf(PaosUtils.onlyOneElementValue(paosExpressions.didName(), node).orElseThrow(() -> new IOException("Missing DIDName")));

    String slotHandle = PaosUtils.onlyOneElementValue(paosExpressions.slotHandle(), node).orElse(null);
    String contextHandle = StringUtils.toNullIfEmpty(PaosUtils.onlyOneElementValue(paosExpressions.contextHandle(), node).orElse(null));

    // SlotHandle, unlike ContextHandle, is mandatory, so absent or empty text fails here.
    if (StringUtils.isNullOrEmpty(slotHandle)) {
      throw new IOException("Invalid slotHandle");
    }

    // These three setters run only after every check has passed, so a failing envelope leaves
    // these fields of the model unset.
    pDIDAuthenticate.setDidName(didName);
    pDIDAuthenticate.setSlotHandle(slotHandle);
    pDIDAuthenticate.setContextHandle(Optional.ofNullable(contextHandle));
  }
}
