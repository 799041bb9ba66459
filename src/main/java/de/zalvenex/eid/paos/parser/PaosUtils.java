/*
 * Static helpers shared by the PAOS sub-parsers. One reads a single optional text value and
 * rejects duplicates; the other turns every matched hex string into a card-verifiable certificate.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class PaosUtils {

    static final String DIDAUTHENTICATE_PATH = "/Envelope/Body/DIDAuthenticate";

    private PaosUtils() {
    }


    /**
     * Evaluates expr against node. More than one match throws. A single match yields its trimmed
     * value, so "  0x01 " becomes "0x01". Zero matches, or a value that is blank after trimming,
     * yield empty.
     */
    static de.zalvenex.eid.core.support.Optional<String> onlyOneElementValue(XPathExpression expr, Node node)
            throws IOException, XPathExpressionException {
        NodeList el = (NodeList) expr.evaluate(node, XPathConstants.NODESET);
        if (el.getLength() > 1) {
            throw new IOException("Only one element of this type allowed");
        } else if (el.getLength() == 1) {
            String s = el.item(0).getNodeValue().trim();
            if (!s.isEmpty()) {
                return de.zalvenex.eid.core.support.Optional.of(s);
            }
        }
        return de.zalvenex.eid.core.support.Optional.empty();
    }


    /**
     * Each matched value is hex-decoded, parsed as an ASN.1 object and wrapped as a CVCertificate,
     * in document order. The value is not trimmed first, and no match gives an empty list.
     */
    static List<CVCertificate> extractCertificates(XPathExpression expression, Node node) throws IOException, XPathExpressionException {
        List<CVCertificate> result = new ArrayList<>();
        NodeList els = (NodeList) expression.evaluate(node, XPathConstants.NODESET);
        for (int j = 0; j < els.getLength(); j++) {
            result.add(CVCertificate.getInstance(
                    ASN1Primitive.fromByteArray(
                            Hex.decode(
                                    els.item(j).getNodeValue()))));
        }
        return result;
    }

}
