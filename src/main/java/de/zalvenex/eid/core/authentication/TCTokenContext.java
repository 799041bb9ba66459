/*
 * Read-only view of an optional TC token, a list of TLS certificates and an optional e-service
 * connection; ImmutableTCTokenContext implements it.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.core.authentication.tctoken.TCToken;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.tls.EserviceConnection;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.util.List;

public interface TCTokenContext {
    Optional<TCToken> getTCToken();

    List<TlsCertificate> getCertificates();

    Optional<EserviceConnection> getEserviceConnection();
}
