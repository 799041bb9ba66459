/*
 * Holds an ephemeral public key whose bytes always start with 0x04. It encodes the key as an octet
 * string under implicit context tag CA_EPHEMERAL_PUBLIC_KEY (0x00).
 */
package de.zalvenex.eid.card.asn1.ca;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.Tags;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.Arrays;

public final class EphemeralPublicKey implements ASN1Encodable {

    private final ByteArray bytes;

    public EphemeralPublicKey(ByteArray bytes) {
        // Ensure that the bytes of the ephemeral public key contains a leading 0x04 byte.
        this.bytes = constructPublicKeyBytesWithLeading04(bytes);
    }

    public ByteArray getBytes() {
        return this.bytes;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERTaggedObject(false, Tags.CA_EPHEMERAL_PUBLIC_KEY, new DEROctetString(this.bytes.getBytes()));
    }

    private ByteArray constructPublicKeyBytesWithLeading04(ByteArray publicKeyBytes) {
        byte[] bytes = publicKeyBytes.getBytes();
        // Only the first byte is checked. {0x04, 0x1A} is kept as given, while {0x1A, 0x2B}
        // becomes {0x04, 0x1A, 0x2B}, one byte longer.
        boolean isAlreadyPrefixedWith04 = bytes[0] == 4;
        if (isAlreadyPrefixedWith04) {
            return publicKeyBytes;
        } else {
            byte[] augmentedBytes = Arrays.prepend(bytes, (byte) 4);
            return ImmutableByteArray.of(augmentedBytes);
        }
    }

}
