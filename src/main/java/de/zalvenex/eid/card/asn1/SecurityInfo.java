/*
 * Base type for parsed security info entries. It holds the protocol object identifier and version
 * that subclasses pass in at construction; both are final.
 */
package de.zalvenex.eid.card.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract class SecurityInfo {

    private final ASN1ObjectIdentifier protocolOid;
    private final int version;

    protected SecurityInfo(ASN1ObjectIdentifier protocolOid, int version) {
        this.protocolOid = protocolOid;
        this.version = version;
    }

    public ASN1ObjectIdentifier getProtocolOid() {
        return protocolOid;
    }

    public int getVersion() {
        return version;
    }

}
