/*
 * Fills a Transmit model from a PAOS message: first the header, then an optional slot handle and a
 * required, ordered list of InputAPDUInfo entries. Each entry holds its hex-decoded command bytes
 * and the raw text of its acceptable status codes.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.core.utils.XmlParser;
import de.zalvenex.eid.paos.models.input.InputAPDUInfo;
import de.zalvenex.eid.paos.models.input.Transmit;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class TransmitParser implements XmlParser.Parser<Transmit> {

    private final PAOSExpressions paosExpressions;
    private final PAOSHeaderParser paosHeaderParser;

    TransmitParser(PAOSExpressions paosExpressions) {
        this.paosExpressions = paosExpressions;
        this.paosHeaderParser = new PAOSHeaderParser(paosExpressions);
    }

    /**
     * Zero InputAPDUInfo elements throw. Otherwise the entries keep document order, and one
     * failing entry aborts the whole list.
     */
    private List<InputAPDUInfo> getInputAPDUInfos(TransmitExpressions transmit, Node paos) throws IOException, XPathExpressionException {
        NodeList eacElements = (NodeList) transmit.inputAPDUInfos().evaluate(paos, XPathConstants.NODESET);
        if (eacElements.getLength() < 1) {
            throw new IOException("Transmit must contain at least 1 InputAPDUInfo");
        }
        List<InputAPDUInfo> result = new ArrayList<>();

        for (int i = 0; i < eacElements.getLength(); i++) {
            result.add(extractInputAPDUInfo(transmit, eacElements.item(i)));
        }

        return result;
    }

    private InputAPDUInfo extractInputAPDUInfo(TransmitExpressions transmit, Node node) throws XPathExpressionException, IOException {
        // Exactly one non-blank InputAPDU is required; absence, blank text or a duplicate throws.
        String inputAPDU = PaosUtils.onlyOneElementValue(transmit.getInputAPDU(), node)
                .orElseThrow(() -> new IOException("Missing InputAPDU"));


        // Status codes are optional and kept as untrimmed strings, so an entry without any gives
        // an empty list.
        NodeList acceptableStatusCode = (NodeList) transmit.getAcceptableStatusCode().evaluate(node, XPathConstants.NODESET);
        List<String> acceptableStatusCodes = new ArrayList<>();
        for (int j = 0; j < acceptableStatusCode.getLength(); j++) {
            acceptableStatusCodes.add(acceptableStatusCode.item(j).getNodeValue());
        }
        // Decoding runs on the value that onlyOneElementValue has already trimmed and checked.
        return new InputAPDUInfo(ImmutableByteArray.of(Hex.decode(inputAPDU)), acceptableStatusCodes);
    }

    @Override
    public void parse(Node paos, Transmit t) throws XPathExpressionException, IOException {
        this.paosHeaderParser.parse(paos, t);
        TransmitExpressions transmit = paosExpressions.transmitExpressions();
        // A missing or blank SlotHandle becomes null. Two SlotHandle elements throw before any
        // InputAPDUInfo is read.
        String slotHandle = PaosUtils.onlyOneElementValue(transmit.slotHandle(), paos).orElse(null);
        t.setInputAPDUInfos(getInputAPDUInfos(transmit, paos));
        // The slot handle is set only after the list is built, so if InputAPDUInfo parsing throws,
        // t gets no slot handle from this call; its header fields are already set.
        t.setSlotHandle(slotHandle);
    }
}
