/*
 * Wraps key reference bytes so they encode as an octet string under implicit context tag
 * KEY_REFERENCE (0x03). The byte constructor builds a one-byte reference, so new
 * KeyReference((byte) 0x02) encodes with the single content byte 02.
 */
package de.zalvenex.eid.card.asn1;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;

public final class KeyReference implements ASN1Encodable {

    private final ByteArray keyReference;

    public KeyReference(byte privateKeyId) {
        this(ImmutableByteArray.of(new byte[]{privateKeyId}));
    }

    public KeyReference(ByteArray keyReference) {
        this.keyReference = keyReference;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERTaggedObject(false, Tags.KEY_REFERENCE, new DEROctetString(this.keyReference.getBytes()));
    }
}
