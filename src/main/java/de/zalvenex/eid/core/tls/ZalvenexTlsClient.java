package de.zalvenex.eid.core.tls;

import de.zalvenex.org.bouncycastle.tls.TlsClient;
import de.zalvenex.org.bouncycastle.tls.crypto.TlsCertificate;

interface ZalvenexTlsClient extends TlsClient {

  TlsCertificate getPeerCertificate();
}
