/*
 * Collects application identifiers from a directory file as upper-case hex strings and answers
 * membership queries on them. Parsing reads tagged objects until the stream reports nothing
 * available. Only entries with tag number 1 contribute; every other tag is skipped.
 */
package de.zalvenex.eid.card.asn1;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EFDir {

    private final List<String> directories;

    private EFDir(List<String> directories) {
        this.directories = directories;
    }

    /**
     * The argument is upper-cased as well, so "e807" and "E807" both match a stored "E807".
     */
    public boolean contains(String dir) {
        return this.directories.contains(Strings.toUpperCase(dir));
    }

    public static EFDir getInstance(ASN1InputStream inputStream) throws IOException {
        var directories = new ArrayList<String>();
        while (inputStream.available() > 0) {
            var entry = ASN1TaggedObject.getInstance(inputStream.readObject());
            if (entry.getTagNo() == 1) {
                ASN1TaggedObject taggedObject;
                // The identifier may sit directly under the entry or be the first element of a
                // sequence inside it; both cases yield the same tagged object, which must carry
                // tag 0x0f.
                if (entry.getBaseObject() instanceof ASN1Sequence) {
                    taggedObject = ASN1TaggedObject
                            .getInstance(ASN1Sequence.getInstance(entry.getBaseUniversal(false, BERTags.SEQUENCE)).getObjectAt(0));
                } else {
                    taggedObject = ASN1TaggedObject.getInstance(entry.getBaseObject());
                }
                ASN1Utils.validateTag(taggedObject, 0x0f);
                var aid = DEROctetString.getInstance(taggedObject.getBaseUniversal(false, BERTags.OCTET_STRING)).getOctets();
                directories.add(Strings.toUpperCase(Hex.toHexString(aid)));
            }
        }
        return new EFDir(directories);
    }

}
