/*
 * Reads the fields of a TCToken XML document into an UnvalidatedTCToken and leaves all checking of
 * the values to later code. The constructor compiles one XPath expression per field once.
 * parse(String) hands the text to the inherited parseDocument, together with the private parse
 * callback and a new token. That callback evaluates every expression and stores the string
 * results, and missing elements yield empty strings that go through StringUtils before being
 * stored.
 */
package de.zalvenex.eid.core.authentication.tctoken;

import de.zalvenex.eid.core.utils.StringUtils;
import de.zalvenex.eid.core.utils.XmlParser;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;

public final class TCTokenParser extends XmlParser {

    /**
     * These are compiled per parser instance, and standard XPathExpression objects are not
     * thread-safe, so one parser should not serve concurrent parses.
     */
    private final XPathExpression serverAddressExpression;
    private final XPathExpression sessionIdentifierExpression;
    private final XPathExpression refreshAddressExpression;
    private final XPathExpression communicationErrorAddressExpression;
    private final XPathExpression bindingExpression;
    private final XPathExpression pathSecurityProtocolExpression;
    private final XPathExpression pathSecurityParametersExpression;
    private final XPathExpression pskExpression;

    /*
     * Suppress warning "XPathFactory#newInstance() is not thread safe"
     * 
     * @implSpec As long as we comply to
     * "Applications should not call XPathFactory.newInstance() simultaneously from different threads in the same Java Virtual Machine"
     * we should be good
     */
    @SuppressWarnings("squid:S2885")
    public TCTokenParser() throws ParserConfigurationException, XPathExpressionException {
        super();

        final XPath xpath = XPathFactory.newInstance().newXPath();
        // The paths are absolute, so they resolve from the document root whatever node parse is
        // given, and they match only when the root element is TCTokenType.
        serverAddressExpression = xpath.compile("/TCTokenType/ServerAddress");
        sessionIdentifierExpression = xpath.compile("/TCTokenType/SessionIdentifier");
        refreshAddressExpression = xpath.compile("/TCTokenType/RefreshAddress");
        communicationErrorAddressExpression = xpath.compile("/TCTokenType/CommunicationErrorAddress");
        bindingExpression = xpath.compile("/TCTokenType/Binding");
        pathSecurityProtocolExpression = xpath.compile("/TCTokenType/PathSecurity-Protocol");
        // name() turns this into a presence test: it returns the element name when
        // PathSecurity-Parameters exists and an empty string otherwise. As a result, hasParameters
        // is true even when that element has no PSK child.
        pathSecurityParametersExpression = xpath.compile("name(/TCTokenType/PathSecurity-Parameters)");
        pskExpression = xpath.compile("/TCTokenType/PathSecurity-Parameters/PSK");
    }

    public UnvalidatedTCToken parse(String tcTokenString) throws IOException {
        return parseDocument(tcTokenString, this::parse, new UnvalidatedTCToken());
    }

    private void parse(Node tcTokenElement, UnvalidatedTCToken pendingTCToken) throws IOException {
        try {
            // Each evaluate returns the text content of the first matching element in document
            // order, so only the first copy of a repeated element is kept.
            pendingTCToken.setServerAddress(StringUtils.toNullIfEmpty(serverAddressExpression.evaluate(tcTokenElement)));
            pendingTCToken.setSessionIdentifier(StringUtils.toNullIfEmpty(sessionIdentifierExpression.evaluate(tcTokenElement)));
            pendingTCToken.setRefreshAddress(StringUtils.toNullIfEmpty(refreshAddressExpression.evaluate(tcTokenElement)));
            pendingTCToken.setBinding(StringUtils.toNullIfEmpty(bindingExpression.evaluate(tcTokenElement)));
            pendingTCToken.setProtocol(StringUtils.toNullIfEmpty(pathSecurityProtocolExpression.evaluate(tcTokenElement)));
            pendingTCToken.setHasParameters(!StringUtils.isNullOrEmpty(pathSecurityParametersExpression.evaluate(tcTokenElement)));
            pendingTCToken.setPsk(StringUtils.toNullIfEmpty(pskExpression.evaluate(tcTokenElement)));
            pendingTCToken.setCommunicationErrorAddress(StringUtils.toNullIfEmpty(communicationErrorAddressExpression.evaluate(tcTokenElement)));

        } catch (XPathExpressionException e) {
            // XPath failures are rethrown as IOException, which is the only checked exception that
            // parse(String) declares.
            throw new IOException("Error parsing TCToken", e);

        }
    }
}
