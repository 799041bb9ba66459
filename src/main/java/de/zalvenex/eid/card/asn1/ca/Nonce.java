/*
 * Holds nonce bytes that ASN1Utils extracts from a tagged octet string with tag CA_NONCE (0x01).
 * This works the same way AuthenticationToken reads its token under a different tag.
 */
package de.zalvenex.eid.card.asn1.ca;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import de.zalvenex.eid.card.asn1.Tags;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public final class Nonce {

    private final ByteArray bytes;

    private Nonce(ByteArray bytes) {
        this.bytes = bytes;
    }

    public ByteArray getBytes() {
        return bytes;
    }

    public static Nonce getInstance(ASN1Primitive primitive) throws IOException {
        return new Nonce(ASN1Utils.extractByteArrayFromTaggedOctetString(Tags.CA_NONCE, primitive));
    }
}
