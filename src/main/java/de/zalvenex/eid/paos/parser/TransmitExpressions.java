/*
 * Compiles, once, the XPath expressions for a Transmit message. Two absolute paths locate the slot
 * handle text and the InputAPDUInfo elements. Two relative paths are evaluated once for each
 * InputAPDUInfo.
 */
package de.zalvenex.eid.paos.parser;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

final class TransmitExpressions {

    private static final String TRANSMIT_PATH = "/Envelope/Body/Transmit";
    private final XPathExpression slotHandle;
    private final XPathExpression inputAPDUInfos;
    private final XPathExpression inputAPDU;
    private final XPathExpression acceptableStatusCode;

    TransmitExpressions() throws XPathExpressionException {
        XPath xpath = XPathFactory.newInstance().newXPath();
        slotHandle = xpath.compile(TRANSMIT_PATH + "/SlotHandle/text()");
        inputAPDUInfos = xpath.compile(TRANSMIT_PATH + "/InputAPDUInfo");
        // These two are relative, so callers pass one InputAPDUInfo node as context. InputAPDU is
        // expected there once, while AcceptableStatusCode may match several times.
        inputAPDU = xpath.compile("InputAPDU/text()");
        acceptableStatusCode = xpath.compile("AcceptableStatusCode/text()");
    }

    XPathExpression slotHandle() {
        return slotHandle;
    }

    XPathExpression inputAPDUInfos() {
        return inputAPDUInfos;
    }

    XPathExpression getInputAPDU() {
        return inputAPDU;
    }

    XPathExpression getAcceptableStatusCode() {
        return acceptableStatusCode;
    }
}
