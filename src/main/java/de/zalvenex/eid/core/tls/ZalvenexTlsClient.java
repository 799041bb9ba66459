/*
 * TLS client that also exposes the server certificate it accepted.
 */
package de.zalvenex.eid.core.tls;

import org.bouncycastle.tls.TlsClient;
import org.bouncycastle.tls.crypto.TlsCertificate;

interface ZalvenexTlsClient extends TlsClient {

  TlsCertificate getPeerCertificate();
}
