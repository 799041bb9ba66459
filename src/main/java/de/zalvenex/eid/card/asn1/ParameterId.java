/*
 * Holds a numeric parameter identifier and encodes it as an UnsignedInteger under context tag 4,
 * so the value is written in unsigned form.
 */
package de.zalvenex.eid.card.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.eac.UnsignedInteger;

import java.math.BigInteger;

public final class ParameterId implements ASN1Encodable {

    private final int parameterId;

    public ParameterId(int parameterId) {
        this.parameterId = parameterId;
    }

    public int getParameterId() {
        return this.parameterId;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new UnsignedInteger(4, BigInteger.valueOf(this.parameterId)).toASN1Primitive();
    }
}
