/*
 * Holds the single compiled expression that selects the Signature text of an
 * EACAdditionalInputType block. It matches on the part of the type attribute after the colon, like
 * the EAC1 and EAC2 expression holders.
 */
package de.zalvenex.eid.paos.parser;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

final class EACAdditionalExpressions {

  private static final String EACADDITIONAL_INPUTTYPE_PATH =
      "/Envelope/Body/DIDAuthenticate/AuthenticationProtocolData[substring-after(@type,':')='EACAdditionalInputType']";
  private static final String EACADDITIONAL_TYPE = "EACAdditionalInputType";

  private final XPathExpression signature;

  EACAdditionalExpressions(final XPath pXPath) throws XPathExpressionException {
    signature = pXPath.compile(EACADDITIONAL_INPUTTYPE_PATH + "/Signature/text()");
  }

  XPathExpression signature() {
    return signature;
  }

}
