/*
 * Compiles the XPath expressions for the certificate, signature and ephemeral public key text
 * inside an EAC2InputType block of DIDAuthenticate, for EAC2InputTypeParser to evaluate.
 */
package de.zalvenex.eid.paos.parser;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

final class EAC2Expressions {

  /**
   * As with EAC1, only the part of the type attribute after its first colon is compared, so any
   * prefix works but a colon must be present.
   */
  private static final String EAC2_INPUTTYPE_PATH = "/Envelope/Body/DIDAuthenticate/AuthenticationProtocolData[substring-after(@type,':')='EAC2InputType']";
  private static final String EAC2_TYPE = "EAC2InputType";

  private final XPathExpression certificates;
  private final XPathExpression signature;
  private final XPathExpression ephemeralPublicKey;


  EAC2Expressions(final XPath pXPath) throws XPathExpressionException {
    certificates = pXPath.compile(EAC2_INPUTTYPE_PATH + "/Certificate/text()");
    signature = pXPath.compile(EAC2_INPUTTYPE_PATH + "/Signature/text()");
    ephemeralPublicKey = pXPath.compile(EAC2_INPUTTYPE_PATH + "/EphemeralPublicKey/text()");
  }

  XPathExpression certificates() {
    return certificates;
  }

  XPathExpression signature() {
    return signature;
  }

  XPathExpression ephemeralPublicKey() {
    return ephemeralPublicKey;
  }

}
