/*
 * Compiles, once, the XPath expressions that StartPAOSResponseParser needs. One absolute
 * expression locates the Result element, and three relative ones read the text of its children.
 */
package de.zalvenex.eid.paos.parser;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

final class StartPAOSResponseExpressions {

    private static final String START_PAOS_RESPONSE_PATH = "/Envelope/Body/StartPAOSResponse";
    private final XPathExpression result;
    private final XPathExpression resultMajor;
    private final XPathExpression resultMinor;
    private final XPathExpression resultMessage;

    StartPAOSResponseExpressions() throws XPathExpressionException {
        XPath xpath = XPathFactory.newInstance().newXPath();
        result = xpath.compile(START_PAOS_RESPONSE_PATH + "/Result");
        // These three are relative, so they must be evaluated with the Result node as context, not
        // the document root.
        resultMajor = xpath.compile("ResultMajor/text()");
        resultMinor = xpath.compile("ResultMinor/text()");
        resultMessage = xpath.compile("ResultMessage/text()");
    }

    XPathExpression result() {
        return result;
    }

    XPathExpression resultMajor() {
        return resultMajor;
    }

    XPathExpression resultMinor() {
        return resultMinor;
    }

    XPathExpression resultMessage() {
        return resultMessage;
    }
}
