/*
 * Decodes a list of certificate extensions from ASN.1. An outer object tagged 0x05 holds a
 * sequence, and each child is decoded into an Extension that carries an object identifier, an
 * octet string and an optional integer. Decoding fails with IOException when a tag or an
 * extension's element count is wrong.
 */
package de.zalvenex.eid.card.asn1;

import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Extensions {

    private final List<Extension> extensions;

    private Extensions(List<Extension> extensions) {
        // Copies the list, so later changes to the caller's list do not reach this object.
        this.extensions = new ArrayList<>(extensions);
    }

    public List<Extension> getList() {
        return Collections.unmodifiableList(extensions);
    }

    public static Extensions getInstance(ASN1Encodable encodable) throws IOException {
        final var taggedObject = ASN1TaggedObject.getInstance(encodable);
        ASN1Utils.validateTag(taggedObject, 0x05);
        final var sequence = ASN1Sequence.getInstance(taggedObject.getBaseUniversal(false, BERTags.SEQUENCE));
        final var extensions = new ArrayList<Extension>(sequence.size());
        for (ASN1Encodable child : sequence) {
            extensions.add(Extension.getInstance(child));
        }
        return new Extensions(extensions);
    }

    /**
     * One decoded extension; its integer is present only when the encoded sequence had three
     * elements.
     */
    public static final class Extension {

        private final ASN1ObjectIdentifier objectIdentifier;
        private final ASN1OctetString octetString;
        private final ASN1Integer integer;

        private Extension(ASN1ObjectIdentifier objectIdentifier, ASN1OctetString octetString, ASN1Integer integer) {
            this.objectIdentifier = objectIdentifier;
            this.octetString = octetString;
            this.integer = integer;
        }

        public ASN1ObjectIdentifier getObjectIdentifier() {
            return objectIdentifier;
        }

        public ASN1OctetString getOctetString() {
            return octetString;
        }

        public Optional<ASN1Integer> getInteger() {
            return Optional.ofNullable(integer);
        }

        /**
         * Each extension is tagged 0x13 and holds a sequence of two or three elements; any other
         * size is rejected.
         */
        private static Extension getInstance(ASN1Encodable encodable) throws IOException {
            final var taggedObject = ASN1TaggedObject.getInstance(encodable);
            ASN1Utils.validateTag(taggedObject, 0x13);
            final var sequence = ASN1Sequence.getInstance(taggedObject.getBaseUniversal(false, BERTags.SEQUENCE));
            ASN1Integer integer;
            // The size decides the layout. With 2 elements it is (identifier, tagged octet
            // string). With 3 it is (identifier, integer, tagged octet string), so the integer is
            // read from index 1.
            switch (sequence.size()) {
                case 2:
                    integer = null;
                    break;
                case 3:
                    integer = ASN1Integer.getInstance(sequence.getObjectAt(1));
                    break;
                default:
                    throw new IOException("Invalid size");
            }

            final var objectIdentifier = ASN1ObjectIdentifier.getInstance(sequence.getObjectAt(0));
            // The octet string is always the last element: index 1 for size 2, index 2 for size 3.
            final var octetString = ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(sequence.getObjectAt(sequence.size() - 1))
                    .getBaseUniversal(false, BERTags.OCTET_STRING));
            return new Extension(objectIdentifier, octetString, integer);
        }

    }

}
