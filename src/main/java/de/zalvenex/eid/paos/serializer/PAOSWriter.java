/*
 * Every write method pulls the output object's value map, creates a Message whose constructor
 * builds the SOAP envelope and PAOS and WS-Addressing header, appends its body element and
 * children in the order the XML must have, then serializes the DOM to a string. Message keeps the
 * document and the map together, so header and Result fields read the same map as the body.
 * Optional fields vanish because text skips null and empty values. The two JAXP factories are made
 * once per writer and shared by all messages, while builders and transformers are created per
 * message.
 */
package de.zalvenex.eid.paos.serializer;

import de.zalvenex.eid.paos.models.output.EAC1OutputType;
import de.zalvenex.eid.paos.models.output.EAC2OutputType;
import de.zalvenex.eid.paos.models.output.ResultResponse;
import de.zalvenex.eid.paos.models.output.StartPAOS;
import de.zalvenex.eid.paos.models.output.TransmitResponse;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the client's PAOS messages (SOAP 1.1 envelopes, TR-03112-7) from the value map of each
 * output object. Keys missing from a map are left out of the message.
 */
public class PAOSWriter {

  /**
   * Each prefix used in a qualified name below must match the URI declared for it on the envelope,
   * since elements are created with both.
   */
  static final String NS_SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
  static final String NS_PAOS = "urn:liberty:paos:2006-08";
  static final String NS_WSA = "http://www.w3.org/2005/03/addressing";
  static final String NS_ISO = "urn:iso:std:iso-iec:24727:tech:schema";
  static final String NS_DSS = "urn:oasis:names:tc:dss:1.0:core:schema";
  static final String NS_XSI = "http://www.w3.org/2001/XMLSchema-instance";
  /**
   * The DOM requires exactly this URI for xmlns: attributes, and the next one for xml:lang; any
   * other raises a namespace error.
   */
  private static final String NS_XMLNS = "http://www.w3.org/2000/xmlns/";
  private static final String NS_XML = "http://www.w3.org/XML/1998/namespace";

  /**
   * Fixed header values, identical in every message.
   */
  private static final String PAOS_SERVICE_TYPE = "http://www.bsi.bund.de/ecard/api/1.0/PAOS/GetNextCommand";
  private static final String PAOS_ADDRESS = "http://www.projectliberty.org/2006/01/role/paos";
  private static final String REPLY_TO_ADDRESS = "http://www.projectliberty.org/2006/02/role/paos";
  private static final String SOAP_ACTOR_NEXT = "http://schemas.xmlsoap.org/soap/actor/next";
  private static final String ECARD_PROFILE = "http://www.bsi.bund.de/ecard/api/1.1";
  private static final String EAC_PROTOCOL = "urn:oid:1.3.162.15480.3.0.14.2";

  private final DocumentBuilderFactory documentBuilderFactory;
  private final TransformerFactory transformerFactory;

  public PAOSWriter() {
    documentBuilderFactory = DocumentBuilderFactory.newInstance();
    documentBuilderFactory.setNamespaceAware(true);
    transformerFactory = TransformerFactory.newInstance();
  }

  /**
   * Children are appended in this order, which is the element order the message gets.
   */
  public String writeStartPAOS(StartPAOS startPAOS) {
    Map<Object, Object> values = startPAOS.getValueMap();
    Message message = new Message(values);
    Element start = message.bodyElement(NS_ISO, "iso:StartPAOS");
    message.text(start, NS_ISO, "iso:SessionIdentifier", values.get("sessionIdentifier"));
    // ConnectionHandle and UserAgent are always added, even when every value under them is
    // missing, leaving an element with no children.
    Element connectionHandle = message.child(start, NS_ISO, "iso:ConnectionHandle");
    connectionHandle.setAttributeNS(NS_XSI, "xsi:type", "iso:ConnectionHandleType");
    message.text(connectionHandle, NS_ISO, "iso:ContextHandle", values.get("contextHandle"));
    message.text(connectionHandle, NS_ISO, "iso:SlotHandle", values.get("slotHandle"));
    Element userAgent = message.child(start, NS_ISO, "iso:UserAgent");
    message.text(userAgent, NS_ISO, "iso:Name", values.get("userAgentName"));
    message.text(userAgent, NS_ISO, "iso:VersionMajor", values.get("userAgentMajor"));
    message.text(userAgent, NS_ISO, "iso:VersionMinor", values.get("userAgentMinor"));
    message.text(userAgent, NS_ISO, "iso:VersionSubminor", values.get("userAgentSubminor"));
    Object apiVersions = values.get("supportedApiVersions");
    // Absent or non-Collection values add no versions; each item must be a Map or a
    // ClassCastException follows. Two version maps give two sibling SupportedAPIVersions elements,
    // and the minor-minor key is spelled subMinor.
    if (apiVersions instanceof Collection) {
      for (Object version : (Collection<?>) apiVersions) {
        Map<?, ?> versionMap = (Map<?, ?>) version;
        Element supported = message.child(start, NS_ISO, "iso:SupportedAPIVersions");
        message.text(supported, NS_ISO, "iso:Major", versionMap.get("major"));
        message.text(supported, NS_ISO, "iso:Minor", versionMap.get("minor"));
        message.text(supported, NS_ISO, "iso:Subminor", versionMap.get("subMinor"));
      }
    }
    return message.serialize();
  }

  public String writeEAC1OutputType(EAC1OutputType eac1OutputType) {
    Map<Object, Object> values = eac1OutputType.getValueMap();
    Message message = new Message(values);
    // The response and its Result come first; the protocol fields below go inside
    // AuthenticationProtocolData.
    Element data = message.didAuthenticateResponse("iso:EAC1OutputType");
    message.text(data, NS_ISO, "iso:CertificateHolderAuthorizationTemplate", values.get("chat"));
    Object cars = values.get("cars");
    // Only an Object array is read here, so a Collection under cars adds nothing; each entry
    // becomes its own CertificationAuthorityReference, e.g. two references give two sibling
    // elements.
    if (cars instanceof Object[]) {
      for (Object car : (Object[]) cars) {
        message.text(data, NS_ISO, "iso:CertificationAuthorityReference", car);
      }
    }
    message.text(data, NS_ISO, "iso:EFCardAccess", values.get("efCardAccess"));
    message.text(data, NS_ISO, "iso:IDPICC", values.get("idpicc"));
    message.text(data, NS_ISO, "iso:Challenge", values.get("challenge"));
    return message.serialize();
  }

  public String writeEAC2OutputType(EAC2OutputType eac2OutputType) {
    Map<Object, Object> values = eac2OutputType.getValueMap();
    Message message = new Message(values);
    Element data = message.didAuthenticateResponse("iso:EAC2OutputType");
    message.text(data, NS_ISO, "iso:EFCardSecurity", values.get("efCardSecurity"));
    message.text(data, NS_ISO, "iso:AuthenticationToken", values.get("authenticationToken"));
    message.text(data, NS_ISO, "iso:Nonce", values.get("nonce"));
    message.text(data, NS_ISO, "iso:Challenge", values.get("challenge"));
    return message.serialize();
  }

  public String writeTransmitResponse(TransmitResponse transmitResponse) {
    Map<Object, Object> values = transmitResponse.getValueMap();
    Message message = new Message(values);
    Element response = message.bodyElement(NS_ISO, "iso:TransmitResponse");
    response.setAttribute("Profile", ECARD_PROFILE);
    // The Result must precede the OutputAPDU elements.
    message.result(response);
    Object outputs = values.get("outputAPDUs");
    // One OutputAPDU per item in iteration order, its text taken from toString; null or empty
    // items are skipped.
    if (outputs instanceof Collection) {
      for (Object output : (Collection<?>) outputs) {
        message.text(response, NS_ISO, "iso:OutputAPDU", output);
      }
    }
    return message.serialize();
  }

  /**
   * An error result ends the EAC: a DIDAuthenticateResponse holding only the Result.
   */
  public String writeErrorResult(ResultResponse resultResponse) {
    // Reuses Message.result, so resultMajor, resultMinor and resultMessage are read from this map.
    Message message = new Message(resultResponse.getValueMap());
    Element response = message.bodyElement(NS_ISO, "iso:DIDAuthenticateResponse");
    response.setAttribute("Profile", ECARD_PROFILE);
    message.result(response);
    return message.serialize();
  }

  /**
   * One envelope under construction: the SOAP header with the PAOS and WS-Addressing entries,
   * and an empty body.
   */
  private final class Message {
    /**
     * The map read by both the header and the Result, the document being built, and the Body that
     * write methods append to.
     */
    private final Map<Object, Object> values;
    private final Document document;
    private final Element body;

    Message(Map<Object, Object> values) {
      this.values = values;
      try {
        // A builder per message keeps documents apart; the checked configuration error becomes
        // unchecked.
        document = documentBuilderFactory.newDocumentBuilder().newDocument();
      } catch (ParserConfigurationException e) {
        throw new IllegalStateException("No XML document builder", e);
      }
      Element envelope = document.createElementNS(NS_SOAP, "soap:Envelope");
      // All prefixes are declared once on the root; iso and xsi also appear inside attribute
      // values such as iso:ConnectionHandleType, which resolve only through an in-scope
      // declaration like these.
      envelope.setAttributeNS(NS_XMLNS, "xmlns:soap", NS_SOAP);
      envelope.setAttributeNS(NS_XMLNS, "xmlns:paos", NS_PAOS);
      envelope.setAttributeNS(NS_XMLNS, "xmlns:wsa", NS_WSA);
      envelope.setAttributeNS(NS_XMLNS, "xmlns:iso", NS_ISO);
      envelope.setAttributeNS(NS_XMLNS, "xmlns:dss", NS_DSS);
      envelope.setAttributeNS(NS_XMLNS, "xmlns:xsi", NS_XSI);
      document.appendChild(envelope);

      Element header = child(envelope, NS_SOAP, "soap:Header");
      Element paos = child(header, NS_PAOS, "paos:PAOS");
      // SOAP 1.1 uses "1" for mustUnderstand; the actor tells the next receiver to process this
      // header.
      paos.setAttributeNS(NS_SOAP, "soap:mustUnderstand", "1");
      paos.setAttributeNS(NS_SOAP, "soap:actor", SOAP_ACTOR_NEXT);
      // The Version text is the PAOS namespace URI itself.
      text(paos, NS_PAOS, "paos:Version", NS_PAOS);
      Element endpointReference = child(paos, NS_PAOS, "paos:EndpointReference");
      text(endpointReference, NS_PAOS, "paos:Address", PAOS_ADDRESS);
      Element metaData = child(endpointReference, NS_PAOS, "paos:MetaData");
      text(metaData, NS_PAOS, "paos:ServiceType", PAOS_SERVICE_TYPE);
      Element replyTo = child(header, NS_WSA, "wsa:ReplyTo");
      text(replyTo, NS_WSA, "wsa:Address", REPLY_TO_ADDRESS);
      // Taken from the map and skipped when missing, so a map without relatesTo yields only
      // MessageID.
      text(header, NS_WSA, "wsa:RelatesTo", values.get("relatesTo"));
      text(header, NS_WSA, "wsa:MessageID", values.get("messageId"));

      // Body is created last so it follows Header; write methods fill it after construction.
      body = child(envelope, NS_SOAP, "soap:Body");
    }

    /**
     * Each call adds another top-level Body child; each write method calls it once.
     */
    Element bodyElement(String namespace, String name) {
      return child(body, namespace, name);
    }

    /**
     * DIDAuthenticateResponse with its Result, returning the AuthenticationProtocolData element
     * of the given type.
     */
    Element didAuthenticateResponse(String type) {
      Element response = bodyElement(NS_ISO, "iso:DIDAuthenticateResponse");
      response.setAttribute("Profile", ECARD_PROFILE);
      result(response);
      Element data = child(response, NS_ISO, "iso:AuthenticationProtocolData");
      // xsi:type picks the EAC1 or EAC2 schema type; Protocol is a plain unqualified attribute.
      data.setAttributeNS(NS_XSI, "xsi:type", type);
      data.setAttribute("Protocol", EAC_PROTOCOL);
      return data;
    }

    void result(Element parent) {
      Element result = child(parent, NS_DSS, "dss:Result");
      text(result, NS_DSS, "dss:ResultMajor", values.get("resultMajor"));
      text(result, NS_DSS, "dss:ResultMinor", values.get("resultMinor"));
      // text returns null when skipped, so xml:lang is set only when a message exists.
      Element message = text(result, NS_DSS, "dss:ResultMessage", values.get("resultMessage"));
      if (message != null) {
        message.setAttributeNS(NS_XML, "xml:lang", "en");
      }
    }

    /**
     * Appends to the end of the parent, so call order fixes element order in the XML.
     */
    Element child(Element parent, String namespace, String name) {
      Element element = document.createElementNS(namespace, name);
      parent.appendChild(element);
      return element;
    }

    /**
     * Adds an element holding the value's text; a null or empty value adds nothing.
     */
    Element text(Element parent, String namespace, String name, Object value) {
      // Text comes from toString, e.g. an Integer 1 writes "1"; an empty string counts as missing.
      if (value == null || value.toString().isEmpty()) {
        return null;
      }
      Element element = child(parent, namespace, name);
      element.setTextContent(value.toString());
      return element;
    }

    String serialize() {
      try {
        // Each call makes a new Transformer from the shared factory, so no output settings carry
        // between messages.
        Transformer transformer = transformerFactory.newTransformer();
        // The result is a Java string, so UTF-8 only labels the XML declaration; whoever sends it
        // must encode the bytes as UTF-8 to match.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // No indentation, so no whitespace text is added between elements.
        transformer.setOutputProperty(OutputKeys.INDENT, "no");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
      } catch (TransformerException e) {
        throw new IllegalStateException("Failed to write PAOS message", e);
      }
    }
  }

}
