/*
 * Accepts only CAInfo entries whose protocol OID is ECDH with AES-CBC-CMAC-128. It passes CA
 * version 2 to the shared SecurityInfoValidator.
 */
package de.zalvenex.eid.card.ca.steps;

import de.zalvenex.eid.card.SecurityInfoValidator;
import de.zalvenex.eid.card.asn1.ca.CAInfo;
import de.zalvenex.eid.card.asn1.ca.ObjectIdentifiers;

import java.util.Objects;

class CAInfoValidator extends SecurityInfoValidator<CAInfo> {
    private static final int SUPPORTED_CA_VERSION = 2;

    CAInfoValidator(Iterable<CAInfo> securityInfos) {
        super(securityInfos, SUPPORTED_CA_VERSION);
    }

    @Override
    protected boolean hasValidOID(CAInfo info) {
        // Objects.equals keeps a null protocol OID from throwing; that entry is simply rejected.
        return Objects.equals(info.getProtocolOid(), ObjectIdentifiers.ID_CA_ECDH_AES_CBC_CMAC_128);
    }

}
