/*
 * Turns PAOS message strings into typed model objects, with one entry point per message kind. Each
 * entry point passes the input string, the sub-parser for that kind and a new empty model object
 * to the inherited parseDocument, and the sub-parser fills that object in place. All sub-parsers
 * share one PAOSExpressions instance that holds the compiled XPath expressions.
 */
package de.zalvenex.eid.paos.parser;

import de.zalvenex.eid.core.utils.XmlParser;
import de.zalvenex.eid.paos.models.input.DIDAuthenticate;
import de.zalvenex.eid.paos.models.input.EAC1InputType;
import de.zalvenex.eid.paos.models.input.EAC2InputType;
import de.zalvenex.eid.paos.models.input.EACAdditionalInputType;
import de.zalvenex.eid.paos.models.input.PAOSHeader;
import de.zalvenex.eid.paos.models.input.StartPAOSResponse;
import de.zalvenex.eid.paos.models.input.Transmit;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

public final class PAOSParser extends XmlParser {

    /**
     * Field initializers run in textual order, and every field below passes this one on, so it
     * must stay declared above them.
     */
    private final PAOSExpressions paosExpressions = new PAOSExpressions();
    private final PAOSHeaderParser paosHeaderParser = new PAOSHeaderParser(paosExpressions);
    private final DIDAuthenticateParser didAuthenticateParser = new DIDAuthenticateParser(paosExpressions);
    private final EAC1InputTypeParser eac1InputTypeParser = new EAC1InputTypeParser(paosExpressions);
    private final EAC2InputTypeParser eac2InputTypeParser = new EAC2InputTypeParser(paosExpressions);
    private final EACAdditionalInputTypeParser eacAdditionalInputTypeParser = new EACAdditionalInputTypeParser(paosExpressions);
    private final TransmitParser transmitParser = new TransmitParser(paosExpressions);

    /**
     * The body is empty because all setup happens in the field initializers, which run before it.
     */
    public PAOSParser() throws ParserConfigurationException, IOException {
    }


    public EAC1InputType parseEAC1InputType(String domStr) throws IOException {
        return parseDocument(domStr, this.eac1InputTypeParser, new EAC1InputType());
    }

    public EAC2InputType parseEAC2InputType(String domStr) throws IOException {
        return parseDocument(domStr, this.eac2InputTypeParser, new EAC2InputType());
    }

    public EACAdditionalInputType parseEACAdditionalInputType(String domStr) throws IOException {
        return parseDocument(domStr, this.eacAdditionalInputTypeParser, new EACAdditionalInputType());
    }

    public Transmit parseTransmit(String domStr) throws IOException {
        return parseDocument(domStr, this.transmitParser, new Transmit());
    }

    public StartPAOSResponse parseStartPAOSResponse(String domStr) throws IOException {
        // Unlike the other kinds, a new StartPAOSResponseParser is built on every call, though it
        // still reuses the shared expressions.
        return parseDocument(domStr, new StartPAOSResponseParser(paosExpressions), new StartPAOSResponse());
    }

    /**
     * Package-private, like parsePAOSHeader, so only code in this package can call it.
     */
    DIDAuthenticate parseDIDAuthenticate(String domStr) throws IOException {
        return parseDocument(domStr, this.didAuthenticateParser, new DIDAuthenticate());
    }

    PAOSHeader parsePAOSHeader(String domStr) throws IOException {
        return parseDocument(domStr, this.paosHeaderParser, new PAOSHeader());
    }

}
