/*
 * Exposes an authentication token plus two byte-array references, each of which may be absent.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.pace.AuthenticationToken;
import de.zalvenex.eid.core.support.Optional;

public interface MutualAuthenticationResult {

  AuthenticationToken getAuthenticationToken();

  Optional<ByteArray> getFirstReference();

  Optional<ByteArray> getSecondReference();

}
