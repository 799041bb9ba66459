package de.zalvenex.eid.card.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * The DO '80' in the dynamic authentication data of the MSE:Set AT APDU.
 *
 *  <pre>{@code
 *     oid OBJECT IDENTIFIER
 *  }</pre>
 */
public final class CryptographicMechanismReference implements ASN1Encodable {

    private final ASN1ObjectIdentifier oid;

    public CryptographicMechanismReference(ASN1ObjectIdentifier oid) {
        this.oid = oid;
    }

    /**
     * The identifier of the protocol or parameter.
     *
     * @return ASN1ObjectIdentifier as a full OID, e.g. '0.4.0.127.0.7.2.2.4.2.1'
     */
    public ASN1ObjectIdentifier getOid() {
        return oid;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Context tag 0, implicit, so the encoding is 0x80 followed by the OID content bytes.
        return new DERTaggedObject(false, 0, oid);
    }
}
