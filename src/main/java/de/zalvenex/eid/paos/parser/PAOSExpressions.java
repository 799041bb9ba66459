/*
 * Compiles every XPath expression used by the PAOS parsers and exposes each through a getter.
 * Header and DIDAuthenticate connection paths are held directly, while each input type's
 * expressions are grouped in their own holder. Parsers receive one instance in their constructors
 * and share it, so the expressions are built once per PAOSExpressions instance rather than once
 * per parse. A compile failure is turned into an IOException, so callers handle setup errors and
 * parse errors the same way.
 */
package de.zalvenex.eid.paos.parser;

import java.io.IOException;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

final class PAOSExpressions {

  private final XPathExpression headerMessageId;

  private final XPathExpression headerAction;

  private final XPathExpression didName;

  private final XPathExpression slotHandle;

  private final XPathExpression contextHandle;

  private final EAC1Expressions eac1Expressions;
  private final EAC2Expressions eac2Expressions;
  private final EACAdditionalExpressions eacAdditionalExpressions;
  private final TransmitExpressions transmitExpressions;
  private final StartPAOSResponseExpressions startPAOSResponseExpressions;

  PAOSExpressions() throws IOException {
    try {

      // One XPath instance compiles the header and body paths and is also handed to the three EAC
      // holders, which compile their own paths from it.
      final XPath xPath = XPathFactory.newInstance().newXPath();
      headerMessageId = xPath.compile("/Envelope/Header/MessageID/text()");
      headerAction = xPath.compile("/Envelope/Header/Action/text()");
      didName = xPath.compile("/Envelope/Body/DIDAuthenticate/DIDName/text()");
      // The slot handle and the context handle both sit under ConnectionHandle inside
      // DIDAuthenticate.
      slotHandle = xPath.compile("/Envelope/Body/DIDAuthenticate/ConnectionHandle/SlotHandle/text()");
      contextHandle = xPath.compile("/Envelope/Body/DIDAuthenticate/ConnectionHandle/ContextHandle/text()");
      eac1Expressions = new EAC1Expressions(xPath);
      eac2Expressions = new EAC2Expressions(xPath);
      eacAdditionalExpressions = new EACAdditionalExpressions(xPath);
      transmitExpressions = new TransmitExpressions();
      startPAOSResponseExpressions = new StartPAOSResponseExpressions();
    } catch (final XPathExpressionException pE) {
      throw new IOException("Could not initialize expressions for paos", pE);
    }
  }

  XPathExpression headerMessageId() {
    return headerMessageId;
  }

  XPathExpression headerAction() {
    return headerAction;
  }

  XPathExpression didName() {
    return didName;
  }

  XPathExpression slotHandle() {
    return slotHandle;
  }

  XPathExpression contextHandle() {
    return contextHandle;
  }

  EAC1Expressions eac1Expressions() {
    return eac1Expressions;
  }

  EAC2Expressions eac2Expressions() {
    return eac2Expressions;
  }

  EACAdditionalExpressions eacAdditionalExpressions() {
    return eacAdditionalExpressions;
  }

  TransmitExpressions transmitExpressions() {
    return transmitExpressions;
  }

  StartPAOSResponseExpressions startPAOSResponseExpressions() {
    return startPAOSResponseExpressions;
  }
}
