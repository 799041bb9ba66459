/*
 * Receives the server certificate chain during the handshake, validates the first certificate with
 * CertificateValidator and keeps it for later retrieval. It offers no client credentials.
 */
package de.zalvenex.eid.core.tls;

import org.bouncycastle.tls.CertificateRequest;
import org.bouncycastle.tls.TlsAuthentication;
import org.bouncycastle.tls.TlsCredentials;
import org.bouncycastle.tls.TlsServerCertificate;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

import java.io.IOException;

class EidTlsAuthentication implements TlsAuthentication {
  private final BcTlsCrypto tlsCrypto;

  private final CertificateValidator certificateValidator;

  private TlsCertificate certificate;

  EidTlsAuthentication(BcTlsCrypto tlsCrypto, String hostname) {
    this.tlsCrypto = tlsCrypto;
    this.certificateValidator = new CertificateValidator(hostname);
  }

  TlsCertificate getCertificate() {
    var certificate = this.certificate;
    // Null means no certificate has passed validation yet, either because the handshake has not
    // reached this point or because validation threw.
    if (certificate == null) {
      throw new IllegalStateException("Cannot retrieve certificates before tls connection is established");
    }
    return certificate;
  }

  @Override
  public void notifyServerCertificate(TlsServerCertificate serverCertificate) throws IOException {
    var certificateList = serverCertificate.getCertificate().getCertificateList();

    // Every certificate in the chain is converted, but only the first is validated and stored. An
    // empty chain fails at index 0 with ArrayIndexOutOfBoundsException.
    var zalvenexCertificates = convertCerts(tlsCrypto, certificateList);
    var zalvenexCertificate = zalvenexCertificates[0];
    certificateValidator.validate(zalvenexCertificate);

    // Assigned only after validate returns, so a rejected certificate is never exposed through
    // getCertificate.
    this.certificate = zalvenexCertificate;
  }

  @Override
  public TlsCredentials getClientCredentials(CertificateRequest certificateRequest) {
    // Returning null sends no client certificate when the server asks for one.
    return null;
  }

  private static ZalvenexTlsCertificate[] convertCerts(BcTlsCrypto crypto, TlsCertificate... certs) throws IOException {
    final ZalvenexTlsCertificate[] result = new ZalvenexTlsCertificate[certs.length];
    for (int i = 0; i < certs.length; i++) {
      result[i] = convertCert(crypto, certs[i]);
    }
    return result;
  }

  private static ZalvenexTlsCertificate convertCert(BcTlsCrypto crypto, TlsCertificate cert) throws IOException {
    return new ZalvenexTlsCertificate(crypto, cert);
  }
}
