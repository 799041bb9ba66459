/*
 * Turns the output of the first EAC step into entries of the inherited value map, after the
 * superclass constructor has written the result entries. The only way in is the package-private
 * factory, which the builder calls from build once every attribute is set. The constructor writes
 * all card entries at once, as hex strings or as a string array.
 */
package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.EFCardAccess;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.Result;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class EAC1OutputType extends ResultResponse {
    private EAC1OutputType(Result result, Optional<CertificateHolderAuthorizationTemplate> certificateHolderAuthorizationTemplate,
                          List<ByteArray> certificationAuthorityReferences, EFCardAccess efCardAccess,
                          CompressedEphemeralPublicKey iDPICC, ByteArray challenge) throws IOException {
        super(result);
        // "chat" is written only when a template is present, so readers of the map must treat it
        // as optional. Its value is the hex of the template's ASN.1 encoding, and an encoding
        // failure surfaces as the constructor's IOException.
        if (certificateHolderAuthorizationTemplate.isPresent()) {
            valueMap.put("chat", Hex.toHexString(certificateHolderAuthorizationTemplate.get().toASN1Primitive().getEncoded()));
        }

        String[] cars = new String[certificationAuthorityReferences.size()];
        for (int i = 0; i < certificationAuthorityReferences.size(); i++) {
            ByteArray reference = certificationAuthorityReferences.get(i);
            // ISO-8859-1 maps each byte to exactly one char, so no byte is lost or replaced. For
            // example, the bytes 0x41 0x42 become "AB". An empty list gives an empty array.
            cars[i] = new String(reference.getBytes(), StandardCharsets.ISO_8859_1);
        }

        valueMap.put("cars", cars);
        valueMap.put("efCardAccess", Hex.toHexString(efCardAccess.getASN1Encoded()));
        valueMap.put("idpicc", Hex.toHexString(iDPICC.getCompressedBytes().getBytes()));
        valueMap.put("challenge", Hex.toHexString(challenge.getBytes()));
    }

    static EAC1OutputType eAC1OutputType(Result result, Optional<CertificateHolderAuthorizationTemplate> certificateHolderAuthorizationTemplate,
                                         List<ByteArray> certificationAuthorityReferences, EFCardAccess efCardAccess,
                                         CompressedEphemeralPublicKey iDPICC, ByteArray challenge) throws IOException {
        return new EAC1OutputType(result, certificateHolderAuthorizationTemplate, certificationAuthorityReferences,
                efCardAccess, iDPICC, challenge);
    }
}
