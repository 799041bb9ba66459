/*
 * Compiles the expressions that pull the text of each EAC1InputType child element out of a
 * DIDAuthenticate envelope, once per instance, and hands them out through package-private getters
 * for EAC1InputTypeParser.
 */
package de.zalvenex.eid.paos.parser;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

final class EAC1Expressions {

  /**
   * The predicate compares the part of the type attribute after its first colon, so any prefix
   * matches, e.g. type="iso:EAC1InputType". A value with no colon yields an empty string and is
   * not selected.
   */
  private static final String EAC1_INPUTTYPE_PATH = "/Envelope/Body/DIDAuthenticate/AuthenticationProtocolData[substring-after(@type,':')='EAC1InputType']";
  private static final String EAC1_TYPE = "EAC1InputType";

  private final XPathExpression certificates;
  private final XPathExpression requiredChat;
  private final XPathExpression transactionInfo;
  private final XPathExpression optionalChat;
  private final XPathExpression authenticatedAuxiliaryData;
  private final XPathExpression certificateDescription;

  EAC1Expressions(final XPath pXPath) throws XPathExpressionException {
    // Each path ends in the child element plus text(), so evaluating it selects the element's text
    // nodes, not the element itself.
    certificates = pXPath.compile(EAC1_INPUTTYPE_PATH + "/Certificate/text()");
    requiredChat = pXPath.compile(EAC1_INPUTTYPE_PATH + "/RequiredCHAT/text()");
    transactionInfo = pXPath.compile(EAC1_INPUTTYPE_PATH + "/TransactionInfo/text()");
    optionalChat = pXPath.compile(EAC1_INPUTTYPE_PATH + "/OptionalCHAT/text()");
    authenticatedAuxiliaryData = pXPath.compile(EAC1_INPUTTYPE_PATH + "/AuthenticatedAuxiliaryData/text()");
    certificateDescription = pXPath.compile(EAC1_INPUTTYPE_PATH + "/CertificateDescription/text()");
  }

  XPathExpression certificates() {
    return certificates;
  }

  XPathExpression requiredChat() {
    return requiredChat;
  }

  XPathExpression optionalChat() {
    return optionalChat;
  }

  XPathExpression transactionInfo() {
    return transactionInfo;
  }

  XPathExpression authenticatedAuxiliaryData() {
    return authenticatedAuxiliaryData;
  }

  XPathExpression certificateDescription() {
    return certificateDescription;
  }
}
