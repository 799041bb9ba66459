/*
 * Parses an XML string into a DOM document and hands it to a caller-supplied callback that fills a
 * result object. The constructor builds one DocumentBuilder, with namespace awareness off and
 * DOCTYPE declarations rejected where the parser supports that feature, and parseDocument reuses
 * that builder on every call. Any parse, XPath, I/O or runtime failure leaves parseDocument as one
 * IOException.
 */
package de.zalvenex.eid.core.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlParser {
  private final DocumentBuilder documentBuilder;

  public XmlParser() throws ParserConfigurationException {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // With namespace awareness off, lookups on the parsed nodes see qualified names such as
    // prefix:local rather than namespace-resolved names.
    dbf.setNamespaceAware(false);
    // Reject DOCTYPE declarations to prevent XML external entity attacks
    try {
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException ignored) {
      // Feature not supported by this parser implementation
    }
    documentBuilder = dbf.newDocumentBuilder();
  }

  /**
   * The result object is filled in place and then returned, so the return value is the same object
   * as the argument.
   */
  protected <T> T parseDocument(String input, Parser<T> parser, T result) throws IOException {
    try {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8));
      Document document = documentBuilder.parse(byteArrayInputStream);
      parser.parse(document, result);
      return result;
    } catch (XPathExpressionException | SAXException | IOException | RuntimeException e) {
      // RuntimeException is caught too, so a NullPointerException from a null input or an
      // unchecked failure inside the callback also surfaces as the declared IOException, with the
      // cause kept.
      throw new IOException("Failed to parse xml", e);
    }
  }

  /**
   * Receives the parsed Document as a Node and writes into the result; the declared
   * XPathExpressionException lets implementations evaluate XPath against the node.
   */
  public interface Parser<T> {
    void parse(Node node, T result) throws XPathExpressionException, IOException;
  }
}
