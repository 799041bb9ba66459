/*
 * Filters the TAInfo entries advertised by the card down to those naming the TA protocol. It
 * passes version 2 to SecurityInfoValidator, which holds the shared selection logic.
 */
package de.zalvenex.eid.card.ta.steps;

import static de.zalvenex.eid.card.api.security.ObjectIdentifiers.TA_PROTOCOL;

import de.zalvenex.eid.card.SecurityInfoValidator;
import de.zalvenex.eid.card.asn1.ta.TAInfo;

import java.util.Objects;

/**
 * Selects a parameter set supported by the card and the terminal.
 */
public class TAInfoValidator extends SecurityInfoValidator<TAInfo> {


    private static final int SUPPORTED_VERSION = 2;


    TAInfoValidator(Iterable<TAInfo> taInfos) {
        super(taInfos, SUPPORTED_VERSION);
    }

    @Override
    protected boolean hasValidOID(TAInfo securityInfo) {
        // The OID must equal TA_PROTOCOL itself; Objects.equals returns false rather than throwing
        // when the OID is null.
        return Objects.equals(securityInfo.getProtocolOid(), TA_PROTOCOL);
    }
}
