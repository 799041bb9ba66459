/*
 * Reads the PAOS header and then the single Result of a StartPAOSResponse into the model object.
 * The Result element is found by an absolute path. Its three children are read relative to it
 * through PaosUtils.onlyOneElementValue, which allows each of them at most once.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.XmlParser;
import de.zalvenex.eid.paos.models.Result;
import de.zalvenex.eid.paos.models.input.StartPAOSResponse;

import java.io.IOException;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class StartPAOSResponseParser implements XmlParser.Parser<StartPAOSResponse> {

    /**
     * Substituted for an absent or blank ResultMinor or ResultMessage, so Result receives "" for
     * them instead of null.
     */
    private static final String EMPTY = "";
    private final PAOSExpressions paosExpressions;
    private final PAOSHeaderParser paosHeaderParser;

    StartPAOSResponseParser(PAOSExpressions paosExpressions) {
        this.paosExpressions = paosExpressions;
        this.paosHeaderParser = new PAOSHeaderParser(paosExpressions);
    }

    /**
     * Zero Result elements throw, and so do several. With one Result that holds only ResultMajor
     * "X", the outcome is Result("X", "", "").
     */
    private Result parseResult(StartPAOSResponseExpressions expressions, Node paos) throws XPathExpressionException, IOException {
        NodeList resultElements = (NodeList) expressions.result().evaluate(paos, XPathConstants.NODESET);
        //Result is minOccurs 1 maxOccurs 1
        if (resultElements.getLength() != 1) {
            throw new IOException("StartPAOSResponse must contain exactly 1 Result");
        }
        String resultMajor = getResultMajor(expressions.resultMajor(), resultElements.item(0));
        Optional<String> resultMinor = getResultMinor(expressions.resultMinor(), resultElements.item(0));
        Optional<String> resultMessage = getResultMessage(expressions.resultMessage(), resultElements.item(0));
        return new Result(resultMajor, resultMinor.orElse(EMPTY), resultMessage.orElse(EMPTY));
    }

    //ResultMajor is minOccurs 1 maxOccurs 1
    private String getResultMajor(XPathExpression expr, Node node) throws IOException, XPathExpressionException {
        // A ResultMajor that is missing, blank or repeated throws. The first two cases fail
        // through the empty Optional; the last fails inside onlyOneElementValue.
        return PaosUtils.onlyOneElementValue(expr, node).orElseThrow(() -> new IOException("Missing ResultMajor"));
    }

    //ResultMinor is minOccurs 0 maxOccurs 1
    private Optional<String> getResultMinor(XPathExpression expr, Node node) throws IOException, XPathExpressionException {
        return PaosUtils.onlyOneElementValue(expr, node);
    }

    //ResultMessage is minOccurs 0 maxOccurs 1
    private Optional<String> getResultMessage(XPathExpression expr, Node node) throws IOException, XPathExpressionException {
        return PaosUtils.onlyOneElementValue(expr, node);
    }

    @Override
    public void parse(Node paos, StartPAOSResponse pr) throws XPathExpressionException, IOException {
        // The header is parsed before the Result, so if the Result is rejected, the header fields
        // already set on pr remain.
        this.paosHeaderParser.parse(paos, pr);
        pr.setResult(this.parseResult(paosExpressions.startPAOSResponseExpressions(), paos));
    }


}
