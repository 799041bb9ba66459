/*
 * Serializes StartPAOS and TransmitResponse models with PAOSWriter and parses the resulting string
 * back into a DOM. Elements are then found by namespace URI and local name, so the prefixes the
 * writer picks do not matter. `text` demands exactly one matching element and returns its text,
 * while `all` is used where a count or order is checked. Each test builds a model, sets the
 * message ids by setter, writes it and checks values element by element.
 */
package de.zalvenex.eid.paos.serializer;

import de.zalvenex.eid.card.api.ImmutableResponseAPDU;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.Result;
import de.zalvenex.eid.paos.models.output.StartPAOS;
import de.zalvenex.eid.paos.models.output.StartPAOSBuilder;
import de.zalvenex.eid.paos.models.output.TransmitResponse;
import de.zalvenex.eid.paos.models.output.TransmitResponseBuilder;
import de.zalvenex.eid.paos.models.output.UserAgent;
import de.zalvenex.eid.paos.models.output.Version;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;

/**
 * The written messages, read back with a namespace-aware parser, carry the values they were built
 * from.
 */
public class PAOSWriterTest {

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getLocalName returns null and the namespace-based lookups
        // would find nothing.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static NodeList all(Document document, String namespace, String name) {
        return document.getElementsByTagNameNS(namespace, name);
    }

    private static String text(Document document, String namespace, String name) {
        NodeList nodes = all(document, namespace, name);
        // The element name is the assertion message, so a missing or duplicated element fails with
        // that name shown.
        assertEquals(name, 1, nodes.getLength());
        return nodes.item(0).getTextContent();
    }

    @Test
    public void startPaosCarriesSessionHandlesUserAgentAndVersions() throws Exception {
        StartPAOS startPAOS = new StartPAOSBuilder()
                .sessionIdentifier("session-1")
                .contextHandle("ctx-2")
                .slotHandle("slot-3")
                .userAgent(new UserAgent("ZALVENEX eID-Core", new Version(2, 0, 0)))
                .addSupportedApiVersionObject(new Version(1, 1, 5))
                .build();
        // The message id is set after build through a setter, not through the builder.
        startPAOS.setMessageId("urn:uuid:4");

        Document doc = parse(new PAOSWriter().writeStartPAOS(startPAOS));

        assertEquals("Envelope", doc.getDocumentElement().getLocalName());
        assertEquals(PAOSWriter.NS_SOAP, doc.getDocumentElement().getNamespaceURI());
        assertEquals("urn:uuid:4", text(doc, PAOSWriter.NS_WSA, "MessageID"));
        // With no relates-to value set, the writer must leave the element out entirely rather than
        // write it empty.
        assertEquals(0, all(doc, PAOSWriter.NS_WSA, "RelatesTo").getLength());
        assertEquals(1, all(doc, PAOSWriter.NS_ISO, "StartPAOS").getLength());
        assertEquals("session-1", text(doc, PAOSWriter.NS_ISO, "SessionIdentifier"));
        assertEquals("ctx-2", text(doc, PAOSWriter.NS_ISO, "ContextHandle"));
        assertEquals("slot-3", text(doc, PAOSWriter.NS_ISO, "SlotHandle"));
        // Name and the Version fields come from the user agent; because `text` demands a single
        // match, the API version cannot use the names VersionMajor or VersionSubminor.
        assertEquals("ZALVENEX eID-Core", text(doc, PAOSWriter.NS_ISO, "Name"));
        assertEquals("2", text(doc, PAOSWriter.NS_ISO, "VersionMajor"));
        assertEquals("0", text(doc, PAOSWriter.NS_ISO, "VersionSubminor"));
        // Only one supported API version was added, so the first SupportedAPIVersions element is
        // that one; Major, Minor and Subminor are looked up inside it.
        Element api = (Element) all(doc, PAOSWriter.NS_ISO, "SupportedAPIVersions").item(0);
        assertEquals("1", api.getElementsByTagNameNS(PAOSWriter.NS_ISO, "Major").item(0).getTextContent());
        assertEquals("1", api.getElementsByTagNameNS(PAOSWriter.NS_ISO, "Minor").item(0).getTextContent());
        assertEquals("5", api.getElementsByTagNameNS(PAOSWriter.NS_ISO, "Subminor").item(0).getTextContent());
    }

    @Test
    public void transmitResponseCarriesResultAndOutputApdusInOrder() throws Exception {
        TransmitResponse response = new TransmitResponseBuilder()
                .result(new Result(Result.MAJOR_OK))
                .addResponseAPDU(ImmutableResponseAPDU.builder().sW((short) 0x9000).data(Optional.of(Hex.decode("0102"))).build())
                .addResponseAPDU(ImmutableResponseAPDU.builder().sW((short) 0x6982).data(Optional.empty()).build())
                .build();
        response.setMessageId("urn:uuid:5");
        // The value holds <, & and >, so the round trip only passes if the writer escapes them;
        // otherwise parsing fails or the text differs.
        response.setRelatesTo("urn:uuid:server-<&>");

        Document doc = parse(new PAOSWriter().writeTransmitResponse(response));

        assertEquals("urn:uuid:server-<&>", text(doc, PAOSWriter.NS_WSA, "RelatesTo"));
        // ResultMajor lives in the DSS namespace, unlike the ISO elements.
        assertEquals(Result.MAJOR_OK, text(doc, PAOSWriter.NS_DSS, "ResultMajor"));
        // A result built with only a major value must produce no ResultMinor element.
        assertEquals(0, all(doc, PAOSWriter.NS_DSS, "ResultMinor").getLength());
        NodeList outputs = all(doc, PAOSWriter.NS_ISO, "OutputAPDU");
        assertEquals(2, outputs.getLength());
        // Each OutputAPDU is the hex of the data followed by the status word: 0102 and 9000 give
        // 01029000, while empty data gives only 6982. Order follows the order of addResponseAPDU.
        assertEquals("01029000", outputs.item(0).getTextContent());
        assertEquals("6982", outputs.item(1).getTextContent());
        // The output APDUs must sit directly under TransmitResponse.
        assertEquals("TransmitResponse", outputs.item(0).getParentNode().getLocalName());
    }
}
