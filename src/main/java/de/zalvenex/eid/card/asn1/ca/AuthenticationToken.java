/*
 * Holds authentication token bytes that ASN1Utils extracts from a tagged octet string with tag
 * CA_AUTHENTICATION_TOKEN_RECEIVED (0x02). getInstance passes on any IOException from that
 * extraction.
 */
package de.zalvenex.eid.card.asn1.ca;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import de.zalvenex.eid.card.asn1.Tags;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public final class AuthenticationToken {

    private final ByteArray bytes;

    private AuthenticationToken(ByteArray bytes) {
        this.bytes = bytes;
    }

    public ByteArray getBytes() {
        return bytes;
    }

    public static AuthenticationToken getInstance(ASN1Primitive primitive) throws IOException {
        return new AuthenticationToken(ASN1Utils.extractByteArrayFromTaggedOctetString(Tags.CA_AUTHENTICATION_TOKEN_RECEIVED,
                primitive));
    }
}
