/*
 * Abstract view of a TC token that has not been checked yet, together with the e-service
 * connection and TLS certificates handed on with it.
 */
package de.zalvenex.eid.core.authentication;

import de.zalvenex.eid.core.authentication.tctoken.UnvalidatedTCToken;
import de.zalvenex.eid.core.tls.EserviceConnection;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.util.List;

public abstract class UnvalidatedTCTokenContext {

    abstract EserviceConnection getEserviceConnection();

    abstract List<TlsCertificate> getCertificates();

    public abstract UnvalidatedTCToken getUnvalidatedTCToken();
}
