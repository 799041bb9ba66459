/*
 * Fills the value map for the second EAC step with either a challenge or card security data, after
 * the superclass has written the result entries.
 */
package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.ca.AuthenticationToken;
import de.zalvenex.eid.card.asn1.ca.EFCardSecurity;
import de.zalvenex.eid.card.asn1.ca.Nonce;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.Result;
import org.bouncycastle.util.encoders.Hex;

public final class EAC2OutputType extends ResultResponse {
    private EAC2OutputType(Result result,
                           Optional<EFCardSecurity> efCardSecurity,
                           Optional<AuthenticationToken> authenticationToken,
                           Optional<Nonce> nonce,
                           Optional<ByteArray> challenge) {
        super(result);
        // A present challenge wins: only "challenge" is written, and any given card security,
        // token or nonce is ignored. Otherwise each of those three is added as hex only when
        // present, so with all four absent only the result entries remain.
        if (challenge.isPresent()) {
            valueMap.put("challenge", Hex.toHexString((challenge.get().getBytes())));
        } else {
            efCardSecurity.ifPresent(security -> valueMap.put("efCardSecurity", Hex.toHexString(security.getASN1Encoded())));
            authenticationToken.ifPresent(token -> valueMap.put("authenticationToken", Hex.toHexString(token.getBytes().getBytes())));
            nonce.ifPresent(nonce1 -> valueMap.put("nonce", Hex.toHexString(nonce1.getBytes().getBytes())));
        }
    }

    static EAC2OutputType eAC2OutputType(Result result,
                                         Optional<EFCardSecurity> efCardSecurity,
                                         Optional<AuthenticationToken> authenticationToken,
                                         Optional<Nonce> nonce,
                                         Optional<ByteArray> challenge) {
        return new EAC2OutputType(result, efCardSecurity, authenticationToken, nonce, challenge);
    }
}
