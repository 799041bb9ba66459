/*
 * Parses a card access file from a stream. It reads one ASN.1 object, which must be a SET of
 * SEQUENCEs that each start with an object identifier, and sorts the entries into PACE and TA info
 * lists by that identifier. Entries under neither protocol are dropped. The encoding of the whole
 * set is kept, so getASN1Encoded returns the bytes the lists were parsed from.
 */
package de.zalvenex.eid.card.asn1;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.api.security.ObjectIdentifiers;
import de.zalvenex.eid.card.asn1.pace.PACEInfo;
import de.zalvenex.eid.card.asn1.ta.TAInfo;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EFCardAccess {

    /**
     * Encoding of the whole set read in getInstance, returned unchanged by getASN1Encoded.
     */
    private final ByteArray source;
    private final List<PACEInfo> paceInfos;
    private final List<TAInfo> taInfo;

    private EFCardAccess(ByteArray source, List<PACEInfo> paceInfos, List<TAInfo> taInfo) {
        this.source = source;
        this.paceInfos = paceInfos;
        this.taInfo = taInfo;
    }

    public List<PACEInfo> getPaceInfos() {
        return Collections.unmodifiableList(paceInfos);
    }

    public List<TAInfo> getTaInfos() {
        return Collections.unmodifiableList(taInfo);
    }

    public static EFCardAccess getInstance(ASN1InputStream inputStream) throws IOException {
        var paceInfos = new ArrayList<PACEInfo>();
        var taInfos = new ArrayList<TAInfo>();
        var primitive = inputStream.readObject();
        for (var object : ASN1Set.getInstance(primitive)) {
            var seq = ASN1Sequence.getInstance(object);
            var oid = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
            if (oid.on(ObjectIdentifiers.PACE_PROTOCOL)) {
                paceInfos.add(PACEInfo.getInstance(seq));
            } else if (oid.on(ObjectIdentifiers.TA_PROTOCOL) || oid.equals(ObjectIdentifiers.TA_PROTOCOL)) {
                taInfos.add(TAInfo.getInstance(seq));
            }
        }
        return new EFCardAccess(ImmutableByteArray.of(primitive.getEncoded()), paceInfos, taInfos);
    }

    public byte[] getASN1Encoded() {
        return source.getBytes();
    }

}
